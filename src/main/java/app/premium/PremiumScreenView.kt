/*
 * Builds the premium offer screen. Init inflates the layout, checks that every required child
 * exists, wraps the kept ones in a PremiumScreenBinding and wires the buttons to
 * SubscriptionClickListener by index. Two observed values drive the views through PriceBinder: the
 * activity-scoped PremiumViewModel's selected period and PricesViewModel's product prices. Buttons
 * change state only by writing the view model, and the observer then repaints them. The
 * constructing context must be an AppCompatActivity, and binding and viewModel are assigned before
 * any observer is registered because PriceBinder reads the binding.
 */
package app.premium

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import databinding.SingleViewBinding

import albetra.core.App
import albetra.core.R

import bindings.PremiumScreenBinding
import listeners.NoopClickListener
import image.loader.ThumbnailLoader
import app.editor.ui.PricesViewModel
import androidx.lifecycle.ViewModelProvider
import app.editor.ui.EditorCallbacks
import app.display.DisplayUtils
import views.ViewLookup

/**
 * The screen that offers the premium products.
 */
class PremiumScreenView(context: Context) : Screen(context, null, -1) {

    companion object {
        /**
         * Index given to the exit button; SubscriptionClickListener treats this value as close.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * The listener for this screen to communicate.
     */
    var listener: EditorCallbacks? = null

    /**
     * The [PremiumViewModel] to hold the selected [SubscriptionPeriod].
     */
    val viewModel: PremiumViewModel

    /**
     * The view binding of this view.
     */
    val binding: PremiumScreenBinding

    /**
     * The loader started for this view.
     */
    var backgroundLoader: ThumbnailLoader? = null

    /**
     * Any non-null argument that is not EditorCallbacks throws ClassCastException. Null clears the
     * listener, after which the exit and buy buttons do nothing while period selection still
     * works.
     */
    override fun setListener(listener: Any?) {
        this.listener = listener as EditorCallbacks?
    }

    /**
     * Left empty: this screen shows no recording state.
     */
    override fun showRecordingOn() {
    }

    override fun showRecordingOff() {
    }

    /**
     * Gets the tag of this view.
     *
     * @return The tag of this view
     */
    override val screenTag: String
        get() = "SCREEN_PREMIUM"

    /**
     * Initialization of this view.
     */
    init {
        // Inflated against this view as parent so that the root gets layout params for it, but not
        // attached, so addView can add it explicitly.
        var view = LayoutInflater
            .from(context)
            .inflate(R.layout.layout_premium_screen, this, false)
        addView(view)
        // Each lookup throws NullPointerException with the resource name when the child is
        // missing, so a broken layout fails while the screen is built.
        val premiumButton = ViewLookup.findChildViewById(R.id.premium_button, view) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.premium_button
                    )
                )
            )
        val oneTimeButton = ViewLookup.findChildViewById(R.id.one_time_button, view) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.one_time_button
                    )
                )
            )
        val weekButton = ViewLookup.findChildViewById(R.id.week_button, view) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.week_button
                    )
                )
            )
        val yearButton = ViewLookup.findChildViewById(R.id.year_button, view) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.year_button
                    )
                )
            )
        // Required views that are not kept in the binding
        ViewLookup.findChildViewById(R.id.feature_1, view) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.feature_1
                    )
                )
            )
        ViewLookup.findChildViewById(R.id.feature_2, view) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.feature_2
                    )
                )
            )
        ViewLookup.findChildViewById(R.id.feature_3, view) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.feature_3
                    )
                )
            )
        ViewLookup.findChildViewById(R.id.feature_4, view) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.feature_4
                    )
                )
            )
        // The guideline is the only optional lookup: a missing guideline is tolerated, while every
        // other child checked here throws.
        ViewLookup.findChildViewById(R.id.guideline, view) as Guideline?
        val premiumImage = ViewLookup.findChildViewById(R.id.premium_image, view) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.premium_image
                    )
                )
            )
        val exitButton = ViewLookup.findChildViewById(R.id.exit_button, view) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.exit_button
                    )
                )
            )
        ViewLookup.findChildViewById(R.id.premium_icon, view) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.premium_icon
                    )
                )
            )
        val oneTimePriceView = ViewLookup.findChildViewById(R.id.one_time_price, view) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.one_time_price
                    )
                )
            )
        ViewLookup.findChildViewById(R.id.price_title, view) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.price_title
                    )
                )
            )
        val weeklyPriceView = ViewLookup.findChildViewById(R.id.weekly_price, view) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.weekly_price
                    )
                )
            )
        val yearlyPriceView = ViewLookup.findChildViewById(R.id.yearly_price, view) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.yearly_price
                    )
                )
            )
        val priceLabelView = ViewLookup.findChildViewById(R.id.label_auto_renew, view) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.label_auto_renew
                    )
                )
            )
        // The layout root must be a NestedScrollView; it is also the binding's root.
        val scrollView = view as NestedScrollView
        binding = PremiumScreenBinding(
            scrollView,
            premiumButton,
            oneTimeButton,
            weekButton,
            yearButton,
            premiumImage,
            exitButton,
            oneTimePriceView,
            weeklyPriceView,
            yearlyPriceView,
            priceLabelView
        )
        // Any other context type throws ClassCastException, so this view can only be created from
        // an AppCompatActivity.
        val activity = context as AppCompatActivity
        // Scoped to the activity, so the view model, and with it the selected period, is shared
        // with other views of the same activity and outlives this view.
        viewModel = ViewModelProvider(activity).get(PremiumViewModel::class.java)
        // Setting a click listener also makes the root clickable, so taps on empty parts of the
        // screen are consumed by it.
        scrollView.setOnClickListener(NoopClickListener(1))

        // Initializing onClickListeners for buttons
        exitButton.setOnClickListener(SubscriptionClickListener(this, DEFAULT_INDEX))
        // These indices must match the branches in SubscriptionClickListener: 1 week, 2 year, 3
        // one-time, 4 purchase.
        weekButton.setOnClickListener(SubscriptionClickListener(this, 1))
        yearButton.setOnClickListener(SubscriptionClickListener(this, 2))
        oneTimeButton.setOnClickListener(SubscriptionClickListener(this, 3))
        premiumButton.setOnClickListener(SubscriptionClickListener(this, 4))

        // PriceBinder with receiver 0 marks the selected button and swaps the renew label; with
        // receiver 1 it fills the three price texts. If the view model already holds a value,
        // LiveData delivers it once the activity is started.
        val shouldUse = PriceBinder(this, 0)
        viewModel
            .selectedPeriod
            .observe(activity, FunctionObserver(1, shouldUse))

        // Same activity scope as PremiumViewModel, so every view of the activity observing it sees
        // the same prices map.
        val pricesViewModel = ViewModelProvider(activity).get(PricesViewModel::class.java)
        val shouldUse2 = PriceBinder(this, 1)
        pricesViewModel.prices.observe(
            activity,
            FunctionObserver(1, shouldUse2)
        )

        backgroundLoader?.apply {
            callback = null
            pending.clear()
        }
        backgroundLoader = null
        // Example of the requested size: on a 1080 by 2400 pixel screen the drawable is loaded for
        // 540 by 1200; integer division drops the half pixel on odd sizes.
        val loader = ThumbnailLoader(
            getContext(),
            App.backgroundExecutor,
            App.mainThreadExecutor
        )
        // Loaded at half the screen size
        loader.load(
            R.drawable.premium_background, DisplayUtils.screenWidth() / 2,
            DisplayUtils.screenHeight() / 2,
            SingleViewBinding(5, this)
        )
        // Kept so it can later be detached the way the block above does, by clearing callback and
        // pending.
        backgroundLoader = loader
    }
}
