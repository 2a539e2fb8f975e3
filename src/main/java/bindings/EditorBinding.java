/*
 * Immutable bag of four untyped slots plus a kind tag. Readers cast each slot according to kind,
 * so a slot holds different things in different roles.
 */
package bindings;

/**
 * MainActivity's editor binding (kind 8), merged with other roles: c the root ConstraintLayout,
 * d the recording indicator, e the ImageEditorSettings, f the ImageEditor. A file thumbnail load
 * (TaskRunnable 25) keeps its main-thread poster in c, the weak context in d and the path in f;
 * the emoji metadata (TaskRunnable 14) keeps the typeface in c and the metadata in d.
 */
public final class EditorBinding {
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final int kind;

    public EditorBinding(Object c, Object d, Object e, Object f, int kind) {
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.kind = kind;
    }

    /**
     * Shortcut for the emoji-metadata role: it fills c and d, leaves e and f null and sets kind
     * 14.
     */
    public EditorBinding(Object typeface, Object metadata) {
        this(typeface, metadata, null, null, 14);
    }
}
