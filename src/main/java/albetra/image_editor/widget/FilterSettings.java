/*
 * Shows a panel of adjustment slider rows with reset and close buttons, and starts hidden and
 * empty. The constructor binds the three required children into a FilterSettingsBinding and wires
 * the two buttons. Each add method inflates a SliderRowBinding row, sets its icon and content
 * description, and configures the seek bar's range, start value and change listener. It then hands
 * the row to addRow, which appends it to binding.rows. Rows accumulate in call order until
 * binding.rows is emptied, which ImageEditorSettings.setMode does on every mode change while also
 * hiding the panel.
 */
package albetra.image_editor.widget;

import rows.SliderRowBinding;

import editor.listeners.AdjustmentSeekListener;
import editor.listeners.FilterSettingsClickListener;
import editor.listeners.FilterValueSeekListener;
import editor.listeners.IntensitySeekListener;
import editor.listeners.RefreshCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import databinding.FilterSettingsBinding;

import views.ViewLookup;

import app.render.FilterParamStore;
import app.filter.model.FilterParam;

public class FilterSettings extends FrameLayout {

    public static final int NONE = 0;
    /**
     * Built once in the constructor. Other classes reach binding.rows directly to clear it.
     */
    public final FilterSettingsBinding binding;
    /**
     * Replaced through setListener. ImageEditorSettings installs an EditorRefreshHandler here.
     */
    public RefreshCallback listener;

    public FilterSettings(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, -1);
        View view = LayoutInflater.from(getContext()).inflate(2131492942, this, false);
        addView(view);
        // missingId tracks the id currently being looked up, so the exception below names the
        // first child that is absent.
        int missingId = 2131296705;
        AppCompatImageView resetButton = (AppCompatImageView) ViewLookup.findChildViewById(2131296705, view);
        if (resetButton != null) {
            missingId = 2131296708;
            AppCompatImageView closeButton = (AppCompatImageView) ViewLookup.findChildViewById(2131296708, view);
            if (closeButton != null) {
                missingId = 2131296896;
                LinearLayout rowsContainer = (LinearLayout) ViewLookup.findChildViewById(2131296896, view);
                if (rowsContainer != null) {
                    LinearLayout root = (LinearLayout) view;
                    this.binding = new FilterSettingsBinding(resetButton, closeButton, rowsContainer);
                    // The reset button carries code 0 and the close button code 1 for the shared
                    // click listener type.
                    resetButton.setOnClickListener(new FilterSettingsClickListener(this, 0));
                    ((AppCompatImageView) this.binding.closeButton).setOnClickListener(new FilterSettingsClickListener(this, 1));
                    // The panel starts GONE, taking no layout space, with no rows until an add
                    // method is called.
                    setVisibility(View.GONE);
                    ((LinearLayout) this.binding.rows).removeAllViews();
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * The bar runs from 0 to 200 and starts at filterParam.value. The ProgressBar clamps
     * out-of-range values, so 250 would show as 200. Unlike the other add methods, the description
     * comes from the parameter's name rather than a string resource.
     */
    public final void addFilterSlider(FilterParam filterParam, int iconRes) {
        SliderRowBinding row = SliderRowBinding.inflate(LayoutInflater.from(getContext()));
        String name = filterParam.name;
        ImageView imageView = (ImageView) row.icon;
        imageView.setContentDescription(name);
        imageView.setImageResource(iconRes);
        AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) row.seekBar;
        appCompatSeekBar.setMax(200);
        appCompatSeekBar.setProgress(filterParam.value);
        appCompatSeekBar.setOnSeekBarChangeListener(new IntensitySeekListener(this, filterParam));
        addRow((LinearLayout) row.root);
    }

    /**
     * Rows fill the width and wrap their height.
     */
    public final void addRow(View view) {
        // addView appends at the end, so rows appear in the order they are added.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ((LinearLayout) this.binding.rows).addView(view);
    }

    /**
     * type picks the stored key: 0 BRIGHTNESS, 1 CONTRAST, 2 FUZINESS and 3 SATURATION, each on a
     * 0 to 20 range. Any other type leaves the bar at its inflated defaults with no listener, yet
     * the row is still added.
     */
    public final void addSliderRow(int type, FilterParamStore filterParamStore, int labelRes, int iconRes) {
        SliderRowBinding row = SliderRowBinding.inflate(LayoutInflater.from(getContext()));
        String string = getContext().getString(labelRes);
        ImageView imageView = (ImageView) row.icon;
        imageView.setContentDescription(string);
        imageView.setImageResource(iconRes);
        AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) row.seekBar;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        appCompatSeekBar.setMax(20);
                        // The int cast drops any fractional part of the stored value before it
                        // becomes the progress.
                        appCompatSeekBar.setProgress((int) filterParamStore.getValue("SATURATION"));
                        appCompatSeekBar.setOnSeekBarChangeListener(new FilterValueSeekListener(this, filterParamStore, "SATURATION"));
                    }
                } else {
                    appCompatSeekBar.setMax(20);
                    appCompatSeekBar.setProgress((int) filterParamStore.getValue("FUZINESS"));
                    appCompatSeekBar.setOnSeekBarChangeListener(new FilterValueSeekListener(this, filterParamStore, "FUZINESS"));
                }
            } else {
                appCompatSeekBar.setMax(20);
                appCompatSeekBar.setProgress((int) filterParamStore.getValue("CONTRAST"));
                appCompatSeekBar.setOnSeekBarChangeListener(new FilterValueSeekListener(this, filterParamStore, "CONTRAST"));
            }
        } else {
            appCompatSeekBar.setMax(20);
            appCompatSeekBar.setProgress((int) filterParamStore.getValue("BRIGHTNESS"));
            appCompatSeekBar.setOnSeekBarChangeListener(new FilterValueSeekListener(this, filterParamStore, "BRIGHTNESS"));
        }
        addRow((LinearLayout) row.root);
    }

    /**
     * Start values are fixed rather than read from any store. Type 0 gives 0 to 200 starting at
     * 100, type 1 gives 0 to 20 starting at 0, and type 3 gives 0 to 30 starting at 10. Type 2 and
     * any other value keep the inflated defaults.
     */
    public final void addStepSlider(int type, int labelRes, int iconRes) {
        SliderRowBinding row = SliderRowBinding.inflate(LayoutInflater.from(getContext()));
        String string = getContext().getString(labelRes);
        ImageView imageView = (ImageView) row.icon;
        imageView.setContentDescription(string);
        imageView.setImageResource(iconRes);
        AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) row.seekBar;
        if (type != 0) {
            if (type != 1) {
                if (type == 3) {
                    appCompatSeekBar.setMax(30);
                    appCompatSeekBar.setProgress(10);
                }
            } else {
                appCompatSeekBar.setMax(20);
                appCompatSeekBar.setProgress(0);
            }
        } else {
            appCompatSeekBar.setMax(200);
            appCompatSeekBar.setProgress(100);
        }
        // Unlike addSliderRow, the listener is attached for every type, including types whose
        // range was left unset.
        appCompatSeekBar.setOnSeekBarChangeListener(new AdjustmentSeekListener(this, type));
        addRow((LinearLayout) row.root);
    }

    /**
     * The callback is stored only; the constructor does not set it, so it stays null until this is
     * called.
     */
    public void setListener(RefreshCallback listener) {
        this.listener = listener;
    }
}
