// Stand-in for a text field's end-icon delegate under the shrunk name the code uses (c_2): t(shown)
// shows or hides its icon.
package com.google.android.material.textfield;

public class c_2 {
    public final TextInputLayout layout;

    public c_2(TextInputLayout layout) {
        this.layout = layout;
    }

    public void t(boolean shown) {
        layout.setEndIconVisible(shown);
    }
}
