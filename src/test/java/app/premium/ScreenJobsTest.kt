/*
 * Drives the main activity under Robolectric through the premium, store, profile and settings
 * screens by clicking their views and idling the main looper. It then checks the screen index,
 * preferences, toasts and purchase flows those screens leave behind. The field initialisers build
 * a fresh, set-up activity for each test, so every test body starts on the main screen. storeSells
 * installs a client whose launch hook records each product into launched and whose listener
 * records each result into ends before forwarding the update to the manager. owned puts a purchase
 * in the manager's list and resumes the activity so the restore applies it, which means purchase
 * assertions only see flows started after storeSells.
 */
package app.premium

import albetra.core.App
import albetra.core.R
import albetra.core.activity.MainActivity
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.gallery.PartViewHolder
import app.billing.BillingProducts
import app.shared.CompositeAdapter
import app.ui.TaskRunnable
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.b_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.f
import com.android.billingclient.api.k_2
import com.android.billingclient.api.n_2
import config.AppConfig
import holders.CompositeHolder
import layouts.ViewSetBinding
import mainlayout.MainLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import screens.ProfileScreen
import screens.SettingsScreen
import thumbnails.GalleryThumbnailRequest
import java.lang.ref.WeakReference
import java.time.Duration

/** The premium, store, profile and settings screens, driven through their own views from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenJobsTest {
    /**
     * setup() runs create, start and resume. The controller is kept so owned can later pause and
     * resume the same activity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val config = AppConfig.getInstance()
    /** The products whose purchase flows the app launched, and how each flow ended. */
    private val launched = ArrayList<String>()
    /**
     * Only the listener installed by storeSells fills this, one entry per update and in order. The
     * tests expect 1 for every flow, alongside nothing being unlocked.
     */
    private val ends = ArrayList<Int>()

    /**
     * Runs main-looper tasks due within two seconds of simulated time, so work these screens post
     * with delays has finished before the next assertion. Every click ends with it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Clicks the view in the dialog shown, else on the screen. */
    private fun click(id: Int) {
        // takeIf drops a dialog that was shown earlier but has since closed, so a stale dialog
        // never takes the click. If the showing dialog has no view with that id, the ?: falls back
        // to the activity.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        (dialog?.findViewById(id) ?: view<View>(id)).performClick()
        idle()
    }

    /**
     * Throws a NullPointerException when the id is not in the activity's current view tree, so a
     * test on the wrong screen fails at the lookup.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * The store lists these products with their prices (the stand-in's store lists none). The
     * stand-in, watched, then runs the flows the app launches.
     */
    private fun storeSells(vararg prices: Pair<String, String>) {
        // Idles first so the manager's start-up work has run before its client is replaced.
        idle()
        val manager = activity.billingManager
        // The anonymous subclass keeps the parent's behaviour. Its listener adds result.a to ends
        // and then calls onPurchasesUpdated, so the manager still reacts as it would to any
        // update.
        manager.client = object : b_2(null, activity, n_2 { result, bought -> ends += result.a; manager.onPurchasesUpdated(result, bought) }) {
            override fun e(activity: Activity, params: e_2): f {
                // The first entry of params.a carries the product details; c is the product id,
                // which the tests compare with the ids they sold.
                launched += ((params.a[0] as CompositeAdapter).productDetails as k_2).c
                return super.e(activity, params)
            }
        }
        manager.billingClient.f(manager)
        idle()
        // Details go straight to the manager's product-details callback. Ids starting with sub_
        // become subs details with one offer holding one price phase; the rest become inapp
        // details with a single price. For example, sub_unlimited_yearly to $19.99 takes the subs
        // branch.
        manager.onProductDetailsResponse(f(0, ""), prices.mapTo(ArrayList()) { (id, price) ->
            if (id.startsWith("sub_")) k_2(id, "subs", null, listOf(k_2.Offer("offer", k_2.Phases(listOf(k_2.Price(price, 1))))))
            else k_2(id, "inapp", k_2.Price(price, 1), null)
        })
        idle()
    }

    /**
     * The billing side's purchases are signed with the store's key, which the app checks against its
     * placeholder key: one that b_2.addPurchase sells is refused. The test hands the manager this one
     * as checked; the restore on each resume applies it.
     */
    private fun owned(product: String, resumes: Int = 1) {
        // The product name is also the purchase token, so each owned product gets a distinct
        // token.
        activity.billingManager.purchases.add(Purchase("""{"productIds":["$product"],"purchaseToken":"$product"}""", "s"))
        // Each pause and resume pair triggers one restore. With resumes = 2, a test can check that
        // restoring the same purchase twice does not repeat its effects, such as the toast.
        repeat(resumes) { controller.pause().resume(); idle() }
    }

    @Test
    fun premiumShowsThePricesPicksAPeriodAndItsPurchaseEndsUnbought() {
        // Before any store answer, the yearly label shows the app's built-in price from
        // BillingProducts.prices.
        click(R.id.btn_premium)
        assertEquals(BillingProducts.prices["sub_unlimited_yearly"], text(R.id.yearly_price))
        // Once details arrive, the three labels switch to the store's prices in weekly, yearly,
        // one-time order.
        storeSells("sub_unlimited_weekly" to "$1.99", "sub_unlimited_yearly" to "$19.99", "unlimited_one_time" to "$29.99")
        assertEquals(listOf("$1.99", "$19.99", "$29.99"), listOf(R.id.weekly_price, R.id.yearly_price, R.id.one_time_price).map(::text))

        // Choosing one-time swaps the auto-renew caption for the pay-once label. Choosing weekly
        // moves the selection and brings the caption back.
        click(R.id.one_time_button)
        assertEquals(activity.getString(R.string.label_or_pay), text(R.id.label_auto_renew))
        click(R.id.week_button)
        assertTrue(view<View>(R.id.week_button).isSelected)
        assertFalse(view<View>(R.id.one_time_button).isSelected)
        assertEquals(activity.getString(R.string.label_auto_renew), text(R.id.label_auto_renew))
        // The purchase button launches a flow for the selected period only, and a flow ending in 1
        // leaves premium off.
        click(R.id.premium_button)
        assertEquals(listOf("sub_unlimited_weekly"), launched)
        assertEquals(listOf(1), ends)
        assertFalse(config.isPremium)

        // Exiting returns to screen 0 and removes the premium screen, so findScreen gives null.
        click(R.id.exit_button)
        assertEquals(0, activity.currentScreen)
        assertNull(activity.findScreen("SCREEN_PREMIUM"))
    }

    @Test
    fun aPremiumPurchaseUnlocksOnceClosesPremiumDropsTheBannerAndOpensTheItems() {
        val main = activity.binding!!.fourth as MainLayoutBinding
        val items = (main.itemsList as CompositeHolder).third as RecyclerView
        // Counts only rows currently attached as children and only PartViewHolder rows. Any other
        // holder, or a missing icon, compares as not visible and is not counted.
        fun locks() = (0 until items.childCount).count {
            ((items.getChildViewHolder(items.getChildAt(it)) as? PartViewHolder)?.binding?.lockIcon as View?)?.visibility == View.VISIBLE
        }
        // The placeholder parts are all among the first ten of their category, which start bought.
        config.boughtItems.clear()
        // Rebinding shows the cleared bought set as locks, so the later drop to zero proves the
        // purchase unlocked them.
        activity.itemsAdapter.notifyDataSetChanged()
        idle()
        assertTrue(locks() > 0)
        click(R.id.btn_premium)

        // Restored on two resumes while premium is open. The single toast below shows the second
        // restore does not announce premium again.
        owned("sub_unlimited_yearly", resumes = 2)
        assertTrue(config.isPremium && config.preferences.getBoolean("PREF_PREMIUM_ACTIVE", false))
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(activity.getString(R.string.info_premium_active), ShadowToast.getTextOfLatestToast())
        // Becoming premium closes the premium screen back to screen 0, and the banner holder in
        // the root binding ends with no children.
        assertEquals(0, activity.currentScreen)
        assertEquals(0, (activity.binding!!.second as LinearLayout).childCount)
        assertEquals(0, locks())
        val icon = (main.toolbar as ViewSetBinding).first as ImageView
        // The toolbar icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.ic_premium_on, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun theStoreSellsEachRowLeadsToPremiumAndRatingAndShowsWhatIsOwned() {
        // Five sticker packs priced $0.91 to $0.95. Every expected title uses $0.91, the first
        // pack's price, for all five rows.
        val packs = (1..5).map { "editor_sticker_pack_$it" to "$0.9$it" }.toTypedArray()
        storeSells(*packs, "avatar_frames" to "$1.49", "editor_filters" to "$1.99", "unlimited_one_time" to "$29.99")
        click(R.id.tab_store)
        val titles = listOf(R.id.store_title_transform, R.id.store_title_flip, R.id.store_title_crop, R.id.store_title_rotate, R.id.store_title_orientation)
        assertEquals((1..5).map { activity.getString(R.string.store_sticker_pack, it, "$0.91") }, titles.map(::text))
        // The frames and filters rows show their prices in their state labels.
        assertEquals(listOf("$1.49", "$1.99"), listOf(text(R.id.contrast_state), text(R.id.brightness_state)))
        val rows = listOf(R.id.btn_transform, R.id.btn_flip, R.id.btn_crop, R.id.btn_rotate, R.id.btn_orientation,
            R.id.layout_contrast, R.id.layout_brightness, R.id.btn_store_background)
        // Each row click launches one flow in row order, and the background row launches
        // unlimited_one_time. All eight flows end with 1.
        rows.forEach(::click)
        assertEquals(packs.map { it.first } + listOf("avatar_frames", "editor_filters", "unlimited_one_time"), launched)
        assertEquals(List(rows.size) { 1 }, ends)

        // Subscribe opens premium, screen 3, from the store, screen 6. Exiting premium then
        // returns to the store, not the main screen.
        click(R.id.btn_store_subscribe)
        assertEquals(3, activity.currentScreen)
        click(R.id.exit_button)
        assertEquals(6, activity.currentScreen)
        click(R.id.btn_store_rate)
        // No store app here to show the app's page: the rating is waited for, behind its toast.
        assertTrue(activity.returnedFromRating)
        assertEquals(activity.getString(R.string.error_app_not_found), ShadowToast.getTextOfLatestToast())

        // Owning a product turns its label into the owned text. A sticker pack keeps its number,
        // with the owned text in place of the price.
        owned("editor_filters")
        assertEquals(activity.getString(R.string.store_owned), text(R.id.brightness_state))
        owned("editor_sticker_pack_2")
        assertEquals(activity.getString(R.string.store_sticker_pack, 2, activity.getString(R.string.store_owned)), text(R.id.store_title_flip))
        // Clicking an owned row launches no new flow, so launched still holds one entry per row.
        click(R.id.layout_brightness)
        assertEquals(rows.size, launched.size)
        // Back from the store goes to screen 0 and drops the store screen.
        click(R.id.btn_store_back)
        assertEquals(0, activity.currentScreen)
        assertNull(activity.findScreen("SCREEN_STORE"))
    }

    @Test
    fun theProfileDonatesOnlyThroughTheStoreWatchesAnAdAndCloses() {
        // Each donation sells at US$ followed by the digits in its id; for example,
        // donate_10_dollars becomes US$10.
        val donations = listOf("donate_1_dollar", "donate_5_dollars", "donate_10_dollars", "donate_20_dollars")
        storeSells(*donations.map { it to "US$" + it.filter(Char::isDigit) }.toTypedArray())
        click(R.id.btn_profile)
        assertEquals("US$10", text(R.id.donate_10_price))
        // Every donation button goes through a store flow. With each flow ending in 1, neither the
        // shown count nor PREF_DONATE_1_DOLLAR_COUNT moves from 0.
        listOf(R.id.donate_1, R.id.donate_5, R.id.donate_10, R.id.donate_20).forEach(::click)
        assertEquals(donations, launched)
        assertEquals(List(4) { 1 }, ends)
        assertEquals("0", text(R.id.donate_1_count))
        assertEquals(0, config.preferences.getInt("PREF_DONATE_1_DOLLAR_COUNT", 0))

        // Watching an ad raises PREF_AD_VIEW_COUNT to 1 and shows the ad counter.
        click(R.id.watch_ad_1)
        assertEquals(1, config.preferences.getInt("PREF_AD_VIEW_COUNT", 0))
        assertEquals(View.VISIBLE, view<View>(R.id.ad_counter).visibility)
        click(R.id.profile_close)
        assertEquals(0, activity.currentScreen)
        assertNull(activity.findScreen("SCREEN_PROFILE"))
    }

    @Test
    fun theProfileBackgroundLeadsToTheFramesInTheStoreUntilOwnedThenTakesAColour() {
        // Fills gallery slot 0 with the same name that the thumbnail request at the end loads.
        config.savedImages[0] = "avatar.png"
        click(R.id.btn_profile)
        click(R.id.profile_background)
        // While frames are not owned, adding a background opens the store, screen 6, with the
        // frames row selected.
        click(R.id.add_button)
        assertEquals(6, activity.currentScreen)
        assertTrue(view<View>(R.id.store_seekbar_contrast).isSelected)

        owned("avatar_frames")
        assertEquals(activity.getString(R.string.store_owned), text(R.id.contrast_state))
        // Back from a store opened by the profile returns to the profile, screen 4, not the main
        // screen.
        click(R.id.btn_store_back)
        assertEquals(4, activity.currentScreen)
        click(R.id.profile_background)
        click(R.id.red_button)
        // Red is saved as selection 7 and drawn as the eqstyle background of the first profile
        // row.
        assertEquals(7, config.preferences.getInt("PREF_SELECTION", 0))
        val row = view<RecyclerView>(R.id.profile_list).getChildAt(0)
        assertEquals(R.drawable.eqstyle, shadowOf(row.background).createdFromResId)
        // A thumbnail whose row is gone by the time its load runs is skipped.
        TaskRunnable(23, GalleryThumbnailRequest().apply { handler = App.mainThreadExecutor; imageViewRef = WeakReference(null); path = "avatar.png" }).run()
    }

    @Test
    fun settingsToggleSoundsSetTheGridRevealTheDebugPanelsAndOpenTheProfile() {
        // Settings is screen 1.
        click(R.id.btn_settings)
        assertEquals(1, activity.currentScreen)
        // One click stores false for the sounds preference and deselects the sound icon.
        click(R.id.settings_sounds)
        assertFalse(config.preferences.getBoolean("PREF_PLAY_SOUNDS", true))
        assertFalse(view<View>(R.id.sound_icon).isSelected)

        click(R.id.settings_span)
        // The span dialog takes its value as text, and boxValue confirms it. The grid, the stored
        // preference and the label all move to 3, away from the default of 4 that the read falls
        // back to.
        ShadowDialog.getLatestDialog().findViewById<AppCompatEditText>(R.id.inputValue)!!.setText("3")
        click(R.id.boxValue)
        assertEquals(3, config.preferences.getInt("PREF_SPAN_COUNT", 4))
        val items = ((activity.binding!!.fourth as MainLayoutBinding).itemsList as CompositeHolder).third as RecyclerView
        assertEquals(3, (items.layoutManager as GridLayoutManager).spanCount)
        assertEquals("3", text(R.id.span_count_text))

        // The debug panels stay hidden through four title clicks and appear on the fifth.
        repeat(4) { click(R.id.settings_title) }
        assertEquals(View.GONE, view<View>(R.id.toggle_panel).visibility)
        click(R.id.settings_title)
        assertEquals(View.VISIBLE, view<View>(R.id.toggle_panel).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.header_panel).visibility)
        // The debug purchases switch stores its preference without granting premium. The parts
        // switch sets both isDebug and its preference.
        click(R.id.settings_purchases)
        assertTrue(config.preferences.getBoolean("PREF_DEBUG_PURCHASES", false))
        assertFalse(config.isPremium)
        click(R.id.settings_parts)
        assertTrue(config.isDebug && config.preferences.getBoolean("PREF_DEBUG_PARTS", false))

        // A profile opened from settings closes back to settings, screen 1, and back from settings
        // reaches screen 0.
        click(R.id.settings_profile)
        assertEquals(4, activity.currentScreen)
        click(R.id.profile_close)
        assertEquals(1, activity.currentScreen)
        click(R.id.settings_back)
        assertEquals(0, activity.currentScreen)
        assertNull(activity.findScreen("SCREEN_SETTINGS"))
    }
}
