// Stand-in for a time picker's presenter under the shrunk name the code uses (e_2): g() shows
// its time again.
package com.google.android.material.timepicker;

public abstract class e_2 {
    public abstract void g();
}
