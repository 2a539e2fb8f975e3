/*
 * Wraps a listener holder in a local Binder; asBinder returns the object itself, since it is both
 * the interface and the binder.
 */
package app.holder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import androidx.emoji2.text.f;

/** The binder through which the location service reaches one registered listener. */
public final class ListenerTransport extends Binder implements IInterface {
    public f listenerHolder;

    public ListenerTransport(f listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
