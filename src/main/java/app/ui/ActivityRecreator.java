/*
 * Looks up private Activity fields and ActivityThread methods by reflection, once at class load,
 * and keeps them in static fields. Any lookup that fails leaves its field null, so each handle
 * must be checked before use.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The activity-thread handles that relaunching an activity before API 28 uses (TaskRunnable 0),
 * looked up once; a handle that the platform lacks stays null.
 */
public final class ActivityRecreator {
    /**
     * Bound to the main looper, so runnables posted to it run on the main thread, whichever thread
     * loaded the class.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    /**
     * Two arities of performStopActivity are looked up; either may be null, so callers use
     * whichever one resolved.
     */
    public static final Method performStopActivity3ParamsMethod = method("performStopActivity", android.os.IBinder.class, boolean.class, String.class);
    public static final Method performStopActivity2ParamsMethod = method("performStopActivity", android.os.IBinder.class, boolean.class);
    public static final Method requestRelaunchActivityMethod = method("requestRelaunchActivity", android.os.IBinder.class,
            java.util.List.class, java.util.List.class, int.class, boolean.class, android.content.res.Configuration.class,
            android.content.res.Configuration.class, boolean.class, boolean.class);

    private ActivityRecreator() {
    }

    /**
     * Catching Throwable keeps a missing field or a refused setAccessible from failing the static
     * initializer, which would leave the whole class unusable.
     */
    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Gives the same null fallback for ActivityThread methods, which are found by class name
     * because that class is not public API.
     */
    private static Method method(String name, Class<?>... types) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }
}
