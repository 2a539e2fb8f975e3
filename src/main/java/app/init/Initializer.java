/*
 * create builds the component from a Context, and dependencies lists what must be created before
 * it.
 */
package app.init;

import android.content.Context;

import java.util.List;

/** A component made at start-up, after the initializer classes it depends on. */
public interface Initializer {
    Object create(Context context);

    List dependencies();
}
