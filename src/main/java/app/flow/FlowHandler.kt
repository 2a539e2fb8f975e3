/*
 * For kind 2, replaces an OverlayConfig's lists and stats with the new errors and warnings, keeps
 * the old showDetails, and then notifies each listener; any other kind does nothing.
 */
package app.flow

import app.config.OverlayConfig
import app.overlay.OverlayStats

/** Two-argument actions selected by [kind]: 2 takes new errors and warnings into an overlay's state. */
class FlowHandler(@JvmField val kind: Int, @JvmField val target: Any?) : (List<Throwable>, List<Throwable>) -> Unit {
    override fun invoke(errors: List<Throwable>, warnings: List<Throwable>) {
        when (kind) {
            2 -> {
                val config = target as OverlayConfig
                config.queue = ArrayList(errors)
                config.history = ArrayList(warnings)
                config.stats = OverlayStats(config.stats.showDetails, errors.size, warnings.size,
                    errors.joinToString("\n") { it.toString() }, warnings.joinToString("\n") { it.toString() })
                @Suppress("UNCHECKED_CAST")
                config.listeners.toList().forEach { (it as (OverlayStats) -> Unit).invoke(config.stats) }
            }
        }
    }
}
