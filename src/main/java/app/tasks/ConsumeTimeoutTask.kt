/*
 * Completes a timed-out consume request: builds one result with a timeout message, hands it to
 * client.k wrapped by w_2.a with reason, then calls the listener with that same result.
 */
package app.tasks

import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.b_2
import com.android.billingclient.api.f
import com.android.billingclient.api.w_2

/** A consume request that did not finish in time: its listener gets the timeout result. */
class ConsumeTimeoutTask(
    private val client: b_2,
    private val listener: ConsumeResponseListener,
    private val params: ConsumeParams,
    private val reason: Int,
    private val retried: Boolean
) : Runnable {
    override fun run() {
        // For example, token tok with retried true gives "Timeout while consuming tok (retried)";
        // without a retry the suffix is empty.
        val result = f(-3, "Timeout while consuming " + params.purchaseToken + if (retried) " (retried)" else "")
        client.k(w_2.a(reason, 4, result))
        listener.onConsumeResponse(result)
    }
}
