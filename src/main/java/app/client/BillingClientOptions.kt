package app.client

/** How the billing client is built (the store's pending-purchases options, given as flags). */
class BillingClientOptions(val flags: Int)
