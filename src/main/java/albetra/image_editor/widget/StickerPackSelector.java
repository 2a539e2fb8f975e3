/*
 * Builds a horizontal strip of sticker pack labels. The constructor inflates a layout and checks
 * that five text views and a linear layout are present by id. It then writes each configured
 * sticker pack's folder into the matching child of that linear layout and tags the label with the
 * pack's product id. A click on a label passes that pack to whichever listener is set when the
 * click happens, so setListener may be called after construction.
 */
package albetra.image_editor.widget;

import config.AppConfig;

import editor.listeners.StickerPackListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import databinding.SingleViewBinding;

import albetra.image_editor.R;
import albetra.image_editor.model.StickerPack;

import views.ViewLookup;

import java.util.ArrayList;

public class StickerPackSelector extends FrameLayout {
    public final SingleViewBinding binding;
    /**
     * Read on each click rather than captured, so replacing or clearing it affects later clicks;
     * while it is null, clicks are ignored.
     */
    public StickerPackListener listener;

    public StickerPackSelector(Context context, AttributeSet attrs) {
        super(context, attrs, -1);

        final LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Inflated without attaching and then added explicitly, so root is the layout's own top
        // view rather than this FrameLayout.
        final View root = inflater.inflate(R.layout.view_stickers_pack_selector, this, false);
        addView(root);

        // every required child view must be present, otherwise the missing id is reported
        int missingId = 2131296443;
        if ((AppCompatTextView) ViewLookup.findChildViewById(2131296443, root) != null) {
            missingId = 2131296444;
            if ((AppCompatTextView) ViewLookup.findChildViewById(2131296444, root) != null) {
                missingId = 2131296445;
                if ((AppCompatTextView) ViewLookup.findChildViewById(2131296445, root) != null) {
                    missingId = 2131296446;
                    if ((AppCompatTextView) ViewLookup.findChildViewById(2131296446, root) != null) {
                        missingId = 2131296447;
                        if ((AppCompatTextView) ViewLookup.findChildViewById(2131296447, root) != null) {
                            missingId = 2131296891;
                            final LinearLayout layout = (LinearLayout) ViewLookup.findChildViewById(2131296891, root);
                            if (layout != null) {
                                final HorizontalScrollView scrollView = (HorizontalScrollView) root;
                                binding = new SingleViewBinding(7, layout);

                                // fills text views with defined sticker packs names

                                final ArrayList<StickerPack> stickerPacks = (ArrayList<StickerPack>) AppConfig.getInstance(getContext()).stickerPacks;
                                // Pack i goes into child i of the linear layout, so the layout
                                // needs at least as many children as there are packs. getChildAt
                                // returns null past the last child, and setText would then throw.
                                // Children beyond the pack count keep their layout text.
                                for (int i = 0; i < stickerPacks.size(); i++) {
                                    final StickerPack pack = stickerPacks.get(i);
                                    final LinearLayout container = (LinearLayout) binding.view;
                                    final TextView textView = (TextView) container.getChildAt(i);
                                    textView.setText(pack.folder());
                                    textView.setTag(pack.productId());
                                    // The lambda captures this iteration's pack, so each label
                                    // reports its own pack.
                                    textView.setOnClickListener(view -> {
                                        final StickerPackListener listener = StickerPackSelector.this.listener;
                                        if (listener != null) {
                                            listener.onStickerPackSelected(pack);
                                        }
                                    });
                                }
                                // Returning here skips the throw, which is reached only when some
                                // lookup failed.
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    public void setListener(final StickerPackListener listener) {
        this.listener = listener;
    }
}
