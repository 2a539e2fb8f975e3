/*
 * Kinds other than 5 and 23 do nothing. Both cast p1 without checks, and 23 also needs target to
 * be an OverlayController whose state is an OverlayConfig, or a ClassCastException follows.
 */
package app.actions

import app.config.OverlayConfig
import app.holder.OverlayController
import app.state.StateSource

/**
 * One-argument actions selected by [kind]: 5 adds the elements of a polymorphic descriptor; 23 takes a
 * changed binding's errors into an error overlay.
 */
class ActionLambda(@JvmField val kind: Int, @JvmField val target: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            5 -> (p1 as M5.h).elementNames.apply {
                add("type")
                add("value")
            }
            23 -> {
                val binding = p1 as StateSource
                ((target as OverlayController).state as OverlayConfig).flowHandler.invoke(binding.errors, binding.warnings)
            }
        }
    }
}
