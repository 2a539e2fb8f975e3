package io.github.japskiddin.colorpickerview.listeners;

/** Stand-in for the colour picker library's ColorListener (see ColorPickerView). */
public interface ColorListener {
    void onColorSelected(int color, boolean fromUser);
}
