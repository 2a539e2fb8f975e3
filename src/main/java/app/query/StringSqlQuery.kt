/*
 * Serves both billing requests with one string: value is set to a product type or a purchase
 * token, and purchaseToken and build hand it back as stored.
 */
package app.query

import com.android.billingclient.api.ConsumeParams

/**
 * The value of a billing request: a product type ("inapp" or "subs") whose purchases are asked
 * for, built into the query's parameters, or the token of a purchase being consumed.
 */
class StringSqlQuery : ConsumeParams {
    var value: String = ""

    /**
     * Reads value on each access, so the token is whatever value holds when the consume request
     * asks for it.
     */
    override val purchaseToken: String
        get() = value

    fun build(): Any = this
}
