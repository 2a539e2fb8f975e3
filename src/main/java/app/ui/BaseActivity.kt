/*
 * Gives every key event to a pre-hierarchy hook on the decor view before normal dispatch, and owns
 * a LifecycleRegistry. The registry gets its events from the ReportFragment injected in onCreate,
 * and it is forced to CREATED before instance state is saved.
 */
package app.ui

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import input.KeyEventComponent
import util.ViewUtils

abstract class BaseActivity : Activity(), LifecycleOwner, KeyEventComponent {
     /**
      * Exposed as a plain field for Java callers; onSaveInstanceState writes its state directly.
      */
     @JvmField
     val lifecycleRegistry = LifecycleRegistry(this)

     override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val window = getWindow()
        val view = window.decorView
        // Short-circuits: when the pre-hierarchy hook consumes the event,
        // ViewUtils.dispatchKeyEvent is never called. The activity is passed both as context and
        // as the KeyEventComponent.
        return ViewUtils.dispatchBeforeHierarchy(view, event) || ViewUtils.dispatchKeyEvent(this, view, this, event)
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val window = getWindow()
        val view = window.decorView
        return ViewUtils.dispatchBeforeHierarchy(view, event) || super.dispatchKeyShortcutEvent(event)
    }

    final override fun dispatchKeyEventDefault(event: KeyEvent): Boolean {
        // Goes straight to the platform implementation, skipping the override above, so reaching
        // it from that override's path does not recurse.
        return super.dispatchKeyEvent(event)
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ReportFragment.injectIfNeededIn(this)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // The registry is marked CREATED before the platform saves state.
        this.lifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onSaveInstanceState(outState)
    }
}
