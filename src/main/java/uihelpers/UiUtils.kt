package uihelpers

import albetra.core.model.ImagePart

object UiUtils {
    /**
     * Orders the parts by the number their name starts with ("2_5.1.png" counts as 2), so that
     * part n sits at position n - 1. Parts with no name go last.
     */
    @JvmStatic
    fun sortParts(parts: ArrayList<ImagePart>) {
        parts.sortBy { part -> part.imageName?.takeWhile { it.isDigit() }?.toIntOrNull() ?: Int.MAX_VALUE }
    }

    /** A new avatar's parts keep their own colours: none is tinted. */
    @JvmStatic
    fun applyPartColors(parts: ArrayList<ImagePart>) {
        for (part in parts) {
            part.clearColor()
        }
    }
}
