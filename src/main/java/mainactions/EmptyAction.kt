/*
 * A no-op Runnable for dialog buttons that need an action but do nothing else.
 */
package mainactions

/** A dialog button's action that does nothing beyond closing the dialog. */
class EmptyAction(@JvmField val kind: Int) : Runnable {
    override fun run() {
    }
}
