/*
 * Connects to the billing client, loads product details and prices, verifies and settles
 * purchases, and turns owned products into premium, frame, sticker and filter unlocks in the
 * editor. Construction passes this manager as listener to the client. A setup result of code 0
 * requests product details in up to three batches and then queries in-app and subscription
 * purchases; any other setup code, or a disconnect, schedules a retry with a doubling delay.
 * Purchase lists passed to processPurchases, including those from onPurchasesUpdated, lose
 * unverified entries, get consumed or acknowledged when needed, and the rest are stored in
 * purchases. applyEntitlements reads that list, but processPurchases calls it only once both
 * inAppQueried and subsQueried are true, and its UI work needs host to be set.
 */
package billing

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import app.threading.MainThreadPoster
import app.billing.BillingProducts
import app.client.BillingClientOptions
import config.AppConfig
import app.editor.ui.EditorCallbacks
import app.editor.ui.MainActivityTask
import app.flow.FlowUpdateParams
import app.params.AcknowledgeParams
import app.query.StringSqlQuery
import app.shared.CompositeAdapter
import app.tasks.ConsumeTimeoutTask
import albetra.image_editor.widget.ImageEditorSettings
import albetra.image_editor.widget.filter_picker.FilterPicker
import albetra.image_editor.widget.frames_picker.FramesPicker
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.b_2
import com.android.billingclient.api.c_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.f
import com.android.billingclient.api.k_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.n_2
import com.android.billingclient.api.q_2
import com.android.billingclient.api.w_2
import com.android.billingclient.api.y_2
import app.ui.RelaunchTask
import screens.ProfileListener
import bindings.EditorBinding
import com.google.android.gms.internal.play_billing.o_2
import java.io.IOException
import java.util.Arrays
import kotlin.math.min

/**
 * Acts as the listener passed to the client constructor, to f, and to each c request, and
 * overrides the setup, disconnect, product-details and purchase-update callbacks.
 */
class BillingManager(context: Context?) : n_2, c_2, l_2 {
    companion object {
        private const val TAG = "BillingManager"

        /**
         * Reconnect delays start at one second and double per scheduled retry up to fifteen
         * minutes; worked: 1 s, 2 s, 4 s and so on up to 512 s, then 900 s, since 1,024 s exceeds
         * the cap.
         */
        private const val INITIAL_RETRY_DELAY_MS = 1_000L
        private const val MAX_RETRY_DELAY_MS = 15 * 60 * 1_000L

        /**
         * Shared by all instances and bound to the main looper, so delayed reconnects run on the
         * main thread.
         */
        val mainHandler = Handler(Looper.getMainLooper())
    }

    /**
     * When null, applyEntitlements skips every UI update and also the AppConfig changes nested in
     * its host blocks; only the final entitlement list sync still runs.
     */
    var host: EditorCallbacks? = null

    /**
     * Verified, acknowledged purchases added by processPurchases without duplicates;
     * applyEntitlements reads only this list.
     */
    val purchases = mutableListOf<Purchase>()
    /**
     * Merged from every product-details response without duplicates; launchPurchaseFlow searches
     * it by the c value.
     */
    val productDetails = ArrayList<k_2?>()

    var connected = false
        set(value) {
            field = value
        }

    /**
     * Both are reset to false by queryPurchases; processPurchases calls applyEntitlements only
     * when both are true.
     */
    var inAppQueried: Boolean = false
    var subsQueried: Boolean = false

    /**
     * Current reconnect delay; doubled after each scheduling and reset to the initial value on a
     * setup result code 0.
     */
    var retryDelayMs = INITIAL_RETRY_DELAY_MS

    /**
     * Holds purchases already sent for consumption, so a repeated processPurchases pass does not
     * consume the same purchase twice.
     */
    val consumingPurchases: MutableSet<Purchase> = HashSet()

    /**
     * Starts as a copy of the BillingProducts price map so known products have a price before
     * details arrive; onProductDetailsResponse overwrites entries by product id.
     */
    val prices = HashMap<String, String>(BillingProducts.prices)

    /** The client this manager builds and connects; MainActivity closes it on destroy. */
    var client: b_2? = null
    /**
     * Throws NullPointerException if client has been set to null, so any call made after the
     * client is cleared fails here.
     */
    val billingClient: b_2
        get() = client!!

    init {
        val builder = BillingClientOptions(18)
        // The null check runs before the client is built, so a failed construction never reaches
        // f.
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        client = b_2(builder, context, this)
        // The same f(this) call is repeated by scheduleReconnect after a failed setup or a
        // disconnect.
        billingClient.f(this)
    }

    /**
     * Applies the owned products to the premium state and to the editor's frames, stickers and filters.
     */
    fun applyEntitlements() {
        // The revoke branches below run only when the AppConfig instance is not initialized;
        // otherwise a missing product leaves stored unlocks untouched.
        val disabled = !AppConfig.getInstance().initialized
        val currentPurchases = purchases

        var hasUnlockedPremium = false

        // Any one of the five listed products in any stored purchase unlocks premium; the loop
        // stops at the first match.
        for (purchase in currentPurchases) {
            val skus = purchase.a()
            if (skus.contains("sub_unlimited_weekly")
                || skus.contains("sub_unlimited_yearly")
                || skus.contains("unlimited_one_time")
                || skus.contains("remove_ad_v2")
                || skus.contains("unlocking_packs_v2")
            ) {
                hasUnlockedPremium = true
                break
            }
        }

        // Premium takes priority: when it is unlocked, the revoke branch is skipped even when
        // disabled is true.
        host?.apply {
            if (hasUnlockedPremium) {
                activity.activatePremium()
            } else if (disabled) {
                // remove entitlements
                AppConfig.getInstance().purchases.clear()
                AppConfig.getInstance().savePurchases()

                // disable premium
                AppConfig.getInstance().isPremium = false
                AppConfig.getInstance().putBoolean("PREF_PREMIUM_ACTIVE", false)

                // The refresh runs on the UI thread through MainActivityTask, after stored
                // purchases and the premium flag have been cleared.
                activity.runOnUiThread(MainActivityTask(activity, 4))
            }
        }

        // PurchaseVerifier.isOwned decides ownership from the same purchase list; each unlock
        // below is checked separately from premium.
        val hasFramesUnlocked = PurchaseVerifier.isOwned("avatar_frames", currentPurchases)
        host?.apply {
            if (hasFramesUnlocked) {
                // Unlocking saves framesUnlocked both in AppConfig and in its preferences, then
                // refreshes every frame item with the UPDATE_BOUGHT payload so the rows rebind.
                with(((activity.binding!!.third as EditorBinding).e as ImageEditorSettings).binding.framesPicker as FramesPicker) {
                    // Unlock item
                    AppConfig.getInstance(context).apply {
                        framesUnlocked = true
                        (preferences as SharedPreferences).edit().putBoolean("PREF_FRAMES_UNLOCKED", true).apply()
                    }

                    // Update the adapter
                    adapter.apply {
                        isLocked = true
                        notifyItemRangeChanged(
                            0,
                            FramesPicker.frames.size,
                            "UPDATE_BOUGHT"
                        )
                    }

                    activity.updateStoreState()
                }
            } else if (disabled) {
                // The lock path mirrors the unlock path and also resets the selected frame to
                // index 0, so a frame that is no longer owned is not left selected.
                with(((activity.binding!!.third as EditorBinding).e as ImageEditorSettings).binding.framesPicker as FramesPicker) {
                    // Lock item
                    AppConfig.getInstance(context).apply {
                        framesUnlocked = false
                        (preferences as SharedPreferences).edit().putBoolean("PREF_FRAMES_UNLOCKED", false).apply()
                    }

                    // Update the adapter
                    adapter.apply {
                        isLocked = false
                        notifyItemRangeChanged(
                            0,
                            FramesPicker.frames.size,
                            "UPDATE_BOUGHT"
                        )
                    }

                    AppConfig.getInstance().setSelectedFrame(0)
                    activity.updateStoreState()
                }
            }
        }

        // Each of the five sticker packs is checked on its own; an owned pack goes to
        // onStickerApplied, and a missing one goes to onStickerBought only when disabled.
        val stickersPack1OwnedSku = PurchaseVerifier.isOwned("editor_sticker_pack_1", currentPurchases)
        val stickersPack2OwnedSku = PurchaseVerifier.isOwned("editor_sticker_pack_2", currentPurchases)
        val stickersPack3OwnedSku = PurchaseVerifier.isOwned("editor_sticker_pack_3", currentPurchases)
        val stickersPack4OwnedSku = PurchaseVerifier.isOwned("editor_sticker_pack_4", currentPurchases)
        val stickersPack5OwnedSku = PurchaseVerifier.isOwned("editor_sticker_pack_5", currentPurchases)

        host?.apply {
            if (stickersPack1OwnedSku) {
                onStickerApplied("editor_sticker_pack_1")
            } else if (disabled) {
                onStickerBought("editor_sticker_pack_1")
            }

            if (stickersPack2OwnedSku) {
                onStickerApplied("editor_sticker_pack_2")
            } else if (disabled) {
                onStickerBought("editor_sticker_pack_2")
            }

            if (stickersPack3OwnedSku) {
                onStickerApplied("editor_sticker_pack_3")
            } else if (disabled) {
                onStickerBought("editor_sticker_pack_3")
            }

            if (stickersPack4OwnedSku) {
                onStickerApplied("editor_sticker_pack_4")
            } else if (disabled) {
                onStickerBought("editor_sticker_pack_4")
            }

            if (stickersPack5OwnedSku) {
                onStickerApplied("editor_sticker_pack_5")
            } else if (disabled) {
                onStickerBought("editor_sticker_pack_5")
            }
        }

        val hasFiltersUnlocked = PurchaseVerifier.isOwned("editor_filters", currentPurchases)
        host?.apply {
            if (hasFiltersUnlocked) {
                // Filters follow the frames pattern with their own flag and preference key,
                // refreshing filters.size items.
                with(((activity.binding!!.third as EditorBinding).e as ImageEditorSettings).binding.filterPicker as FilterPicker) {
                    // Unlock item
                    AppConfig.getInstance(context).apply {
                        filtersUnlocked = true
                        (preferences as SharedPreferences).edit().putBoolean("PREF_FILTERS_PACK_UNLOCKED", true).apply()
                    }

                    // Update the adapter
                    adapter.apply {
                        isLocked = true
                        notifyItemRangeChanged(
                            0,
                            filters.size,
                            "UPDATE_BOUGHT"
                        )
                    }

                    activity.updateStoreState()
                }
            } else if (disabled) {
                with(((activity.binding!!.third as EditorBinding).e as ImageEditorSettings).binding.filterPicker as FilterPicker) {
                    // Lock item
                    AppConfig.getInstance(context).apply {
                        filtersUnlocked = false
                        (preferences as SharedPreferences).edit().putBoolean("PREF_FILTERS_PACK_UNLOCKED", false).apply()
                    }

                    // Update the adapter
                    adapter.apply {
                        isLocked = false
                        notifyItemRangeChanged(
                            0,
                            filters.size,
                            "UPDATE_BOUGHT"
                        )
                    }

                    activity.updateStoreState()
                }
            }
        }

        // When disabled, AppConfig's purchase list is cleared and then rebuilt from the stored
        // purchases.
        if (disabled) {
            // Collect the products of all purchases that are not pending
            val entitlements = ArrayList<String>()
            for (purchase in currentPurchases) {
                // purchaseState defaults to 1 when absent; purchases whose state is 4 add no
                // products.
                if (purchase.c.optInt("purchaseState", 1) != 4) {
                    for (s in purchase.a()) {
                        // Products are deduplicated, so two purchases of the same product add a
                        // single entry.
                        if (!entitlements.contains(s)) {
                            entitlements.add(s)
                        }
                    }
                }
            }

            AppConfig.getInstance().purchases.clear()
            AppConfig.getInstance().savePurchases()

            for (s in entitlements) {
                val entitlements = AppConfig.getInstance().purchases
                if (entitlements.contains(s)) {
                    return
                }
                entitlements.add(s)
            }

            AppConfig.getInstance().savePurchases()
        }
    }

    /**
     * Starts a purchase for sku using the stored product details; passing oldSkus switches to an
     * upgrade path that first queries the current subscriptions.
     */
    fun launchPurchaseFlow(activity: Activity, sku: String, vararg oldSkus: String) {
        // Returns silently when client.b() is false, so nothing is launched and nothing is logged.
        if (!billingClient.b()) return

        // Looks up details loaded by onProductDetailsResponse; if that response has not arrived
        // yet, the call only logs and returns.
        val details = productDetails.firstOrNull {
            it != null && it.c == sku
        }

        if (details == null) {
            Log.e(TAG, "ProductDetails not found for: $sku")
            return
        }

        // With oldSkus, UpgradePurchasesListener receives the subs query result together with
        // details and activity, and this method returns without launching.
        if (oldSkus.isNotEmpty()) {
            // Query the current subscriptions before launching the flow
            val subsQueryParams = StringSqlQuery().apply {
                value = "subs"
            }.build()
            billingClient.d(subsQueryParams, UpgradePurchasesListener(this, oldSkus, details, activity))
            return
        }

        val flowParams: e_2
        // Subscriptions need an offer token: the first entry of h supplies it, and a null h
        // returns without launching.
        if (details.d == "subs") {
            val offerDetails = details.h ?: return
            val selectedOfferToken = offerDetails[0].a

            val productDetailsParamsList = ArrayList<Any?>()
            val productDetailsParams = CompositeAdapter(21)
            productDetailsParams.setProductDetails(details)
            // An empty token throws instead of returning, so a product without a usable offer
            // token raises IllegalArgumentException to the caller.
            if (TextUtils.isEmpty(selectedOfferToken)) {
                throw IllegalArgumentException("offerToken can not be empty")
            }

            // Need to set the offer token for the Subs.
            productDetailsParams.offerToken = selectedOfferToken

            productDetailsParamsList.add(productDetailsParams.build())

            // Both branches build the same flow params, with mode 0 and enabled set, and differ
            // only in the offer token.
            val builder = ProfileListener(21)
            val updateParams = FlowUpdateParams(1)
            updateParams.mode = 0
            updateParams.enabled = true
            builder.d = updateParams
            builder.c = ArrayList(productDetailsParamsList)

            flowParams = builder.j()
        } else if (details.a() == null) {
            return
        } else {
            val productDetailsParamsList = ArrayList<Any?>()
            val productDetailsParams = CompositeAdapter(21)
            productDetailsParams.setProductDetails(details)

            productDetailsParamsList.add(productDetailsParams.build())

            val builder = ProfileListener(21)
            val updateParams = FlowUpdateParams(1)
            updateParams.mode = 0
            updateParams.enabled = true
            builder.d = updateParams
            builder.c = ArrayList(productDetailsParamsList)

            flowParams = builder.j()
        }

        // Only a nonzero result is logged; a zero result needs no action here.
        val result = billingClient.e(activity, flowParams)
        if (result.a != 0) {
            Log.e(TAG, "Billing failed: + " + result.b)
        }
    }

    // Handling purchases
    fun processPurchases(purchases: MutableList<Purchase>?) {
        // A null or empty list adds nothing but still applies entitlements once both queries have
        // finished, so revokes can run when nothing is owned.
        if (null == purchases) {
            if (inAppQueried && subsQueried) {
                applyEntitlements()
            }
            return
        } else {
            if (purchases.isEmpty()) {
                if (inAppQueried && subsQueried) {
                    applyEntitlements()
                }
                return
            }

            for (purchase in purchases) {
                // Purchases with purchaseState 4 are skipped before verification; the state
                // defaults to 1 when missing.
                if (purchase.c.optInt("purchaseState", 1) == 4) {
                    continue
                }

                val acceptPurchase: Boolean
                // Verification needs both purchase.a and purchase.b to be non-empty;
                // PurchaseVerifier checks them against its generated public key, and an
                // IOException during key generation rejects the purchase.
                if (!TextUtils.isEmpty(purchase.a) &&
                    !TextUtils.isEmpty("YOUR_BASE64_ENCODED_PUBLIC_KEY") &&
                    !TextUtils.isEmpty(purchase.b)
                ) {
                    acceptPurchase = try {
                        PurchaseVerifier.verifyPurchase(PurchaseVerifier.generatePublicKey(),
                            purchase.a,
                            purchase.b)
                    } catch (e: IOException) {
                        Log.e("IABUtil/Security",
                            "Error generating PublicKey from encoded key: " + e.message)
                        false
                    }
                } else {
                    Log.w("IABUtil/Security",
                        "Purchase verification failed: missing data.")
                    acceptPurchase = false
                }

                if (!acceptPurchase) continue

                // A purchase is consumable when it holds a consumable product and no
                // other product follows the first consumable one.
                var isConsumable = false
                // Worked: products [c1] give true; [x, c1] give true, since x is passed over
                // before any consumable; [c1, x] break on x with isConsumable still false; an
                // empty list gives false.
                var foundConsumable = false
                val products = purchase.a().iterator()
                while (true) {
                    if (!products.hasNext()) {
                        isConsumable = foundConsumable
                        break
                    }
                    val product = products.next()
                    if (Arrays.asList(*PurchaseVerifier.consumableSkus).contains(product)) {
                        foundConsumable = true
                        continue
                    }
                    if (foundConsumable) {
                        break
                    }
                }

                if (isConsumable) {
                    // A purchase already sent for consumption on an earlier pass is skipped.
                    if (consumingPurchases.contains(purchase)) {
                        continue
                    }
                    consumingPurchases.add(purchase)

                    val client = this.billingClient
                    val purchaseToken = purchase.b()
                        ?: throw IllegalArgumentException("Purchase token must be set")
                    val params = StringSqlQuery()
                    params.value = purchaseToken
                    val listener = PurchaseResponseListener(this, purchase)
                    // When client.b() is false, the listener gets y_2.j right away and the loop
                    // moves on without consuming.
                    if (!client.b()) {
                        val result = y_2.j
                        client.k(w_2.a(2, 4, result))
                        listener.onConsumeResponse(result)
                        continue
                    }
                    // The consume task runs under a 30000 ms limit with ConsumeTimeoutTask; if j
                    // returns null, the listener gets client.i() immediately.
                    if (client.j(q_2(client, params, listener, 0), 30000L,
                            ConsumeTimeoutTask(client, listener, params, 12, false), client.g()) == null
                    ) {
                        val result = client.i()
                        client.k(w_2.a(25, 4, result))
                        listener.onConsumeResponse(result)
                    }
                    // Consumable purchases are not added to purchases in this pass, so they grant
                    // nothing through applyEntitlements here.
                    continue
                }

                // acknowledged defaults to true when missing, so only purchases explicitly marked
                // false take this path, and they are not added to purchases in this pass.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    val client = this.billingClient
                    val purchaseToken = purchase.b()
                        ?: throw IllegalArgumentException("Purchase token must be set")
                    val acknowledgePurchaseParams = AcknowledgeParams()
                    acknowledgePurchaseParams.purchaseToken = purchaseToken
                    val listener = PurchaseResponseListener(this, purchase)
                    if (!client.b()) {
                        val result = y_2.j
                        client.k(w_2.a(2, 3, result))
                        listener.onAcknowledgePurchaseResponse(result)
                        continue
                    }
                    // Each precheck that fails reports a result to the listener and continues with
                    // the next purchase instead of throwing.
                    if (TextUtils.isEmpty(acknowledgePurchaseParams.purchaseToken)) {
                        o_2.f("BillingClient", "Please provide a valid purchase token.")
                        val result = y_2.g
                        client.k(w_2.a(26, 3, result))
                        listener.onAcknowledgePurchaseResponse(result)
                        continue
                    }
                    if (!client.l) {
                        val result = y_2.b
                        client.k(w_2.a(27, 3, result))
                        listener.onAcknowledgePurchaseResponse(result)
                        continue
                    }
                    // Uses the same 30000 ms scheduling as consumption, with RelaunchTask on
                    // timeout and client.i() reported when j returns null.
                    if (client.j(q_2(client, acknowledgePurchaseParams, listener, 5), 30000L,
                            RelaunchTask(client, 22, listener), client.g()) == null
                    ) {
                        val result = client.i()
                        client.k(w_2.a(25, 3, result))
                        listener.onAcknowledgePurchaseResponse(result)
                    }
                    continue
                }

                // contains relies on Purchase equality, so the same purchase delivered twice is
                // stored once.
                if (!this.purchases.contains(purchase)) {
                    this.purchases.add(purchase)
                }

                // This runs inside the loop, so one call can run applyEntitlements once per stored
                // purchase.
                if (inAppQueried && subsQueried) {
                    applyEntitlements()
                }
            }
        }
    }

    /**
     * Resets both flags before issuing the inapp and subs queries, so entitlements wait for fresh
     * results of both; each query gets its own PurchasesQueryListener, built with 0 for inapp and
     * 1 for subs.
     */
    fun queryPurchases() {
        inAppQueried = false
        subsQueried = false

        val inAppQueryParams = StringSqlQuery().apply {
            value = "inapp"
        }.build()
        billingClient.d(inAppQueryParams, PurchasesQueryListener(this, 0))

        val subsQueryParams = StringSqlQuery().apply {
            value = "subs"
        }.build()
        billingClient.d(subsQueryParams, PurchasesQueryListener(this, 1))
    }

    /**
     * Waits the current delay, then doubles it for the next attempt; worked: the first call waits
     * 1000 ms and leaves 2000 ms, and once the delay reaches 512000 ms the next one becomes 900000
     * ms.
     */
    fun scheduleReconnect() {
        mainHandler.postDelayed({
            billingClient.f(this)
        }, retryDelayMs)
        retryDelayMs = min(retryDelayMs * 2, MAX_RETRY_DELAY_MS)
    }

    /**
     * Marks the manager disconnected and schedules another attempt with the current backoff.
     */
    override fun onBillingServiceDisconnected() {
        // The payment service is disconnected.
        connected = false

        scheduleReconnect()
    }

    override fun onBillingSetupFinished(billingResult: f) {
        val responseCode = billingResult.a
        // Only result code 0 resets the backoff and loads data; any other code reschedules.
        if (responseCode == 0) {
            retryDelayMs = INITIAL_RETRY_DELAY_MS

            // The payment service has successfully started and is ready for the query
            connected = true

            // Consumables and non-consumables are both requested as inapp but in separate
            // requests, so onProductDetailsResponse runs once per non-empty list and posts prices
            // each time.
            val consumableSkus = Arrays.asList(*PurchaseVerifier.consumableSkus)
            if (!consumableSkus.isEmpty()) {
                val productDetails = ArrayList<Any?>()

                for (sku in consumableSkus) {
                    val productDetail = com.android.billingclient.api.o_2()
                    productDetail.b = sku
                    productDetail.c = "inapp"

                    productDetails.add(productDetail.a())
                }

                val productDetailsParams = MainThreadPoster()
                productDetailsParams.setProductList(productDetails)

                billingClient.c(
                    databinding.SingleViewBinding(21, productDetailsParams), this)
            }

            val nonConsumableSkus = Arrays.asList(*PurchaseVerifier.nonConsumableSkus)
            if (!nonConsumableSkus.isEmpty()) {
                val productDetails = ArrayList<Any?>()

                for (sku in nonConsumableSkus) {
                    val productDetail = com.android.billingclient.api.o_2()
                    productDetail.b = sku
                    productDetail.c = "inapp"
                    productDetails.add(productDetail.a())
                }

                val productDetailsParams = MainThreadPoster()
                productDetailsParams.setProductList(productDetails)

                billingClient.c(
                    databinding.SingleViewBinding(21, productDetailsParams), this)
            }

            // Subscriptions are requested as subs; an empty product array sends no request, and
            // purchases are queried after all detail requests.
            val subscriptionSkus = Arrays.asList(*PurchaseVerifier.subscriptionSkus)
            if (!subscriptionSkus.isEmpty()) {
                val productDetails = ArrayList<Any?>()

                for (sku in subscriptionSkus) {
                    val productDetail = com.android.billingclient.api.o_2()
                    productDetail.b = sku
                    productDetail.c = "subs"
                    productDetails.add(productDetail.a())
                }

                val productDetailsParams = MainThreadPoster()
                productDetailsParams.setProductList(productDetails)

                billingClient.c(
                    databinding.SingleViewBinding(21, productDetailsParams), this)
            }

            // Query the existing in-app and subscription purchases
            queryPurchases()
        } else {
            // The billing library is not ready; retry later
            scheduleReconnect()
        }
    }

    /**
     * Only code 0 stores anything; every other listed code is logged as an error, code 1 as info,
     * and unlisted codes with Log.wtf.
     */
    override fun onProductDetailsResponse(billingResult: f, list: MutableList<k_2>?) {
        val debugMessage = billingResult.b
        val responseCode = billingResult.a
        when (responseCode) {
            -1 -> {
                Log.e(TAG, "onProductDetailsResponse: $responseCode $debugMessage")
            }

            2 -> {
                Log.e(TAG, "onProductDetailsResponse: $responseCode $debugMessage")
            }

            3 -> {
                Log.e(TAG, "onProductDetailsResponse: $responseCode $debugMessage")
            }

            4 -> {
                Log.e(TAG, "onProductDetailsResponse: $responseCode $debugMessage")
            }

            5 -> Log.e(TAG, "onProductDetailsResponse: $responseCode $debugMessage")
            6 -> {
                Log.e(TAG, "onProductDetailsResponse: $responseCode $debugMessage")
            }

            0 -> {
                Log.i(TAG, "onProductDetailsResponse: $responseCode $debugMessage")
                if (list.isNullOrEmpty()) {
                    Log.e(TAG,
                        "onProductDetailsResponse: Found null or empty ProductDetails. Check to " +
                                "see if the SKUs you requested are correctly published " +
                                "in the Google Play Console.")
                } else {
                    // New details are appended only when not already present, so repeated batches
                    // do not duplicate entries.
                    for (productDetails in list) {
                        if (!productDetails.let(this.productDetails::contains)) {
                            productDetails?.let(this.productDetails::add)
                        }
                    }

                    // Recomputes prices for every stored detail, not just this batch, iterating
                    // over a copy of the list.
                    for (productDetails in this.productDetails.toMutableList()) {
                        if (productDetails == null) continue

                        // The one-time products listed here take a(); the two subscriptions take
                        // the first entry of h and, in its nested list, the first item whose b is
                        // above zero; other ids give null.
                        val price = when (productDetails.c) {
                            "donate_1_dollar",
                            "unlimited_one_time",
                            "avatar_frames",
                            "donate_5_dollars",
                            "editor_sticker_pack_1",
                            "editor_filters",
                            "donate_20_dollars",
                            "donate_10_dollars",
                            -> productDetails.a()?.run {
                                PurchaseVerifier.formatPrice(a, b)
                            }
                            "sub_unlimited_weekly",
                            "sub_unlimited_yearly",
                            -> productDetails.h
                                ?.run {
                                    get(0).b.a.firstOrNull {
                                        // Worked: for nested items with b values 0 and 499, the
                                        // first is skipped and the second is formatted.
                                        it.b > 0
                                    }
                                }
                                ?.run {
                                    PurchaseVerifier.formatPrice(a, b)
                                }
                            else -> null
                        }

                        // A null price leaves the existing entry, including the copied default,
                        // unchanged.
                        if (price != null) {
                            prices[productDetails.c] = price
                        }
                    }

                    // Set prices
                    host?.apply {
                        // Posts the whole map, not only the changed entries, and only when host is
                        // set.
                        activity.viewModel.prices.postValue(this@BillingManager.prices)
                    }
                }
            }

            1 -> {
                Log.i(TAG, "onProductDetailsResponse: $responseCode $debugMessage")
            }

            else -> {
                Log.wtf(TAG, "onProductDetailsResponse: $responseCode $debugMessage")
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: f, purchases: MutableList<Purchase>?) {
        // Any other result or a null list is ignored here, so nothing is processed or logged.
        if (billingResult.a == 0 && purchases != null) {
            processPurchases(purchases)
        }
    }
}
