/*
 * Shows a pack's stickers as thumbnails decoded from assets, with one shared available flag
 * deciding whether every row shows its lock. The caller fills paths and sets available; binding
 * decodes the asset and wires a click that hands the path to the StickerPicker found through
 * host.delegate. A rebind with the UPDATE_BOUGHT payload only toggles the lock, so changing
 * available does not decode every bitmap again.
 */
package adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import albetra.image_editor.R;
import albetra.image_editor.widget.sticker_picker.StickerPicker;

import app.holder.TaggedHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The stickers of the pack the sticker picker lists (asset paths), locked unless the pack is
 * available. A tap hands the sticker to the picker's listener; host's delegate is the picker.
 */
public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    public final TaggedHolder host;
    public final ArrayList<String> paths = new ArrayList<>();
    public boolean available;

    public StickerAdapter(TaggedHolder host) {
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @NonNull
    @Override
    public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
        String path = paths.get(position);
        try (InputStream in = holder.itemView.getContext().getAssets().open(path)) {
            holder.thumb.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // An unreadable asset clears the thumbnail, so a recycled holder does not keep the
            // previous sticker's picture.
            holder.thumb.setImageDrawable(null);
        }
        holder.lock.setVisibility(available ? View.GONE : View.VISIBLE);
        // The lambda captures path rather than position, and taps reach the listener whether or
        // not the lock shows.
        holder.itemView.setOnClickListener(view -> {
            // host.delegate must be a StickerPicker when the row is tapped, or the cast throws; a
            // null listener drops the tap.
            StickerPicker picker = (StickerPicker) host.delegate;
            if (picker.listener != null) {
                picker.listener.onStickerSelected(path);
            }
        });
    }

    /** "UPDATE_BOUGHT" only shows or hides the lock. */
    @Override
    public void onBindViewHolder(@NonNull StickerHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.contains("UPDATE_BOUGHT")) {
            holder.lock.setVisibility(available ? View.GONE : View.VISIBLE);
        } else {
            // Any other or empty payload list gets the full bind.
            onBindViewHolder(holder, position);
        }
    }

    public static final class StickerHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final ImageView lock;

        public StickerHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.picker_thumb);
            lock = view.findViewById(R.id.picker_lock);
        }
    }
}
