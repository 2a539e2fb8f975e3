/*
 * Wraps one delegate object under an integer kind tag so that a single class can serve as many
 * unrelated callbacks and adapters: content info building, provider queries, image loading, tab
 * and pager selection, location delivery, database batches, matrix inversion, ad slot handling and
 * flow collection. Each constructor picks the kind and builds or stores the delegate. Most methods
 * cast the delegate to the one type they need, so calling a method on an instance built for a
 * different role fails with ClassCastException. A few methods return a new holder rather than
 * changing this one: executeStatements returns kind 18 around its error list, and invertMatrix
 * returns kind 2 around a fresh array.
 */
package app.holder

import ads.AdEventType
import ads.BannerController
import ads.InterstitialBanner
import adview.AdTask
import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.graphics.Bitmap
import android.graphics.Matrix
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.View
import android.view.WindowInsetsController
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.G
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import albetra.image_editor.widget.image_editor.ImageEditor
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import bindings.EditorBinding
import app.widgets.IndicatorShape
import com.google.android.gms.location.LocationResult
import com.google.android.material.imageview.ShapeableImageView
import compat.ContentInfoBuilder
import compat.ContentInfoWrapper
import compat.InsetsControllerImpl
import database.DatabaseConnection
import database.Statement
import database.StatementContext
import divcore.DivHostView
import divmodel.DividerStyle
import divmodel.Orientation
import divtabs.TabItem
import divtabs.TabsAdapter
import editor.listeners.EditorHolder
import errors.ErrorActions
import expressions.ExpressionResolver
import com.google.android.gms.common.util.ArrayUtils
import flow.Flow
import flow.FlowCollector
import flowinternal.SafeCollector
import fontprovider.ContentQueryWrapper
import fontprovider.ReleasableWrapper
import filter.picker.FilterViewHolder
import imageloading.ImageLoadCallback
import javax.inject.Provider
import inputcontent.PlatformInputContent
import inputlegacy.InputContentData
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import listeners.ListenerNotifier
import location.LocationApi
import location.LocationFeatures
import location.LocationResultCallback
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.json.JSONObject
import pager.PagerView
import platform.ContentInfoApi
import remote.RemoteCall
import screens.ScreenController
import config.AppConfig
import storage.StorageException
import app.premium.StoreScreen
import albetra.core.activity.MainActivity
import app.premium.StoreSection
import helpers.AdsController
import support.InterfaceDefaults
import support.PlatformWrapper
import tabs.Tab
import tabs.TabExtrasListener
import tabs.TabSelectionListener
import tabs.TabsLayout
import com.google.android.gms.tasks.TaskCompletionSource
import templatemodel.TemplateModel
import templating.TemplateProvider
import views.DividerView
import webkitcompat.ProviderFactory

/**
 * kind is read only by handleItemClick and selectPage, where 10 means the delegate is a PagerView;
 * every other method relies on the delegate type alone.
 */
class TaggedHolder(
    // Tag that selects the role of this instance
    @JvmField val kind: Int,
    @JvmField val delegate: Any?
) :
    ContentQueryWrapper,
    ImageLoadCallback,
    ProviderFactory,
    ReleasableWrapper,
    Flow<Any?>,
    RemoteCall<Any?, Any?>,
    TabSelectionListener,
    TabExtrasListener,
    ListenerNotifier<Any?>,
    TemplateProvider,
    ContentInfoBuilder,
    Provider<String>,
    MenuPresenter.Callback,
    EditorHolder {
    /** Kind 1: the ad workflow whose slots this holder reports to. */
    val scheduler: AdsController
        get() = delegate as AdsController

    /**
     * Kind 21 starts with an empty ConcurrentLinkedQueue as its delegate.
     */
    constructor() : this(21, ConcurrentLinkedQueue<Any>())

    /**
     * API 25 (N_MR1) and later get PlatformInputContent and older releases get InputContentData;
     * both receive the same three arguments unchanged.
     */
    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) : this(
        20,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            PlatformInputContent(contentUri, description, linkUri)
        } else {
            InputContentData(contentUri, description, linkUri)
        }
    )

    /**
     * Kind 15 holds a ContentInfo.Builder, which buildContentInfo, applyExtras, setContentUri and
     * setContentFlags all cast to, so those calls need an instance made here.
     */
    constructor(data: ClipData, source: Int) : this(15, ContentInfoApi.createBuilder(data, source))

    /**
     * API 30 (R) and later use InsetsControllerImpl with the view attached; earlier releases fall
     * back to PlatformWrapper around the view.
     */
    constructor(view: View) : this(
        17,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            InsetsControllerImpl(15, view).apply { this.view = view }
        } else {
            PlatformWrapper(15, view)
        }
    )

    /**
     * This variant sets the controller directly and leaves the view null.
     */
    constructor(insetsController: WindowInsetsController) : this(
        17,
        InsetsControllerImpl(15, null).apply { this.controller = insetsController }
    )

    /**
     * Kind 16 wraps a GestureDetector that posts its callbacks through the given handler.
     */
    constructor(context: Context, listener: GestureDetector.OnGestureListener, handler: Handler) : this(
        16,
        GestureDetector(context, listener, handler)
    )

    /**
     * Kind 28 stores the private SharedPreferences file named after the package.
     */
    constructor(context: Context) : this(
        28,
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    )

    /**
     * Tag 23 stores the uri itself; any other tag stores an unstable ContentProviderClient, which
     * is null when no provider matches, and close and queryProvider both handle that null.
     */
    constructor(context: Context, uri: Uri, tag: Int) : this(
        tag,
        if (tag == 23) uri else context.contentResolver.acquireUnstableContentProviderClient(
            uri
        )
    )

    /**
     * Copies values into a fresh 9-element array: fewer than 9 values leave the remaining slots at
     * 0f, and more than 9 throw ArrayIndexOutOfBoundsException.
     */
    constructor(values: FloatArray) : this(2, FloatArray(9)) {
        for (index in values.indices) {
            (delegate as FloatArray)[index] = values[index]
        }
    }

    /**
     * The ad area is shown first; the banner is then added to the LinearLayout in binding.second
     * only while a binding exists and the activity is not finishing.
     */
    fun addBannerView(banner: View) {
        val helper = delegate as AdsController
        (helper.controller as ScreenController).showAdArea()
        val activity = (helper.controller as ScreenController).activity
        if (activity.binding == null || activity.isFinishing) return
        (activity.binding!!.second as LinearLayout).addView(banner)
    }

    /**
     * Removes the pending rewardedTimeout task so it cannot fire after this runs, then shows the
     * rewarded ad if the banner reports it ready, and otherwise calls retryRewarded(false).
     */
    fun cancelBannerRefresh() {
        val helper = delegate as AdsController
        (helper.handler as Handler).removeCallbacks(helper.rewardedTimeout as AdTask)
        (helper.controller as ScreenController).hideLoading()
        // State NONE means nothing was requested, so the method stops after clearing the timeout
        // and the loading indicator.
        if (helper.rewardedState as AdEventType == AdEventType.NONE) {
            return
        }
        val banner = helper.banner as BannerController?
        if (banner == null || !banner.isRewardedReady()) {
            helper.retryRewarded(false)
        } else {
            banner.showRewarded()
        }
    }

    /**
     * Switches to the Yandex unit; already holding it makes this a no-op. The AdMob unit is taken
     * out of the ad area and destroyed before it is replaced.
     */
    fun attachBannerAd() {
        val helper = delegate as AdsController
        val banner = helper.banner as BannerController?
        if (banner is InterstitialBanner) return
        // The old unit is hidden before it is destroyed; a null banner skips both steps.
        banner?.hide()
        banner?.destroy()

        // The new unit gets this holder, so its callbacks reach the same controller through the
        // delegate.
        val newBanner = InterstitialBanner(helper.activity as Activity, this)
        newBanner.initialize()
        helper.banner = newBanner
        // Premium users still get the unit initialized and stored, but the ad area is not shown
        // and no banner is loaded.
        if (!AppConfig.getInstance().isPremium) {
            (helper.controller as ScreenController).showAdArea()
            newBanner.loadBanner()
        }
    }

    /**
     * Builds the platform ContentInfo and wraps it twice, first in PlatformWrapper and then in
     * ContentInfoWrapper.
     */
    override fun buildContentInfo(): ContentInfoWrapper =
        ContentInfoWrapper(PlatformWrapper((delegate as ContentInfo.Builder).build()))

    override fun onLoadCleared() {
        ((delegate as FilterViewHolder).binding.imageView as ShapeableImageView).setImageBitmap(null)
    }

    /**
     * The delegate may be null when no provider was found, and the null-aware call then skips
     * release.
     */
    override fun close() {
        (delegate as ContentProviderClient?)?.release()
    }

    private fun consumePageEvent(pageEvent: Tab) {}

    /**
     * The factory's createWebView result is turned into a WebViewProviderBoundaryInterface by the
     * boundary reflection utility.
     */
    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface =
            BoundaryInterfaceReflectionUtil
            .castToSuppLibClass(WebViewProviderBoundaryInterface::class.java,
                    (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(view)) as WebViewProviderBoundaryInterface

    /**
     * The delegate must be a LocationResult; it is passed unchanged to the listener.
     */
    override fun deliverLocationResult(listener: Any?) {
        (listener as LocationResultCallback).onLocationResult(delegate as LocationResult)
    }

    /**
     * Runs every statement inside one transaction and returns kind 18 around the collected errors.
     * An empty list means nothing was recorded. For example, with three statements where the
     * second fails and actionOnError maps to ordinal 1, the list holds "Exception at statement '…'
     * (2 out 3)", the third statement still runs and the transaction is marked successful.
     */
    fun executeStatements(actionOnError: Int, vararg statements: Statement): TaggedHolder {
        val statementIndex = Ref.IntRef()
        statementIndex.element = 1
        val currentStatement = Ref.ObjectRef<Statement?>()
        val list = ArrayList<StorageException>()
        var connection: DatabaseConnection? = null
        var context: StatementContext? = null
        try {
            // The delegate is a factory lambda, so each call opens its own connection.
            connection = (delegate as () -> DatabaseConnection).invoke()
            context = StatementContext(connection)
            val database = connection.database
            database.beginTransaction()
            for (statement in statements) {
                try {
                    currentStatement.element = statement
                    statement.execute(context)
                } catch (e: SQLException) {
                    // With ordinal 0, reportStatementError rethrows as SQLException. The outer
                    // catch then takes it, which skips the remaining statements and
                    // setTransactionSuccessful and adds a generic entry wrapping the detailed one.
                    reportStatementError(currentStatement, statementIndex, statements, actionOnError, this, list, e)
                } catch (e: IllegalStateException) {
                    reportStatementError(currentStatement, statementIndex, statements, actionOnError, this, list, e)
                }

                // The index advances after failed statements too, so the 1-based position in the
                // message matches the argument order.
                statementIndex.element++
            }
            // This is reached only when no exception escaped the loop.
            database.setTransactionSuccessful()
        } catch (e: SQLException) {
            // This also covers failures in the factory call and in beginTransaction, not only
            // rethrows from the loop.
            list.add(StorageException("Error during statements execution.", null, e))
        } catch (e: IllegalStateException) {
            list.add(StorageException("Error during statements execution.", null, e))
        } finally {
            // Cleanup order is end transaction, close context, close database. The null checks
            // cover a factory failure that left connection unassigned.
            if (connection != null) {
                IndicatorShape.endTransaction(connection)
            }
            context?.close()
            if (connection != null) {
                IndicatorShape.closeDatabase(connection)
            }
        }

        return TaggedHolder(18, list)
    }

    override fun acceptMap(phrase: HashMap<*, *>?) {}

    fun getConnectedService(): LocationServiceProxy {
        return (delegate as LocationClient).getService() as LocationServiceProxy
    }

    /**
     * The delegate is a Provider whose value is a Context. A null package name raises
     * NullPointerException instead of being returned.
     */
    override fun get(): String {
        //noinspection ConstantConditions
        return ((delegate as Provider<*>).get() as Context).packageName
                ?: throw NullPointerException(
            "Cannot return null from a non-@Nullable @Provides method")
    }

    /**
     * The delegate is a map from template id to TemplateModel; a missing id yields null.
     */
    override fun get(s: String): TemplateModel? {
        return (delegate as Map<*, *>)[s] as TemplateModel?
    }

    /**
     * The lookup and JSON handling are left to InterfaceDefaults, which receives this holder as
     * the provider.
     */
    override fun requireTemplate(templateId: String, json: JSONObject): TemplateModel {
        return InterfaceDefaults.requireTemplate(this, templateId, json)
    }

    override fun getFeatureNames(): Array<String> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryInterfaceReflectionUtil
            .castToSuppLibClass(StaticsBoundaryInterface::class.java,
                    (delegate as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface
    }

    /**
     * Inverts a matrix made only of scale and translation: x' = a·x + tx becomes x = x'/a − tx/a.
     * For example, scale 2 and translate 10 give 0.5 and −5. Input skew and perspective are
     * dropped, and a zero scale yields infinity or NaN.
     */
    fun invertMatrix(): TaggedHolder {
        val matrixOut =
            FloatArray(9)
        val matrixIn = delegate as FloatArray
        // Works on a copy, so the receiver's array is left unchanged.
        System.arraycopy(matrixIn, 0, matrixOut, 0, 9)
        val a = matrixOut[Matrix.MSCALE_X]
        val e = matrixOut[Matrix.MSCALE_Y]

        matrixOut[Matrix.MSCALE_X] = 1.0f / a
        matrixOut[Matrix.MSKEW_X] = 0f
        // Translation is read from matrixIn because matrixOut's slot is overwritten on this same
        // line.
        matrixOut[Matrix.MTRANS_X] = -1.0f * matrixIn[Matrix.MTRANS_X] / a

        matrixOut[Matrix.MSKEW_Y] = 0f
        matrixOut[Matrix.MSCALE_Y] = 1.0f / e
        matrixOut[Matrix.MTRANS_Y] = -1.0f * matrixIn[Matrix.MTRANS_Y] / e

        matrixOut[Matrix.MPERSP_0] = 0f
        matrixOut[Matrix.MPERSP_1] = 0f
        matrixOut[Matrix.MPERSP_2] = 1.0f

        return TaggedHolder(matrixOut)
    }

    /**
     * Kind 10 ignores clicks. Otherwise the layout's selectionListener must be a TaggedHolder
     * around a TabsAdapter, and a missing listener, item list, item or action ends the call.
     */
    override fun handleItemClick(pageSelection: Tab) {
        when (kind) {
            10 -> return
        }
        val tabsLayout = delegate as TabsLayout
        if (tabsLayout.selectionListener == null) return
        val position = pageSelection.position
        val items = tabsLayout.tabItems ?: return
        // position indexes tabItems directly, so an out-of-range position throws.
        val tabItem = items[position] as TabItem?
        val pageType = tabItem?.content?.action ?: return

        val clickHandler = ((tabsLayout.selectionListener as TaggedHolder).delegate as TabsAdapter).clickHandler
        val bindingContext = clickHandler.bindingContext
        val divView = bindingContext.divView
        // A divView that is not a DivHostView leaves actionHandler null, and the action is still
        // dispatched.
        val hostView = divView as? DivHostView
        val actionHandler = hostView?.getActionHandler()
        val actionBinder = clickHandler.actionBinder
        val resolver = bindingContext.resolver
        // The action runs only when its enabled expression evaluates to true under the binding's
        // resolver.
        if (!(pageType.enabled.evaluate(resolver) as Boolean)) return
        actionBinder.handleAction(divView, resolver, pageType, "click", null, actionHandler)
    }

    override fun applyExtras(bundle: Bundle) {
        ContentInfoApi.setExtras(delegate as ContentInfo.Builder, bundle)
    }

    /**
     * If the client advertises the lastLocation feature, transaction 80 is sent with the api tag
     * after the interface token; otherwise transaction 7 is sent with the token alone. Either way
     * the reply is read as an optional Location and recycled, and the completion receives null
     * when none came back.
     */
    override fun requestLastLocation(client: Any?, result: Any?) {
        val locationClient = client as LocationClient
        val completion = result as TaskCompletionSource<Location?>
        val api = delegate as LocationApi

        val hasLastLocationFeature = ArrayUtils.contains(
            locationClient.getAvailableFeatures(), LocationFeatures.lastLocation)
        val featureDispatcher = locationClient.serviceAccess
        val location =
            if (hasLastLocationFeature) {
                val holder = featureDispatcher.serviceHolder as TaggedHolder
                (holder.delegate as LocationClient).checkConnected()
                val proxy = holder.getConnectedService()
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.descriptor)
                parcel.writeString(api.tag)
                val reply = proxy.transact(80, parcel)
                val found = Parcels.readTyped(reply, Location.CREATOR) as Location?
                reply.recycle()
                found
            } else {
                val holder = featureDispatcher.serviceHolder as TaggedHolder
                (holder.delegate as LocationClient).checkConnected()
                val proxy = holder.getConnectedService()
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.descriptor)
                val reply = proxy.transact(7, parcel)
                val found = Parcels.readTyped(reply, Location.CREATOR) as Location?
                reply.recycle()
                found
            }

        completion.setResult(location)
    }

    /**
     * Returns null for a missing client and for a RemoteException, which is logged. Other
     * exceptions from query propagate.
     */
    override fun queryProvider(uri: Uri, projection: Array<String?>?, selectionArgs: Array<String>): Cursor? {
        val contentProviderClient =
            delegate as ContentProviderClient?
                ?: return null
        return try {
            // The selection is fixed to "query = ?" and selectionArgs supply its value; sort order
            // and cancellation signal are null.
            contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }

    }

    /**
     * The image is cleared and the thumbnail task cancelled, just as on success but with no
     * bitmap.
     */
    override fun onImageFailed() {
        val helper = (delegate as FilterViewHolder)
        (helper.binding.imageView as ShapeableImageView).setImageBitmap(null)
        helper.cancelThumbnailTask()
    }

    override fun setContentUri(uri: Uri) {
        ContentInfoApi.setLinkUri(delegate as ContentInfo.Builder, uri)
    }

    override fun setContentFlags(flags: Int) {
        ContentInfoApi.setFlags(delegate as ContentInfo.Builder, flags)
    }

    /**
     * Kind 10 moves its PagerView directly. Otherwise the page moves on the adapter's pager
     * reached through the layout's selectionListener, and nothing happens when that listener is
     * null.
     */
    override fun selectPage(pageSelection: Tab) {
        when (kind) {
            10 -> {
                (delegate as PagerView).setCurrentItem(pageSelection.position)
                return
            }
        }
        val listener = (delegate as TabsLayout).selectionListener ?: return
        ((listener as TaggedHolder).delegate as TabsAdapter).pager
            .setCurrentItem(pageSelection.position)
    }

    override fun onImageLoaded(bitmap: Bitmap) {
        val helper = delegate as FilterViewHolder
        (helper.binding.imageView as ShapeableImageView).setImageBitmap(bitmap)
        helper.cancelThumbnailTask()
    }

    /**
     * Works only when the editor's context is a MainActivity. storeFrom records the current screen
     * before showScreen(6) replaces it.
     */
    fun openStoreScreen() {
        val activity = (delegate as ImageEditor).context as? MainActivity ?: return
        activity.storeFrom = activity.currentScreen
        activity.showScreen(6)
        val dialog = activity.findScreen("SCREEN_STORE")
        if (dialog is StoreScreen) {
            // The mode comes from the editor in the activity's binding: modes 0 and 2 open
            // FILTERS, 4 opens FRAMES and any other value opens STICKERS. The !! throws if the
            // binding is null.
            val mode = ((activity.binding!!.third as EditorBinding).f as ImageEditor).getCurrentMode()
            dialog.selectItem(when (mode) {
                0, 2 -> StoreSection.FILTERS

                4 -> StoreSection.FRAMES

                else -> StoreSection.STICKERS
            })
            // Store state is refreshed only when the found screen is a StoreScreen.
            activity.updateStoreState()
        }
    }

    /**
     * Interstitial counterpart of cancelBannerRefresh: clears interstitialTimeout and the loading
     * indicator, then shows the interstitial or calls retryInterstitial(false).
     */
    fun pauseBannerRefresh() {
        val helper = delegate as AdsController
        (helper.handler as Handler).removeCallbacks(helper.interstitialTimeout as AdTask)
        (helper.controller as ScreenController).hideLoading()
        if (helper.interstitialState as AdEventType == AdEventType.NONE) return
        val banner = helper.banner as BannerController?
        if (banner == null || !banner.isInterstitialReady()) {
            helper.retryInterstitial(false)
        } else {
            banner.showInterstitial()
        }
    }

    /**
     * Forwards the sub-menu under FEATURE_SUPPORT_ACTION_BAR and returns true even when no
     * callback is set.
     */
    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        val callback = (delegate as G).m.callback
        callback?.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, subMenu)
        return true
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (delegate as G).o(menu)
    }

    /**
     * The delegate is a suspend block that emits into a SafeCollector bound to the caller's
     * coroutine context.
     */
    override suspend fun collectSuspending(collector: FlowCollector<Any?>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            (delegate as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
        } finally {
            // Runs on normal completion, exception or cancellation, so the intercepted
            // continuation is always released.
            safeCollector.releaseIntercepted()
        }
    }

    companion object {
        @JvmField
        var sharedInstance: TaggedHolder? = null

        @JvmStatic
        fun applyDividerStyle(divider: DividerView, style: DividerStyle?, resolver: ExpressionResolver) {
            if (style == null) {
                divider.setDividerColor(0x14000000)
                divider.setHorizontal(true)
            } else {
                divider.setDividerColor((style.color.evaluate(resolver) as Number).toInt())
                divider.setHorizontal(style.orientation.evaluate(resolver) === Orientation.HORIZONTAL)
            }
        }

        /**
         * Ordinal 0 rethrows as SQLException, ordinal 1 appends a StorageException to list, and
         * any other ordinal drops the error, letting the loop continue. The message reads like
         * "Exception at statement 'X' (2 out 5)".
         */
        @JvmStatic
        fun reportStatementError(
            currentStatement: Ref.ObjectRef<Statement?>,
            statementIndex: Ref.IntRef,
            statements: Array<out Statement>,
            actionOnError: Int,
            owner: TaggedHolder,
            list: ArrayList<StorageException>,
            e: RuntimeException,
        ) {
            val message = ("Exception at statement '${currentStatement.element}' (${statementIndex.element} out ${statements.size})")
            when (ErrorActions.ordinalOf(actionOnError)) {
                0 -> {
                    throw SQLException(message, e)
                }

                1 -> {
                    list.add(StorageException(message, null, e))
                }
            }
        }
    }
}
