/*
 * Starts an activity-result request stored under a key. launch looks the key up in the registrar
 * and throws IllegalStateException, naming the contract and input, when nothing is found.
 * Otherwise it passes the number found as the request code, together with the contract and input,
 * back to the registrar.
 */
package app.result;

import androidx.activity.k_2;

import app.crypto.IssuerFinder;

import utils.BitmapUtils;

import java.util.ArrayList;

public final class ActivityLauncher extends BitmapUtils {
    public final String key;
    public final k_2 registry;
    public final IssuerFinder contract;

    public ActivityLauncher(k_2 registrar, String key, IssuerFinder contract) {
        this.registry = registrar;
        this.key = key;
        this.contract = contract;
    }

    public final void launch(Object input) {
        k_2 registrar = this.registry;
        Object codeObj = registrar.b.get(this.key);
        IssuerFinder contract = this.contract;

        if (codeObj == null) {
            StringBuilder sb = new StringBuilder("Attempting to launch an unregistered ActivityResultLauncher with contract ");
            sb.append(contract);
            sb.append(" and input ");
            sb.append(input);
            sb.append(". You must ensure the ActivityResultLauncher is registered before calling launch().");
            throw new IllegalStateException(sb.toString());
        }

        int requestCode = ((Number) codeObj).intValue();
        String key = this.key;
        ArrayList pending = registrar.d;
        // The key is added before the call and removed if the call throws, so a failed launch
        // leaves no extra entry in the list; the exception still propagates to the caller.
        pending.add(key);
        try {
            registrar.b(requestCode, contract, input);
        } catch (Exception e) {
            pending.remove(key);
            throw e;
        }
    }
}
