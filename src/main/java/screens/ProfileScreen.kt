/*
 * Builds the profile screen's view tree, wires each button to a numbered DonationClickListener or
 * DonationAmountClickListener, and fills the counts from preferences. Prices arrive later through
 * the activity-scoped PricesViewModel, whose observer passes them to PriceBinder.
 * BackgroundAdapter shows the saved avatars' thumbnails, which load off the main thread; a payload
 * bind refreshes only their background. The record button stays hidden until showRecordingOn.
 */
package screens

import albetra.core.App
import albetra.core.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.editor.ui.PricesViewModel
import app.media.MediaUtils
import app.premium.DonationAmountClickListener
import app.premium.DonationClickListener
import app.premium.FunctionObserver
import app.premium.PriceBinder
import app.premium.Screen
import app.ui.TaskRunnable
import config.AppConfig
import thumbnails.GalleryThumbnailRequest
import java.lang.ref.WeakReference

/**
 * The profile screen, tag "SCREEN_PROFILE": the saved avatars on the chosen background, the
 * background colour button, donations with their prices and counts, watching ads, going premium.
 */
class ProfileScreen(context: Context) : Screen(context, null, -1) {

    /** The views the profile's listeners and PriceBinder fill. */
    class Binding(
        val donate1Price: TextView,
        val donate5Price: TextView,
        val donate10Price: TextView,
        val donate20Price: TextView,
        val donateCounts: List<TextView>,
        val adCounter: TextView,
        val premiumButton: View,
        val recordButton: AppCompatImageView
    )

    var listener: ProfileListener? = null
    val binding: Binding
    val profileBgAdapter = BackgroundAdapter()

    /**
     * Inflated without attaching and then added with addView, so the layout's root becomes a child
     * of this screen.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.screen_profile, this, false)
        addView(view)
        // The !! makes construction fail with NullPointerException if the layout lacks any id
        // looked up here.
        fun <T : View> find(id: Int): T = view.findViewById<T>(id)!!
        binding = Binding(
            find(R.id.donate_1_price), find(R.id.donate_5_price),
            find(R.id.donate_10_price), find(R.id.donate_20_price),
            listOf<TextView>(
                find(R.id.donate_1_count), find(R.id.donate_5_count),
                find(R.id.donate_10_count), find(R.id.donate_20_count)
            ),
            find(R.id.ad_counter), find(R.id.profile_premium),
            find(R.id.profile_record)
        )
        find<RecyclerView>(R.id.profile_list).adapter = profileBgAdapter
        // Action 0 goes to the background button and action 1 to premium; these numbers pick the
        // behaviour inside DonationClickListener.
        find<View>(R.id.profile_background).setOnClickListener(DonationClickListener(this, 0))
        binding.premiumButton.setOnClickListener(DonationClickListener(this, 1))
        // Each button's number selects its action in DonationAmountClickListener.
        val buttons = mapOf(
            R.id.donate_20 to 0, R.id.profile_close to 1, R.id.profile_record to 3, R.id.watch_ad_1 to 4,
            R.id.watch_ad_2 to 5, R.id.donate_1 to 6, R.id.donate_5 to 7, R.id.donate_10 to 8
        )
        // The map's order does not matter, because each view gets its own listener carrying its
        // own number.
        for ((id, index) in buttons) {
            find<View>(id).setOnClickListener(DonationAmountClickListener(index, context, this))
        }
        binding.recordButton.visibility = View.GONE
        // Precondition: the context is an AppCompatActivity, or this cast throws. The activity is
        // both the view model's owner and the lifecycle the observer follows, so price updates
        // stop when it is destroyed.
        val activity = context as AppCompatActivity
        ViewModelProvider(activity).get(PricesViewModel::class.java).prices
            .observe(activity, FunctionObserver(1, PriceBinder(this, 2)))
        // Counts are filled once here, and showAdCounter(false) then hides the ad counter until
        // something asks for it.
        bindDonationCounts()
        showAdCounter(false)
    }

    /** Each donation's count, and the premium button while premium is not owned. */
    fun bindDonationCounts() {
        val preferences = AppConfig.getInstance().preferences
        // The keys' order must match donateCounts (1, 5, 10, 20), because index i pairs them; a
        // key never written reads as 0.
        val keys = listOf("PREF_DONATE_1_DOLLAR_COUNT", "PREF_DONATE_5_DOLLARS_COUNT", "PREF_DONATE_10_DOLLARS_COUNT", "PREF_DONATE_20_DOLLARS_COUNT")
        for (i in keys.indices) {
            binding.donateCounts[i].text = preferences.getInt(keys[i], 0).toString()
        }
        // The ads-watched count is inserted into the profile_ads_watched format string.
        binding.adCounter.text = context.getString(R.string.profile_ads_watched, preferences.getInt("PREF_AD_VIEW_COUNT", 0))
        binding.premiumButton.visibility = if (AppConfig.getInstance().isPremium) View.GONE else View.VISIBLE
        // Empty paths are dropped, and the rows follow the map's value order.
        profileBgAdapter.setItems(AppConfig.getInstance().savedImages.values.filter { it.isNotEmpty() })
    }

    fun showAdCounter(show: Boolean) {
        binding.adCounter.visibility = if (show) View.VISIBLE else View.GONE
    }

    override val screenTag: String
        get() = "SCREEN_PROFILE"

    /**
     * A null listener is accepted; any type other than ProfileListener throws ClassCastException.
     */
    override fun setListener(listener: Any?) {
        this.listener = listener as ProfileListener?
    }

    override fun showRecordingOn() {
        MediaUtils.showView(binding.recordButton, MediaUtils.createBlinkAnimation())
    }

    override fun showRecordingOff() {
        MediaUtils.hideView(binding.recordButton)
    }

    /**
     * The saved avatars, each over the background style picked in the colour dialog; the payload
     * "UPDATE_BACKGROUND" changes only the background.
     */
    class BackgroundAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = ArrayList<String>()

        fun setItems(paths: List<String>) {
            items.clear()
            items.addAll(paths)
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        /**
         * An anonymous holder stores no views, because onBindViewHolder casts itemView to
         * ImageView; profile_item's root must therefore be an ImageView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.profile_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            val image = holder.itemView as ImageView
            // Set before the payload check, so a background-only update still applies the current
            // style.
            image.setBackgroundResource(MediaUtils.getDrawableIdForSelection())
            // For the background payload the loaded thumbnail stays; any other bind reloads it.
            if (payloads.contains("UPDATE_BACKGROUND")) return
            // Clears the recycled row's previous thumbnail, so the old image does not show while
            // the new one loads.
            image.setImageBitmap(null)
            // The request holds the view only weakly and delivers through the main-thread
            // executor, so the view is set on the main thread and can be collected in the
            // meantime.
            val task = GalleryThumbnailRequest()
            task.handler = App.mainThreadExecutor
            task.imageViewRef = WeakReference<ImageView?>(image)
            task.path = items[position]
            App.backgroundExecutor.execute(TaskRunnable(23, task))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A plain bind is a full bind, because an empty payload list never contains
            // UPDATE_BACKGROUND.
            onBindViewHolder(holder, position, ArrayList())
        }
    }
}
