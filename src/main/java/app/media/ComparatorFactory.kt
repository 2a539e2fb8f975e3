package app.media

import android.util.Log
import albetra.core.model.ImageItem
import albetra.core.model.ImagePart

class ComparatorFactory(
    val comparatorType: Int
) : (Any?, Any?) -> Int {

    /**
     * Each type casts both arguments to its element type, so a list of another type throws
     * ClassCastException.
     */
    override fun invoke(o: Any?, o2: Any?): Int {
        return when (comparatorType) {
            0 -> { // file names, by the number between the first and the last dot
                val num = o as String
                val num2 = o2 as String
                val indexOf = num.indexOf(".")
                val num12 = num2.indexOf(".")
                if (indexOf < num.lastIndexOf(".") && num12 < num2.lastIndexOf(".")) {
                    // This is the text between the first and last dot, cut at its first
                    // underscore. For example, "img.12_b.png" gives 12 and "img.3.png" gives 3, so
                    // 12 sorts after 3 numerically.
                    var firstPart1 = num.substring(indexOf + 1, num.lastIndexOf("."))
                    var firstPart2 = num2.substring(num12 + 1, num2.lastIndexOf("."))
                    if (firstPart1.contains("_")) {
                        firstPart1 = firstPart1.substring(0, firstPart1.indexOf("_"))
                    }
                    if (firstPart2.contains("_")) {
                        firstPart2 = firstPart2.substring(0, firstPart2.indexOf("_"))
                    }
                    // Both extracted parts must parse as Int, or NumberFormatException is thrown.
                    firstPart1.toInt() - firstPart2.toInt()
                } else {
                    // Used when either name has fewer than two dots.
                    compareValues(num, num2)
                }
            }
            1 -> { // image parts, by the number before the first dot of the image name
                val num = o as ImagePart
                val num2 = o2 as ImagePart
                val indexOf = num.imageName.indexOf(".")
                val num12 = num2.imageName.indexOf(".")
                if (indexOf != -1 && num12 != -1) {
                    // Only the prefix before the first dot, cut at its underscore, is compared, so
                    // "10.png" sorts after "9.png" and "2_5.1.png" counts as 2.
                    val firstPart1 = num.imageName.substring(0, indexOf).substringBefore("_")
                    val firstPart2 = num2.imageName.substring(0, num12).substringBefore("_")
                    Log.d("sortMainArray", "firstPart1 $firstPart1 firstPart2 $firstPart2")
                    firstPart1.toInt() - firstPart2.toInt()
                } else {
                    compareValues(num.imageName, num2.imageName)
                }
            }
            else -> { // image items, by the number before the first dot of the preview
                val num = o as ImageItem
                val num2 = o2 as ImageItem
                val indexOf = num.preview.indexOf(".")
                val num12 = num2.preview.indexOf(".")
                if (indexOf != -1 && num12 != -1) {
                    val firstPart1 = num.preview.substring(0, indexOf)
                    val firstPart2 = num2.preview.substring(0, num12)
                    Log.d("sortMainArray", "firstPart1 $firstPart1 firstPart2 $firstPart2")
                    firstPart1.toInt() - firstPart2.toInt()
                } else {
                    compareValues(num.preview, num2.preview)
                }
            }
        }
    }
}
