/*
 * Values of StoreViewModel.selected, which StoreCallback code 0 turns into panel highlights.
 */
package app.premium

/** The store's sections, as the editor and the profile open it. */
enum class StoreSection {
    FILTERS, FRAMES, STICKERS
}
