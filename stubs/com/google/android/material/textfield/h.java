// Stand-in for the drop-down menu's end-icon delegate under the shrunk name the code uses (h):
// h its text view, m whether the menu showed, t(checked) checks the icon.
package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

public class h {
    public final TextInputLayout layout;
    public final AutoCompleteTextView h;
    public boolean m;

    public h(TextInputLayout layout, AutoCompleteTextView h) {
        this.layout = layout;
        this.h = h;
    }

    public void t(boolean checked) {
        layout.setEndIconActivated(checked);
    }
}
