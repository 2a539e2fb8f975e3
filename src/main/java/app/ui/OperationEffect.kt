/*
 * Base for effects bound to an operation object: subclasses name a template and prepare a
 * transition on a RecordPanelBinding. putTemplate stores the template name under a fixed compat
 * extra key, and isVisibilityCompatible compares the operation's view state with its a value.
 */
package app.ui

import android.os.Bundle
import androidx.fragment.app.W
import app.crypto.ViewStates
import drawing.RecordPanelBinding

abstract class OperationEffect () {
    @JvmField
    var operation: Any? = null
    constructor(operation: W) : this() {
        this.operation = operation
    }

    abstract fun prepareTransition(recordPanelBinding: RecordPanelBinding)

    abstract fun getTemplateName() : String

    open fun putTemplate(bundle: Bundle) {
        bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", getTemplateName())
    }

    open fun isVisibilityCompatible(): Boolean {
        val state = (operation as W).c.view?.let { ViewStates.stateOf(it) } ?: 0
        // For example, view state 0 with operation state 1 is compatible, 2 with 2 is compatible,
        // and 2 with 1 is not.
        val operationState = (operation as W).a
        // Compatible when both states match or neither is 2. A missing view counts as state 0.
        return state == operationState || state != 2 && operationState != 2
    }
}
