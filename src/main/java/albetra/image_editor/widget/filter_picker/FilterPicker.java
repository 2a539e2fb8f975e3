/*
 * Hosts a filter list. The constructor inflates the picker layout, requires a RecyclerView child,
 * wraps it in a binding and builds a FilterAdapter whose label flag starts from the config's
 * filtersUnlocked value. hide() takes the picker off screen and detaches the adapter, and setDebug
 * later overrides the label flag.
 */
package albetra.image_editor.widget.filter_picker;

import config.AppConfig;

import host.PickerHost;

import filter.picker.FilterAdapter;
import filter.picker.FilterPickerListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import databinding.SingleViewBinding;

import albetra.image_editor.R;

import views.ViewLookup;

public class FilterPicker extends FrameLayout {

    public final SingleViewBinding binding;
    public final FilterAdapter adapter;

    public FilterPickerListener listener;

    public FilterPicker(final Context context, final AttributeSet attrs) {
        super(context, attrs, -1);

        final LayoutInflater inflater = LayoutInflater.from(this.getContext());
        final View root = inflater.inflate(R.layout.view_filter_picker, this, false);
        this.addView(root);

        // A missing RecyclerView fails construction at once, with the id's resource name in the
        // message, rather than later at first use.
        final RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(2131296944, root);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131296944)));
        }
        final LinearLayout layout = (LinearLayout) root;
        this.binding = new SingleViewBinding(6, recyclerView);

        final boolean showLabels = AppConfig.getInstance(getContext()).filtersUnlocked;
        final PickerHost hideCallback = new PickerHost(6, this);

        this.adapter = new FilterAdapter(showLabels, hideCallback);
    }

    /**
     * A picker that is already gone returns early, so repeated calls do nothing; otherwise the
     * adapter is cleared from the list after hiding.
     */
    public final void hide() {
        if (this.getVisibility() == View.GONE) return;
        this.setVisibility(View.GONE);
        ((RecyclerView) binding.view).setAdapter(null);
    }

    public void setDebug(final boolean enabled) {
        // notifyDataSetChanged makes every bound row rebind, so the new flag shows without
        // tracking which rows changed.
        adapter.showLabels = enabled;
        adapter.notifyDataSetChanged();
    }

    public void setListener(final FilterPickerListener listener) {
        this.listener = listener;
    }
}
