package ads

/**
 * Delayed task that runs one of the controller's retry steps:
 * 0 = banner refresh, 1 = interstitial retry, anything else = SDK initialization.
 */
internal class RunnableDispatcher(
    private val owner: BannerController,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Kind is fixed at construction, so one instance always reruns the same step.
        when (kind) {
            0 -> owner.refreshBanner()
            1 -> owner.retryInterstitial()
            else -> owner.initializeSdk()
        }
    }
}
