/*
 * Inflates a panel of nine clickable options and turns each tap into a ratio choice reported to a
 * listener. The constructor attaches the inflated view and looks up all nine children, failing
 * fast if any is absent. It then gives each child a CropRatioClickListener that carries an index.
 * select keeps at most one option in the selected state, tracked in selectedView, and reports each
 * change through onCropRatioSelected, sending -1, -1 when the selection is cleared. Taps have no
 * effect until a listener is set.
 */
package albetra.image_editor.widget;

import editor.listeners.CropAspectHandler;
import listeners.CropListener;
import editor.listeners.CropRatioClickListener;

import views.ViewLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CropSelector extends FrameLayout {

    public static final int NONE = 0;
    /**
     * Set through setListener. select casts it to CropAspectHandler, so a listener of any other
     * type fails there with ClassCastException.
     */
    public CropListener listener;
    /**
     * The option currently highlighted, or null when nothing is selected. Only select changes it.
     */
    public View selectedView;

    public CropSelector(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, -1);
        // Inflated with attachToRoot false, then attached explicitly by addView.
        View view = LayoutInflater.from(getContext()).inflate(2131492898, this, false);
        addView(view);
        // missingId always holds the id being looked up next, so when a lookup returns null the
        // exception below names that view. For example, if the third lookup fails, missingId is
        // the third id.
        int missingId = 2131296398;
        ConstraintLayout firstOption = (ConstraintLayout) ViewLookup.findChildViewById(2131296398, view);
        if (firstOption != null) {
            missingId = 2131296399;
            ConstraintLayout secondOption = (ConstraintLayout) ViewLookup.findChildViewById(2131296399, view);
            if (secondOption != null) {
                missingId = 2131296400;
                ConstraintLayout thirdOption = (ConstraintLayout) ViewLookup.findChildViewById(2131296400, view);
                if (thirdOption != null) {
                    missingId = 2131296401;
                    ConstraintLayout fourthOption = (ConstraintLayout) ViewLookup.findChildViewById(2131296401, view);
                    if (fourthOption != null) {
                        missingId = 2131296402;
                        ConstraintLayout fifthOption = (ConstraintLayout) ViewLookup.findChildViewById(2131296402, view);
                        if (fifthOption != null) {
                            missingId = 2131296403;
                            ConstraintLayout sixthOption = (ConstraintLayout) ViewLookup.findChildViewById(2131296403, view);
                            if (sixthOption != null) {
                                missingId = 2131296404;
                                ConstraintLayout seventhOption = (ConstraintLayout) ViewLookup.findChildViewById(2131296404, view);
                                if (seventhOption != null) {
                                    missingId = 2131296405;
                                    ConstraintLayout eighthOption = (ConstraintLayout) ViewLookup.findChildViewById(2131296405, view);
                                    if (eighthOption != null) {
                                        missingId = 2131296406;
                                        ConstraintLayout ninthOption = (ConstraintLayout) ViewLookup.findChildViewById(2131296406, view);
                                        if (ninthOption != null) {
                                            LinearLayout root = (LinearLayout) view;
                                            // Indexes do not follow lookup order: the fifth option
                                            // gets 3, the eighth gets 4 and the fourth gets 5.
                                            // Reordering these lines changes which index each
                                            // option carries.
                                            firstOption.setOnClickListener(new CropRatioClickListener(this, 0));
                                            secondOption.setOnClickListener(new CropRatioClickListener(this, 1));
                                            thirdOption.setOnClickListener(new CropRatioClickListener(this, 2));
                                            fifthOption.setOnClickListener(new CropRatioClickListener(this, 3));
                                            eighthOption.setOnClickListener(new CropRatioClickListener(this, 4));
                                            fourthOption.setOnClickListener(new CropRatioClickListener(this, 5));
                                            sixthOption.setOnClickListener(new CropRatioClickListener(this, 6));
                                            seventhOption.setOnClickListener(new CropRatioClickListener(this, 7));
                                            ninthOption.setOnClickListener(new CropRatioClickListener(this, 8));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Handles three cases: nothing selected yet, the same option tapped again, or a different
     * option tapped. Selection state changes only while a listener is set, so taps made before
     * setListener are dropped entirely.
     */
    public final void select(View view, int ratioWidth, int ratioHeight) {
        CropListener cropListener = this.listener;
        if (cropListener != null) {
            View current = this.selectedView;
            // First selection: mark the view and report its ratio unchanged, for example 4 and 3.
            if (current == null) {
                view.setSelected(true);
                this.selectedView = view;
                ((CropAspectHandler) cropListener).onCropRatioSelected(ratioWidth, ratioHeight);
                return;
            }
            // Tapping the selected option again clears the selection.
            if (current.getId() == view.getId()) {
                ((CropAspectHandler) this.listener).onCropRatioSelected(-1, -1);
                // The listener hears -1, -1 before the highlight is cleared. The comparison is by
                // view id, so two views sharing an id count as the same option.
                this.selectedView.setSelected(false);
                this.selectedView = null;
                return;
            }
            // Switching options: the old option loses its selected state before the new one gains
            // it, so only one stays highlighted. For example, with the 4:3 option selected,
            // tapping a 16:9 option reports 16, 9.
            this.selectedView.setSelected(false);
            this.selectedView = null;
            view.setSelected(true);
            this.selectedView = view;
            ((CropAspectHandler) this.listener).onCropRatioSelected(ratioWidth, ratioHeight);
        }
    }

    /**
     * ImageEditorSettings installs a CropAspectHandler here, which matches the cast in select.
     */
    public void setListener(CropListener listener) {
        this.listener = listener;
    }
}
