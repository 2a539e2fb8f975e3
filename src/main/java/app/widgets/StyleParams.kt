package app.widgets

/** The style of a page indicator: the shape of its items and of the selected one. */
class StyleParams(val shape: IndicatorShape, val selectedStyle: IndicatorShape)
