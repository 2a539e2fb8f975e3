/*
 * Keeps the picture and the frame in LiveData for observers, and the two frame choices and the
 * busy flag as plain fields.
 */
package editor;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The image editor's state that outlives its view: the picture being edited, the frame shown over
 * it (the committed one, savedFrame, and the one being tried, pendingFrame), and whether a worker
 * thread is busy with the picture.
 */
public final class EditorViewModel extends ViewModel {
    public final MutableLiveData<Bitmap> bitmapLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> frameLiveData = new MutableLiveData<>();
    public Integer pendingFrame;
    public Integer savedFrame;
    /**
     * Volatile because worker threads set it and the main thread reads it through isProcessing.
     */
    public volatile boolean processing;

    public boolean isProcessing() {
        return processing;
    }

    /**
     * Whether an edit's result can replace the picture: 0 yes, 2 no (an empty picture, which would
     * leave nothing to show).
     */
    public int classify(Bitmap bitmap) {
        // Both sides must be positive: a 0 by 480 bitmap gives 2, and a 640 by 480 bitmap gives 0.
        return bitmap.getWidth() > 0 && bitmap.getHeight() > 0 ? 0 : 2;
    }
}
