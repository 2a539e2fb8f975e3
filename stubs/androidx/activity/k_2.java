// Stand-in for androidx.activity's ActivityResultRegistry under the shrunk name the code uses
// (k_2): the served class keeps the key maps that the launchers read private.
package androidx.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.crypto.IssuerFinder;
import app.result.ActivityResultPair;

public abstract class k_2 {
    /** Request code of each registered key. */
    public final Map<String, Integer> b = new HashMap<>();
    /** Keys launched and waiting for their result. */
    public final ArrayList<String> d = new ArrayList<>();
    /** Key of each request code. */
    public final Map<Integer, String> a = new HashMap<>();
    /** Callback and contract (ActivityResultPair) of each key. */
    public final Map<String, Object> e_4 = new HashMap<>();
    /** Results that came before their callback, by key. */
    public final Map<String, Object> f = new HashMap<>();
    /** Raw results (ActivityResult) that came before their callback, by key. */
    public final Bundle g = new Bundle();

    /**
     * Hands the result of the request code to its waiting callback, or keeps it for the key until
     * a callback is registered; false when no key has the request code.
     */
    public boolean a(int requestCode, int resultCode, Intent data) {
        String key = a.get(requestCode);
        if (key == null) {
            return false;
        }
        ActivityResultPair pair = (ActivityResultPair) e_4.get(key);
        if (pair != null && d.remove(key)) {
            // This stub does not call the contract's parseResult; androidx.activity hands the
            // callback the contract's parsed result.
            pair.getCallback().onResult(new ActivityResult(resultCode, data));
        } else {
            f.remove(key);
            g.putParcelable(key, new ActivityResult(resultCode, data));
        }
        return true;
    }

    /** Starts the contract's request for the input under the request code. */
    public abstract void b(int requestCode, IssuerFinder contract, Object input);
}
