/*
 * Turns the old saved-avatar text into lists of parts and hands each avatar's array to
 * StateJson.parseParts.
 */
package serial

import albetra.core.model.ImagePart
import org.json.JSONArray
import org.json.JSONException
import stateio.StateJson

object SavedAvatarsParser {
    /**
     * Reads the avatars that older versions saved (PREF_SAVED_IMAGES): a JSON array with one array
     * of parts per avatar, each in AppConfig.saveState's form. An unreadable text gives the avatars
     * read before the fault.
     */
    @JvmStatic
    fun parse(json: String?): ArrayList<List<ImagePart>> {
        val avatars = ArrayList<List<ImagePart>>()
        try {
            // Malformed text fails here, before any avatar is added, and gives an empty list; an
            // element that is not an array stops the loop later on.
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                avatars.add(StateJson.parseParts(array.getJSONArray(i).toString()))
            }
        } catch (e: JSONException) {
        }
        return avatars
    }
}
