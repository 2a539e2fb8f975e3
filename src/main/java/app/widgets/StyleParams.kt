package app.widgets

import com.google.android.gms.internal.play_billing.C_2

/** The style of a page indicator: the shape of its items and of the selected one. */
class StyleParams(val shape: C_2, val selectedStyle: C_2)
