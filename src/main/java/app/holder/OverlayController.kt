/*
 * Holds one of two independent kinds of state, chosen by the constructor. Built with a
 * TaggedHolder, it keeps listener transports keyed by callback key and talks to a connected
 * service through parcels. In that build, requestUpdates registers, removeAll clears every map and
 * sends one transaction per transport, and disable sends one more transaction and clears the
 * started flag. Built with an OverlayTarget, refresh and attach keep one OverlayAttachment for the
 * stored root while started and close it when not. requestUpdates, removeAll and disable cast to
 * the TaggedHolder build's types, while attach and refresh cast to the OverlayTarget build's
 * types.
 */
package app.holder

import android.os.Parcel
import android.view.ViewGroup
import app.actions.ActionLambda
import app.actions.ListenerTransports
import app.callbacks.CallbackKey
import app.config.OverlayConfig
import app.flow.FlowHandler
import app.overlay.OverlayAttachment
import app.overlay.OverlayStats
import app.requests.UpdateCallback
import app.shared.CompositeAdapter
import app.state.StateSource
import app.target.OverlayTarget
import com.google.android.gms.internal.location.zzba
import com.google.android.gms.internal.location.zzbc
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet

/**
 * Built from a [TaggedHolder] it keeps the registered location listeners;
 * built from an [OverlayTarget] it keeps an overlay attached to a root view.
 */
class OverlayController {
    /**
     * For the OverlayTarget build, refresh reads this flag to choose between attaching and
     * closing. disable acts only while it is true and then clears it.
     */
    var started: Boolean
    /**
     * Field types depend on the constructor: a TaggedHolder build makes state, root and
     * attachment HashMaps. An OverlayTarget build makes state an OverlayConfig, root the
     * root ViewGroup once attached, and attachment the current OverlayAttachment.
     */
    val state: Any
    var root: Any? = null
    var attachment: Any? = null
    val host: Any

    constructor(host: TaggedHolder) {
        started = false
        state = HashMap<Any?, Any?>()
        root = HashMap<Any?, Any?>()
        // Maps each callback key to a single transport, so requestUpdates reuses the transport for
        // a repeated key.
        this.attachment = HashMap<CallbackKey, ListenerTransport>()
        this.host = host
    }

    constructor(target: OverlayTarget, started: Boolean, host: CompositeAdapter) {
        this.host = host
        this.started = started
        val config = OverlayConfig()
        config.target = target
        config.listeners = LinkedHashSet()
        config.queue = ArrayList()
        config.history = ArrayList()
        config.flowHandler = FlowHandler(2, config)
        config.stats = OverlayStats(false, 0, 0, "", "")
        this.state = config
        // refresh runs at once, so a controller built as started registers its callback
        // immediately. No root exists yet, so nothing attaches until attach is called.
        refresh()
    }

    /**
     * The root is stored even when not started, so a later refresh can attach to it. When started,
     * the old attachment is closed before the new one replaces it, which leaves at most one open.
     */
    fun attach(viewGroup: ViewGroup) {
        root = viewGroup
        if (!this.started) {
            return
        }
        (this.attachment as OverlayAttachment?)?.close()
        this.attachment = OverlayAttachment(viewGroup, this.state as OverlayConfig)
    }

    fun refresh() {
        // This controller's callback from an earlier refresh is dropped, so at most one stays.
        @Suppress("UNCHECKED_CAST")
        ((this.host as CompositeAdapter).secondary as ArrayList<Any?>).removeAll { it is ActionLambda && it.target === this }
        if (this.started) {
            // The new callback runs once against the primary source right away and is then kept in
            // the secondary list.
            val callback = ActionLambda(23, this)
            val adapter = this.host as CompositeAdapter
            callback.invoke(adapter.primary as StateSource)
            @Suppress("UNCHECKED_CAST")
            (adapter.secondary as ArrayList<Any?>).add(callback)
            val root = this.root as ViewGroup?
            if (root != null) {
                attach(root)
            }
            return
        }
        (this.attachment as OverlayAttachment?)?.close()
        this.attachment = null
    }

    /**
     * Checks the connection first, and a missing key returns with no transaction sent. Otherwise
     * the transport for the key is looked up or created under the map's lock, so concurrent calls
     * with one key share a single transport. The request, transport and callback then go to the
     * service in one parcel.
     */
    fun requestUpdates(request: zzba, listenerHolder: androidx.emoji2.text.f, callback: UpdateCallback) {
        val holder = host as TaggedHolder
        (holder.delegate as LocationClient).checkConnected()
        val key = listenerHolder.c as CallbackKey?
        val wrapper: ListenerTransport?
        if (key == null) {
            wrapper = null
        } else {
            @Suppress("UNCHECKED_CAST")
            val registrations = this.attachment as HashMap<CallbackKey, ListenerTransport>
            wrapper = synchronized(registrations) {
                val existing = registrations[key] ?: ListenerTransport(listenerHolder)
                registrations[key] = existing
                existing
            }
        }
        if (wrapper == null) {
            return
        }
        val locationService = holder.getConnectedService()
        val updateData = zzbc(1, request, null, null, wrapper, callback)
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(locationService.descriptor)
        parcel.writeInt(1)
        updateData.writeToParcel(parcel, 0)
        locationService.transact(59, parcel)
    }

    /**
     * Each of the three maps is emptied under its own lock. Entries in the state and root maps are
     * disposed. Each non-null transport in the registrations map triggers one service transaction
     * before that map is cleared.
     */
    fun removeAll() {
        val stateEntries = state as HashMap<*, *>
        synchronized(stateEntries) {
            for (obj in stateEntries.values) {
                ListenerTransports.dispose(obj)
            }
            stateEntries.clear()
        }
        @Suppress("UNCHECKED_CAST")
        val registrations = this.attachment as HashMap<CallbackKey, ListenerTransport?>
        synchronized(registrations) {
            for (wrapper in registrations.values) {
                if (wrapper != null) {
                    val locationService = (host as TaggedHolder).getConnectedService()
                    val updateData = zzbc(2, null, null, null, wrapper, null)
                    val parcel = Parcel.obtain()
                    parcel.writeInterfaceToken(locationService.descriptor)
                    parcel.writeInt(1)
                    updateData.writeToParcel(parcel, 0)
                    locationService.transact(59, parcel)
                }
            }
            registrations.clear()
        }
        val rootEntries = root as HashMap<*, *>
        synchronized(rootEntries) {
            for (obj in rootEntries.values) {
                ListenerTransports.dispose(obj)
            }
            rootEntries.clear()
        }
    }

    /**
     * Does nothing when not started. Otherwise it checks the connection, sends a single int
     * payload and clears started, so a repeated call sends nothing.
     */
    fun disable() {
        if (this.started) {
            val holder = this.host as TaggedHolder
            (holder.delegate as LocationClient).checkConnected()
            val locationService = holder.getConnectedService()
            val parcel = Parcel.obtain()
            parcel.writeInterfaceToken(locationService.descriptor)
            parcel.writeInt(0)
            locationService.transact(12, parcel)
            this.started = false
        }
    }
}
