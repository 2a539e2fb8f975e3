/*
 * Keeps a sticker's placement in public fields that callers change directly. Each draw recomputes
 * the unrotated help box and the rotated handle rectangles from the current centre, scale and
 * angle, so hit tests on deleteDstRect and rotateDstRect see the layout of the last draw.
 * updateRotateAndScale turns a drag of the rotate handle into new scale and angle values.
 */
package albetra.image_editor.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One sticker on the editor's picture: a bitmap placed by its centre, scale and angle. While its
 * help box shows, a frame is drawn around it with a delete handle at the top-left corner and a
 * rotate-and-scale handle at the bottom-right one.
 */
public class StickerViewItem {
    public final Bitmap bitmap;
    public float centerX;
    public float centerY;
    public float scale = 1f;
    public float rotateAngle;
    public boolean showHelpBox;
    /**
     * Unrotated bounds of the scaled bitmap in view pixels, truncated to ints; draw rotates only
     * the canvas when drawing it.
     */
    public final Rect helpBoxRect = new Rect();
    public final RectF deleteDstRect = new RectF();
    public final RectF rotateDstRect = new RectF();
    private final float handleSize;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerViewItem(Bitmap bitmap, float handleSize) {
        this.bitmap = bitmap;
        this.handleSize = handleSize;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(3f);
        boxPaint.setColor(Color.WHITE);
    }

    public boolean isShowHelpBox() {
        return showHelpBox;
    }

    public void setShowHelpBox(boolean showHelpBox) {
        this.showHelpBox = showHelpBox;
    }

    public void draw(Canvas canvas, Context context, Bitmap deleteBitmap, Bitmap rotateBitmap) {
        float halfWidth = bitmap.getWidth() * scale / 2f;
        float halfHeight = bitmap.getHeight() * scale / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Scale about the origin, move so the centre lands on (centerX, centerY), then rotate
        // about it. Example: 100x50 at scale 2 centred at (300, 200) spans x 200..400 and y
        // 150..250 before rotation.
        matrix.postTranslate(centerX - halfWidth, centerY - halfHeight);
        matrix.postRotate(rotateAngle, centerX, centerY);
        canvas.drawBitmap(bitmap, matrix, null);

        helpBoxRect.set((int) (centerX - halfWidth), (int) (centerY - halfHeight), (int) (centerX + halfWidth), (int) (centerY + halfHeight));
        if (!showHelpBox) {
            // No handles while the box is hidden, so they cannot be hit unseen.
            deleteDstRect.setEmpty();
            rotateDstRect.setEmpty();
            return;
        }
        float[] corners = {helpBoxRect.left, helpBoxRect.top, helpBoxRect.right, helpBoxRect.bottom};
        Matrix rotation = new Matrix();
        rotation.setRotate(rotateAngle, centerX, centerY);
        rotation.mapPoints(corners);
        float half = handleSize / 2f;
        deleteDstRect.set(corners[0] - half, corners[1] - half, corners[0] + half, corners[1] + half);
        rotateDstRect.set(corners[2] - half, corners[3] - half, corners[2] + half, corners[3] + half);

        // save and restore keep the rotation to the frame; the handle bitmaps go into already
        // rotated rectangles, so they stay upright.
        canvas.save();
        canvas.rotate(rotateAngle, centerX, centerY);
        canvas.drawRect(helpBoxRect, boxPaint);
        canvas.restore();
        if (deleteBitmap != null) {
            canvas.drawBitmap(deleteBitmap, null, deleteDstRect, null);
        }
        if (rotateBitmap != null) {
            canvas.drawBitmap(rotateBitmap, null, rotateDstRect, null);
        }
    }

    public void updatePos(float dx, float dy) {
        centerX += dx;
        centerY += dy;
    }

    /** The rotate handle moved by (dx, dy): the sticker turns and grows with it about its centre. */
    public void updateRotateAndScale(float dx, float dy) {
        float oldX = rotateDstRect.centerX() - centerX;
        float oldY = rotateDstRect.centerY() - centerY;
        float newX = oldX + dx;
        float newY = oldY + dy;
        float oldLength = (float) Math.hypot(oldX, oldY);
        float newLength = (float) Math.hypot(newX, newY);
        if (oldLength == 0f || newLength == 0f) {
            return;
        }
        // Example: offset (100, 0) dragged by (0, 100) becomes (100, 100); the length goes from
        // 100 to about 141, so scale grows about 1.41 times and the angle gains 45 degrees.
        scale *= newLength / oldLength;
        rotateAngle += (float) Math.toDegrees(Math.atan2(newY, newX) - Math.atan2(oldY, oldX));
        // Moving the handle rect keeps further drags before the next draw measured from the latest
        // handle position.
        rotateDstRect.offset(dx, dy);
    }
}
