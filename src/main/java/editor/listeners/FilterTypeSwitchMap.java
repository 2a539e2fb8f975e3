/*
 * Holds a lookup table from each FilterType's ordinal to a case number from 1 to 6, so code can
 * switch on the six listed filter types.
 */
package editor.listeners;

import albetra.image_editor.filters.model.FilterType;

public abstract class FilterTypeSwitchMap {
    /**
     * Sized by the enum's constant count at run time; types not listed below keep 0.
     */
    public static final int[] $SwitchMap$albetra$image_editor$filters$model$FilterType = new int[FilterType.values().length];

    static {
        // Catching NoSuchFieldError lets the table build even when a listed constant is missing
        // from the FilterType loaded at run time; that slot then stays 0.
        try {
            $SwitchMap$albetra$image_editor$filters$model$FilterType[FilterType.COLOR_CARTOON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$albetra$image_editor$filters$model$FilterType[FilterType.GRAY_CARTOON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$albetra$image_editor$filters$model$FilterType[FilterType.PENCIL_SKETCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$albetra$image_editor$filters$model$FilterType[FilterType.COLOR_SKETCH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$albetra$image_editor$filters$model$FilterType[FilterType.PIXEL_ART.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$albetra$image_editor$filters$model$FilterType[FilterType.OIL_PAINT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
