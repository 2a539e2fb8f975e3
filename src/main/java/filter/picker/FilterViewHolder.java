/*
 * Binds one filter tile. A payload bind only refreshes the selection overlay or the lock badges. A
 * full bind also sets the label, picks the tile's thumbnail drawable and starts a ThumbnailLoader,
 * which reports back through a TaggedHolder wrapping this holder. The running loader is kept so
 * cancelThumbnailTask can detach it before the next full bind or on recycling. Every bind, of
 * either kind, ends by installing a click listener carrying the current selected and bought flags.
 */
package filter.picker;

import host.PickerHost;

import image.loader.ThumbnailLoader;

import editor.listeners.EditorHolder;
import editor.listeners.FilterSelectionHandler;

import app.holder.TaggedHolder;

import databinding.FilterItemBinding;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import app.threading.MainThreadPoster;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.executor.TaskExecutor;

import albetra.core.App;
import albetra.image_editor.filters.model.FilterType;
import albetra.image_editor.widget.filter_picker.FilterPicker;
import albetra.image_editor.widget.image_editor.ImageEditor;

import com.google.android.material.imageview.ShapeableImageView;

import app.display.DisplayUtils;

import java.util.List;

final public class FilterViewHolder extends RecyclerView.ViewHolder  {
    public final FilterItemBinding binding;
    /**
     * At most one loader per holder. It is replaced on each full bind, after the previous one is
     * cancelled.
     */
    public ThumbnailLoader thumbnailTask;

    public FilterViewHolder(@NonNull FilterItemBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }

    public final void bind(FilterType filterType, PickerHost fragment, int selectedPosition, List<Object> payloads, boolean showLabels, boolean isBought) {
       // Null or empty payloads mean a full bind. Each payload is handled in order, and unknown
       // payloads are ignored.
       boolean payloadNotEmpty = (payloads != null && !payloads.isEmpty());
        // For example, with selectedPosition 3 a holder at position 3 is selected and every other
        // holder is not.
        int position = getAbsoluteAdapterPosition();
        boolean selected = selectedPosition == position;

        if (payloadNotEmpty) {
            for (Object payload : payloads) {
                if (payload.equals("UPDATE_SELECTED_ITEM")) {
                    // The overlay stays hidden for the null entry even when it is selected, as it
                    // is at start with index 0.
                    itemView.setSelected(selected);
                    ((ConstraintLayout) binding.selectedOverlay).setVisibility((selected && filterType != null) ? View.VISIBLE : View.GONE);
                } else if (payload.equals("UPDATE_BOUGHT")) {
                    updateImageVisibility(filterType, isBought);
                }
            }
        } else {
            int resId;
            updateImageVisibility(filterType, isBought);
            itemView.setSelected(selected);
            ((ConstraintLayout) binding.selectedOverlay).setVisibility((selected && filterType != null) ? View.VISIBLE : View.GONE);

            if (filterType != null) {
                // Without showLabels the label text is left unchanged. The text comes from the
                // enum's toString.
                if (showLabels) {
                    ((AppCompatTextView) binding.label).setText(filterType.toString());
                }

                // The switch has no default, so it must name every FilterType constant to compile.
                resId = switch (filterType) {
                    case AMAZON -> 2131165766;
                    case BLUE_MESS -> 2131165768;
                    case MARS -> 2131165784;
                    case CLARENDON -> 2131165772;
                    case CIRCUIT -> 2131165771;
                    case CRUZ -> 2131165777;
                    case ELEGANT -> 2131165778;
                    case HAAN -> 2131165781;
                    case LIME -> 2131165782;
                    case METROPOLIS -> 2131165785;
                    case RISE -> 2131165792;
                    case LUCID -> 2131165783;
                    case STRUCK -> 2131165794;
                    case WAVE -> 2131165795;
                    case CARTOON -> 2131165770;
                    case GRAY_CARTOON -> 2131165780;
                    case COLOR_CARTOON -> 2131165775;
                    case PENCIL_SKETCH -> 2131165789;
                    case COLOR_SKETCH -> 2131165776;
                    case AUDREY -> 2131165767;
                    case BOOK -> 2131165769;
                    case CMARKER -> 2131165773;
                    case COLORBRIGHT -> 2131165774;
                    case FELTPEN -> 2131165779;
                    case OIL_PAINT -> 2131165786;
                    case OLD_MAN -> 2131165787;
                    case OUTLINE -> 2131165788;
                    case PIXEL_ART -> 2131165790;
                    case PRINT -> 2131165791;
                    case ADELE -> 2131165765;
                    case STARLIT -> 2131165793;
                    case WHISPER -> 2131165796;
                };
            } else {
                ((AppCompatTextView) binding.label).setText("");
                // The null entry gets a fixed drawable and an empty label.
                resId = 2131165403;
            }

            // Detaching the previous loader first keeps an older load from delivering into this
            // reused holder.
            cancelThumbnailTask();
            Context context = itemView.getContext();
            FilterPickerListener listener = ((FilterPicker) fragment.picker).listener;
            MainThreadPoster appDelegate = null;
            TaskExecutor executor;
            EditorHolder editorListener;
            // Thumbnails are rendered only once the editor has an image loaded
            if (listener != null && (editorListener = ((FilterSelectionHandler) listener).settings.listener) != null && ((ImageEditor) ((TaggedHolder) editorListener).delegate).holder.bitmapLiveData.getValue() != null) {
                executor = App.backgroundExecutor;
            } else {
                executor = null;
            }
            // The same editor-and-bitmap chain is checked again, so appDelegate is set under the
            // same rule as executor. The loader created below asks for one eighth of the screen
            // size using integer division, for example 135 by 300 on a 1080 by 2400 screen.
            if (listener != null) {
                EditorHolder settingsListener = ((FilterSelectionHandler) listener).settings.listener;
                if (settingsListener != null && ((ImageEditor) ((TaggedHolder) settingsListener).delegate).holder.bitmapLiveData.getValue() != null) {
                    appDelegate = App.mainThreadExecutor;
                }
            }
            (this.thumbnailTask = new ThumbnailLoader(context, executor, appDelegate))
                    .load(resId, DisplayUtils.screenWidth() / 8, DisplayUtils.screenHeight() / 8, new TaggedHolder(4, this));

        }

        // Argument order matches the listener's constructor: bought flag, then selected flag.
        // Installing it here, on payload binds too, keeps the selected flag current after
        // setSelectedPosition.
        itemView.setOnClickListener(new FilterItemClickListener(this, filterType, isBought, selected, fragment));
    }

    /**
     * Does nothing when no loader is held, so it can be called repeatedly. Clearing the callback
     * and the pending list stops a loader still running from reaching this holder.
     */
    public final void cancelThumbnailTask() {
        ThumbnailLoader task = thumbnailTask;
        if (task == null) return;

        task.callback = null;
        task.pending.clear();
        thumbnailTask = null;
    }

    /**
     * Both badges show only for a real filter that is not bought; the null entry never shows them.
     */
    public final void updateImageVisibility(FilterType filterType, boolean isBought) {
        ((ShapeableImageView) binding.lockBackground).setVisibility((filterType == null || isBought) ? View.GONE : View.VISIBLE);
        ((AppCompatImageView) binding.lockIcon).setVisibility((filterType == null || isBought) ? View.GONE : View.VISIBLE);
    }

}
