/*
 * String helpers for file names: appendExtension("a", ".jpg") gives "a.jpg" and leaves "a.jpg"
 * alone, with a case-sensitive match, and concat adds no separator, so "out" and "a.jpg" join to
 * "outa.jpg".
 */
package app.storage2

object FileNameUtils {
    /** The name with the extension added, unless it already ends with it. */
    @JvmStatic
    fun appendExtension(name: String, extension: String): String =
        if (name.endsWith(extension)) name else name + extension

    /** The path of name inside dir (dir ending with its separator). */
    @JvmStatic
    fun concat(dir: String, name: String): String = dir + name
}
