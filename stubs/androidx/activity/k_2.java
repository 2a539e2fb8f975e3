// Stand-in for androidx.activity's ActivityResultRegistry under the shrunk name the code uses
// (k_2): the served class keeps the key maps that the launchers read private.
package androidx.activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.crypto.IssuerFinder;

public abstract class k_2 {
    /** Request code of each registered key. */
    public final Map<String, Integer> b = new HashMap<>();
    /** Keys launched and waiting for their result. */
    public final ArrayList<String> d = new ArrayList<>();

    /** Starts the contract's request for the input under the request code. */
    public abstract void b(int requestCode, IssuerFinder contract, Object input);
}
