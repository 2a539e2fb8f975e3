package app.settings

import albetra.core.activity.MainActivity

/** The settings screen's listener: its buttons act on the activity and on the screen (owner). */
class MainSettingsListener(
    @JvmField val activity: MainActivity,
    @JvmField val owner: Any,
    @JvmField val kind: Int,
    @JvmField val flag: Boolean,
)
