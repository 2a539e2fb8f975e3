/*
 * Shows one thumbnail per entry of FramesPicker.frames, looks up each frame's drawable in FRAMES,
 * and wires each tap to the picker's listener. isLocked drives only the lock icon, which the
 * UPDATE_BOUGHT payload refreshes without rebinding images or listeners.
 */
package frames;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import albetra.image_editor.R;
import albetra.image_editor.widget.frames_picker.FramesPicker;

import adapter.StickerAdapter.StickerHolder;

import host.PickerHost;

import java.util.List;

/**
 * The frames of FramesPicker.frames, shown with a lock until the frames are bought (isLocked true
 * once they are). A tap hands the frame to the picker's listener.
 */
public final class FrameAdapter extends RecyclerView.Adapter<StickerHolder> {
    /** The drawable of each frame, FramesPicker.EditorFrame n at n - 1. */
    public static final int[] FRAMES = {
            R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4,
            R.drawable.frame_5, R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8,
            R.drawable.frame_9, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12};

    /**
     * host.picker is cast to FramesPicker on every tap, so the host must hold one.
     */
    public final PickerHost host;
    public boolean isLocked;

    public FrameAdapter(boolean isLocked, PickerHost host) {
        this.isLocked = isLocked;
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return FramesPicker.frames.size();
    }

    @NonNull
    @Override
    public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
        int frame = FramesPicker.frames.get(position);
        // Frames are numbered from 1, so frame 3 reads FRAMES[2]; a value outside 1 to 12 throws.
        holder.thumb.setImageResource(FRAMES[frame - 1]);
        // Same rule as the payload path below, so a full bind and a lock-only update give the same
        // icon.
        holder.lock.setVisibility(isLocked ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(view -> {
            // The listener is read when the row is tapped, not when it is bound, so a listener set
            // later still gets taps; a null listener drops the tap.
            FramesPickerListener listener = ((FramesPicker) host.picker).listener;
            if (listener != null) {
                listener.onFrameSelected(frame);
            }
        });
    }

    /** "UPDATE_BOUGHT" only shows or hides the lock. */
    @Override
    public void onBindViewHolder(@NonNull StickerHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.contains("UPDATE_BOUGHT")) {
            holder.lock.setVisibility(isLocked ? View.GONE : View.VISIBLE);
        } else {
            // An empty payload list, or one without UPDATE_BOUGHT, falls back to a full bind.
            onBindViewHolder(holder, position);
        }
    }
}
