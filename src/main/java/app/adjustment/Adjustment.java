/*
 * Subclasses supply apply; name is a public field any code may set directly, and getName only
 * returns it.
 */
package app.adjustment;

/**
 * One step of a colour chain (app.filter.registry.FilterRegistry), working on the CPU. The name
 * tells the slider-made steps ("custom_brightness" ...) apart; built-in steps have none.
 */
public abstract class Adjustment {
    public String name = "";

    public String getName() {
        return name;
    }

    /** Changes the ARGB pixels of a width x height image in place. */
    public abstract void apply(int[] pixels, int width, int height);
}
