/*
 * Builds the settings view tree, sets each toggle and label once from AppConfig and the
 * preferences, and gives ten views a SettingsClickListener numbered by position. Nothing here
 * reads the config again after construction; SettingsClickListener and MainActivityTask act on
 * binding directly. The record button starts hidden and follows showRecordingOn and
 * showRecordingOff.
 */
package screens

import albetra.core.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.media.MediaUtils
import app.premium.Screen
import app.premium.SettingsClickListener
import app.settings.MainSettingsListener
import config.AppConfig

/**
 * The settings screen, tag "SCREEN_SETTINGS": sounds, the item grid's column count, the profile,
 * and two debug toggles (purchases, parts) in panels that five taps on the title reveal.
 */
class SettingsScreen(context: Context) : Screen(context, null, -1) {

    /** The views SettingsClickListener and MainActivityTask act on. */
    class Binding(
        val togglePanel: LinearLayout,
        val headerPanel: LinearLayout,
        val purchasesCheck: AppCompatCheckBox,
        val partsCheck: AppCompatCheckBox,
        val soundIcon: AppCompatImageView,
        val spanCountText: AppCompatTextView,
        val recordButton: AppCompatImageView
    )

    var listener: MainSettingsListener? = null
    val binding: Binding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.screen_settings, this, false)
        addView(view)
        // The !! makes construction fail if the layout lacks any of these ids.
        fun <T : View> find(id: Int): T = view.findViewById<T>(id)!!
        binding = Binding(
            find(R.id.toggle_panel), find(R.id.header_panel),
            find(R.id.purchases_check), find(R.id.parts_check),
            find(R.id.sound_icon), find(R.id.span_count_text),
            find(R.id.settings_record)
        )
        val config = AppConfig.getInstance()
        binding.purchasesCheck.isChecked = config.debugPurchases
        binding.partsCheck.isChecked = config.isDebug
        // Sounds default to on, and the span count to 4, when those preferences were never
        // written.
        binding.soundIcon.isSelected = config.preferences.getBoolean("PREF_PLAY_SOUNDS", true)
        binding.spanCountText.text = config.preferences.getInt("PREF_SPAN_COUNT", 4).toString()
        binding.recordButton.visibility = View.GONE
        // Each view's number selects its action in SettingsClickListener.
        val actions = intArrayOf(
            R.id.settings_back, R.id.settings_record, R.id.settings_title, R.id.settings_purchases, R.id.purchases_check,
            R.id.settings_parts, R.id.parts_check, R.id.settings_span, R.id.settings_profile, R.id.settings_sounds
        )
        for (action in actions.indices) {
            find<View>(actions[action]).setOnClickListener(SettingsClickListener(this, action))
        }
    }

    override val screenTag: String
        get() = "SCREEN_SETTINGS"

    /**
     * Null is accepted; any type other than MainSettingsListener throws ClassCastException.
     */
    override fun setListener(listener: Any?) {
        this.listener = listener as MainSettingsListener?
    }

    override fun showRecordingOn() {
        MediaUtils.showView(binding.recordButton, MediaUtils.createBlinkAnimation())
    }

    override fun showRecordingOff() {
        MediaUtils.hideView(binding.recordButton)
    }
}
