/*
 * Works on lists of ImagePart in place, so callers see the changes in their own list: one method
 * reorders the list, the other clears each part's colour.
 */
package uihelpers

import albetra.core.model.ImagePart
import app.media.ComparatorFactory

object UiUtils {
    /** Orders the parts by their number (ComparatorFactory 1), so that part n sits at position n - 1. */
    @JvmStatic
    fun sortParts(parts: ArrayList<ImagePart>) {
        parts.sortWith(Comparator(ComparatorFactory(1)))
    }

    /** A new avatar's parts keep their own colours: none is tinted. */
    @JvmStatic
    fun clearPartColors(parts: ArrayList<ImagePart>) {
        for (part in parts) {
            part.clearColor()
        }
    }
}
