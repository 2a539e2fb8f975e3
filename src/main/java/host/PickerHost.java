/*
 * Pairs a picker object with its kind number in an immutable holder, so callers can tell the two
 * pickers apart by kind.
 */
package host;

/**
 * What a picker's adapter holds of its picker: kind 6 the filter picker, 8 the frames picker.
 */
public final class PickerHost {
    public final int kind;
    public final Object picker;

    public PickerHost(int kind, Object picker) {
        this.kind = kind;
        this.picker = picker;
    }
}
