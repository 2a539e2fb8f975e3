package app.ui

/** What a screen shows. */
class ScreenState(@JvmField val content: Any?)
