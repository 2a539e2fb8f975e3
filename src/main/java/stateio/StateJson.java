/*
 * Rebuilds ImagePart objects from a JSON array of objects that each hold a name and a colour.
 */
package stateio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import albetra.core.model.ImagePart;

import java.util.ArrayList;

/**
 * Reads the avatar's parts back from the text that AppConfig.saveState stores.
 */
public final class StateJson {
    private StateJson() {
    }

    /** An unreadable text gives the parts read before the fault, or none. */
    public static ArrayList<ImagePart> parseParts(String json) {
        ArrayList<ImagePart> parts = new ArrayList<>();
        try {
            // Malformed text fails here, so no parts are returned.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // isNull is true both for a missing key and for JSON null, and either one gives a
                // part with a null name.
                ImagePart part = new ImagePart(object.isNull("name") ? null : object.getString("name"));
                // A missing colour, or one that is not a number, becomes -1.
                part.setColor(object.optInt("color", -1));
                parts.add(part);
            }
        } catch (JSONException ignored) {
        }
        return parts;
    }
}
