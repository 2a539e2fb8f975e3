/*
 * Maps a crop-ratio button's position to a width:height pair and hands it, with the clicked view,
 * to the CropSelector. Each button gets its own listener carrying its index.
 */
package editor.listeners;

import android.view.View;

import albetra.image_editor.widget.CropSelector;

public final class CropRatioClickListener implements View.OnClickListener {

    /**
     * Positions 0 to 7 map to the ratios marked below; 8 and any other value, negatives included,
     * fall through to the default 4:3.
     */
    public final int index;

    public final CropSelector cropSelector;

    public CropRatioClickListener(CropSelector cropSelector, int index) {

        this.index = index;

        this.cropSelector = cropSelector;

    }

    @Override

    public final void onClick(View view) {

        CropSelector selector = cropSelector;

        switch (index) {

            case 0:

                selector.select(view, 1, 1);

                return; // 1:1

            case 1:

                selector.select(view, 1, 2);

                return; // 1:2

            case 2:

                selector.select(view, 1, 3);

                return; // 1:3

            case 3:

                selector.select(view, 2, 3);

                return; // 2:3

            case 4:

                selector.select(view, 3, 4);

                return; // 3:4

            case 5:

                selector.select(view, 2, 1);

                return; // 2:1

            case 6:

                selector.select(view, 3, 1);

                return; // 3:1

            case 7:

                selector.select(view, 3, 2);

                return; // 3:2

            default:

                // Reached by every index outside 0 to 7.
                selector.select(view, 4, 3);
        }
    }
}
