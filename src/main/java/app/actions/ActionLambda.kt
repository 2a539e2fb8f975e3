package app.actions

/** One-argument actions selected by [kind]: 5 adds the elements of a polymorphic descriptor. */
class ActionLambda(@JvmField val kind: Int, @JvmField val target: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            5 -> (p1 as M5.h).elementNames.apply {
                add("type")
                add("value")
            }
        }
    }
}
