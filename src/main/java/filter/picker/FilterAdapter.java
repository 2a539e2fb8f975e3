/*
 * Feeds a RecyclerView with a fixed, ordered list of filter types, led by a null entry that the
 * holder draws with an empty label, no lock badges and no selection overlay. The adapter keeps the
 * selected index. It passes that index, the label flag and the lock flag into
 * FilterViewHolder.bind for every bind. A selection change rebinds only the old and new rows, with
 * a payload, so only their overlays refresh. Each new holder gets a binding built from six child
 * views that must all be present. Recycled holders drop their pending thumbnail load.
 */
package filter.picker;

import host.PickerHost;

import databinding.FilterItemBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import albetra.image_editor.filters.model.FilterType;

import com.google.android.material.imageview.ShapeableImageView;

import views.ViewLookup;

import java.util.ArrayList;
import java.util.List;

final public class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {
    /**
     * Starts at 0, the null entry. Writing the field directly does not refresh any row, so
     * selection changes should go through setSelectedPosition.
     */
    public int selectedPosition = 0;
    /**
     * Read only on full binds, and the label is set only when this is true, so changing it shows
     * nowhere until rows are fully rebound.
     */
    public boolean showLabels = false;
    /**
     * List order is display order, and index equals adapter position.
     */
    public final ArrayList<FilterType> filters = new ArrayList<>();
    public final PickerHost pickerHost;
    /**
     * Passed to bind as its last argument. There, true hides the lock badges and lets a click
     * select the filter instead of opening the store.
     */
    public boolean isLocked;

    public FilterAdapter(boolean isLocked, PickerHost pickerHost) {
        this.pickerHost = pickerHost;
        this.isLocked = isLocked;

        // Position 0 holds null rather than a FilterType, so code reading this list must allow for
        // a null entry.
        filters.add(null);
        filters.add(FilterType.COLOR_CARTOON);
        filters.add(FilterType.CIRCUIT);
        filters.add(FilterType.PIXEL_ART);
        filters.add(FilterType.MARS);
        filters.add(FilterType.FELTPEN);
        filters.add(FilterType.RISE);
        filters.add(FilterType.CMARKER);
        filters.add(FilterType.OUTLINE);
        filters.add(FilterType.AUDREY);
        filters.add(FilterType.CARTOON);
        filters.add(FilterType.OLD_MAN);
        filters.add(FilterType.METROPOLIS);
        filters.add(FilterType.ADELE);
        filters.add(FilterType.CRUZ);
        filters.add(FilterType.WHISPER);
        filters.add(FilterType.GRAY_CARTOON);

        filters.add(FilterType.COLOR_SKETCH);
        filters.add(FilterType.COLORBRIGHT);
        filters.add(FilterType.BOOK);
        filters.add(FilterType.WAVE);


        filters.add(FilterType.PENCIL_SKETCH);
        filters.add(FilterType.OIL_PAINT);
        filters.add(FilterType.AMAZON);
        filters.add(FilterType.LUCID);

        filters.add(FilterType.STARLIT);
        filters.add(FilterType.PRINT);
        filters.add(FilterType.LIME);
        filters.add(FilterType.STRUCK);
        filters.add(FilterType.CLARENDON);
        filters.add(FilterType.HAAN);
        filters.add(FilterType.BLUE_MESS);
        filters.add(FilterType.ELEGANT);


    }

    public final void setSelectedPosition(int selectedPosition) {
        // The old row is notified before the field is overwritten; otherwise its overlay would
        // never be cleared. The string must match the payload checked in FilterViewHolder.bind.
        // Choosing the already selected index notifies that row twice, with the same result.
        notifyItemChanged(this.selectedPosition, "UPDATE_SELECTED_ITEM");
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.selectedPosition, "UPDATE_SELECTED_ITEM");
    }

    @Override
    public final int getItemCount() {
        return filters.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        // A null payload list makes bind do a full bind, which includes starting a new thumbnail
        // load.
        holder.bind(filters.get(position), pickerHost, selectedPosition, null, showLabels, isLocked);
    }

    @Override
    public final void onBindViewHolder(@NonNull FilterViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView passes an empty list when no payload was queued, and bind treats empty the
        // same as null.
        holder.bind(filters.get(position), pickerHost, selectedPosition, payloads, showLabels, isLocked);
    }

    @NonNull
    @Override
    public final FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492950, parent, false);
        // Id reported when a required child view is missing
        int missingId = 2131296626;
        ConstraintLayout layout = (ConstraintLayout) ViewLookup.findChildViewById(2131296626, view);
        if (layout != null) {
            // missingId is moved forward before each lookup, so on failure it holds the ID of the
            // first view not found.
            missingId = 2131296703;
            if ((ShapeableImageView) ViewLookup.findChildViewById(2131296703, view) != null) {
                missingId = 2131296710;
                ShapeableImageView view1 = (ShapeableImageView) ViewLookup.findChildViewById(2131296710, view);
                if (view1 != null) {
                    missingId = 2131296735;
                    AppCompatImageView view2 = (AppCompatImageView) ViewLookup.findChildViewById(2131296735, view);
                    if (view2 != null) {
                        missingId = 2131296736;
                        ShapeableImageView view3 = (ShapeableImageView) ViewLookup.findChildViewById(2131296736, view);
                        if (view3 != null) {
                            missingId = 2131297099;
                            AppCompatTextView view4 = (AppCompatTextView) ViewLookup.findChildViewById(2131297099, view);
                            if (view4 != null) {
                                // The inflated root itself is cast to ConstraintLayout, so the
                                // layout's root must be one.
                                FilterItemBinding binding = new FilterItemBinding((ConstraintLayout) view, layout, view1, view2, view3, view4);
                                return new FilterViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        // The resource name makes the exception message readable instead of a bare number.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewRecycled(@NonNull FilterViewHolder holder) {
        // Cancelling first keeps a load started for the old position from reaching this holder
        // once it is reused.
        holder.cancelThumbnailTask();
        super.onViewRecycled(holder);
    }

}
