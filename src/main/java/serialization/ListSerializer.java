/*
 * Converts between a list of strings and JSON array text: serialize writes it, and parse reads it
 * back, dropping what it cannot read.
 */
package serialization;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a list of strings into the text a preference keeps (kind 2), and back.
 */
public final class ListSerializer {
    public final int kind;

    public ListSerializer(int kind) {
        this.kind = kind;
    }

    public String serialize(List<String> list) {
        return new JSONArray(list).toString();
    }

    /** The strings of a serialized list; none for missing or unreadable text. */
    public static ArrayList<String> parse(String text) {
        ArrayList<String> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        try {
            // Malformed text fails in this constructor and gives an empty list; only an element
            // that getString rejects leaves a partial list.
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException ignored) {
        }
        return list;
    }
}
