/*
 * Cleans up when a dialog closes. It stops the animation on the image view held in the binding,
 * then stops and releases the media player if one was given.
 */
package app.media;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.widget.ImageView;

import app.shared.CompositeAdapter;

public final class MediaDismissListener implements DialogInterface.OnDismissListener {
    public final CompositeAdapter binding;
    public final MediaPlayer player;

    public MediaDismissListener(CompositeAdapter binding1, MediaPlayer mediaPlayer) {
        binding = binding1;
        player = mediaPlayer;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The binding's secondary view must be an ImageView, or this cast throws
        // ClassCastException.
        ImageView imageView = (ImageView) binding.secondary;
        imageView.clearAnimation();
        MediaPlayer mediaPlayer = player;
        // A null player is allowed; only the animation is cleared then.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // The player is released even if it was not playing. It cannot be used again
            // afterwards.
            mediaPlayer.release();
        }
    }
}
