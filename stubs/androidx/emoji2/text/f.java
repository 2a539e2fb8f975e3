// Stand-in for Play services' ListenerHolder (a listener and its key), which the shrinker left
// under this name; the location client that registers it through it is not served here.
package androidx.emoji2.text;

public final class f {
    /** The listener. */
    public final Object b;
    /** Its key (app.callbacks.CallbackKey), or null when it has none. */
    public final Object c;

    public f(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
