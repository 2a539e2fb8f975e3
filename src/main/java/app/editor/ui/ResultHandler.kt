/*
 * A single-method callback that receives the tapped row's adapter position.
 */
package app.editor.ui

/**
 * Hears a tap on a row of the category strip or the item grid (ImageAdapter), by the row's
 * adapter position.
 */
interface ResultHandler {
    fun onResult(position: Int)
}
