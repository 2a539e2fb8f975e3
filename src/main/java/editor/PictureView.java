/*
 * Draws straight onto the surface instead of through onDraw. setImageBitmap and both surface
 * callbacks call draw, which paints black and then the bitmap, scaled to fit and centred.
 * touchEnabled is only stored here.
 */
package editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The editor's filter preview: draws its bitmap, fitted to the view, on its surface whenever the
 * bitmap or the surface changes.
 */
public final class PictureView extends SurfaceView implements SurfaceHolder.Callback {
    public boolean touchEnabled = true;
    private Bitmap mBitmap;

    public PictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        draw();
    }

    /** Lets go of the bitmap; the surface shows nothing new until one is set again. */
    public void release() {
        mBitmap = null;
    }

    private void draw() {
        SurfaceHolder holder = getHolder();
        // No surface yet (or none at all, as in a test host): the bitmap is drawn once it comes.
        if (mBitmap == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        // lockCanvas returns null when the surface cannot be locked, and returning then avoids
        // posting a canvas that was never locked.
        if (canvas == null) {
            return;
        }
        // Black fills the bars left where the bitmap's aspect ratio differs from the surface's.
        canvas.drawColor(Color.BLACK);
        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio and centres the bitmap: a 2000 by 1000 bitmap on a 1080 by
        // 1920 surface scales by 0.54 to 1080 by 540 and sits 690 px down.
        matrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(mBitmap, matrix, null);
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw();
    }

    /**
     * Nothing is held for the surface; draw checks validity itself before the next paint.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
