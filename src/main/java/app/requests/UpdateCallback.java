package app.requests;

import android.os.IInterface;

/** The binder the location service reports a finished update request to. */
public interface UpdateCallback extends IInterface {
}
