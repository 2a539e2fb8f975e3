/*
 * A bare enum without fields or methods; ordinal() gives each filter's place, from 0 for
 * COLOR_CARTOON to 31 for ELEGANT.
 */
package albetra.image_editor.filters.model;

/**
 * The editor's 32 filters, in the order of the filter strip (filter.picker.FilterAdapter). The
 * constant's name is shown as its label.
 */
public enum FilterType {
    COLOR_CARTOON, CIRCUIT, PIXEL_ART, MARS, FELTPEN, RISE, CMARKER, OUTLINE, AUDREY, CARTOON,
    OLD_MAN, METROPOLIS, ADELE, CRUZ, WHISPER, GRAY_CARTOON, COLOR_SKETCH, COLORBRIGHT, BOOK, WAVE,
    PENCIL_SKETCH, OIL_PAINT, AMAZON, LUCID, STARLIT, PRINT, LIME, STRUCK, CLARENDON, HAAN,
    BLUE_MESS, ELEGANT
}
