/*
 * Evaluates a colour function in one of three modes set by the constructor: getter reads a
 * channel, operation writes one, or source takes a colour given as a string. Each public
 * constructor fills just one of the three fields, and evaluate checks source first, then getter,
 * then falls through to operation.
 */
package app.shader.property;

import android.graphics.Color;

import app.property.accessor.BinaryOperation;
import app.property.accessor.Getter;

import java.util.ArrayList;
import java.util.List;

/**
 * A color function of the expressions: reads a channel of a color (one argument) or sets it (a
 * second argument, 0..255). A chained function takes the color as a "#RRGGBB"/"#AARRGGBB" string
 * and hands it on to the function it wraps.
 */
public abstract class ColorPropertyRoot {
    public final Getter getter;
    public final BinaryOperation operation;
    public final ColorPropertyRoot source;

    public ColorPropertyRoot(Getter getter) {
        this(getter, null, null);
    }

    public ColorPropertyRoot(BinaryOperation operation) {
        this(null, operation, null);
    }

    public ColorPropertyRoot(ColorPropertyRoot source) {
        this(null, null, source);
    }

    public ColorPropertyRoot(ColorPropertyRoot source, byte marker) {
        this(null, null, source);
    }

    private ColorPropertyRoot(Getter getter, BinaryOperation operation, ColorPropertyRoot source) {
        this.getter = getter;
        this.operation = operation;
        this.source = source;
    }

    public abstract String getPropertyName();

    public Object evaluate(List<?> args) {
        if (source != null) {
            // Copies args so the caller's list keeps its string; only index 0 is replaced, and
            // later arguments pass on as they are.
            List<Object> parsed = new ArrayList<>(args);
            // For example "#80FF0000" parses to 0x80FF0000, and a source that reads ALPHA returns
            // 128; parseColor throws IllegalArgumentException on a string it cannot read.
            parsed.set(0, Color.parseColor((String) args.get(0)));
            return source.evaluate(parsed);
        }
        int color = (Integer) args.get(0);
        // The getter path ignores any second argument; the setter path accepts any Number and
        // truncates it, so 12.7 becomes 12 before the channel is written.
        return getter != null ? getter.get(color) : operation.apply(color, ((Number) args.get(1)).intValue());
    }
}
