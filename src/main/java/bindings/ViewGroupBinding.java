/*
 * Positional holder of six untyped views shared by several layouts, so what a field means depends
 * on which binding built it. Readers cast each field themselves.
 */
package bindings;

/**
 * Six views by position, as a view binding holds them. MainActivity's binding: first the root
 * ConstraintLayout, second the bottom bar (the banner's host), third the editor's binding (EditorBinding),
 * fourth the main screen's MainLayoutBinding, fifth the loading overlay (CompositeHolder), sixth
 * the container the screens are attached to. The main screen's tab panel: its six tabs.
 */
public final class ViewGroupBinding {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * Nothing here checks the fields for null or type.
     */
    public ViewGroupBinding(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
}
