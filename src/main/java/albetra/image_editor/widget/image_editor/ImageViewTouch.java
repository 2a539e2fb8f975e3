/*
 * Zooms by setting the view's own scaleX and scaleY, so the whole view grows about its pivot
 * rather than the image inside it. The zoom is kept in scale and clamped each step, and disabling
 * scaling snaps back to 1x and hands touches to the plain ImageView.
 */
package albetra.image_editor.widget.image_editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import editor.DisplayType;

/**
 * The editor's picture: an ImageView that fits its bitmap to the view and, when scaling is
 * enabled, zooms it with a pinch (1x to 4x).
 */
public class ImageViewTouch extends AppCompatImageView {
    private final ScaleGestureDetector scaleDetector;
    private boolean scaleEnabled = true;
    private float scale = 1f;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: scale 3.5 with a gesture factor of 1.5 gives 5.25, clamped to 4.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setDisplayType(DisplayType type) {
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
        if (!enabled) {
            scale = 1f;
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scaleEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Consuming every event means clicks and long presses are not handled while scaling is on.
        return true;
    }
}
