/*
 * Draws a bank of sticker items and lets the user move, rotate-and-scale or delete them by touch.
 * A down event hit-tests every item in bank order against its delete icon, its rotate icon and its
 * rotated help box, which picks the selected item and the mode. Move events then apply the
 * finger's change since the previous event to the selected item, and up or cancel returns to idle.
 * The selection lives in currentItem, whose help box is shown while it is selected. Subclasses
 * supply the bank, and deletion assumes the view is a StickerView.
 */
package app.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import albetra.image_editor.R
import albetra.image_editor.model.StickerViewItem
import androidx.core.content.ContextCompat
import app.display.DisplayUtils
import kotlin.math.cos
import kotlin.math.sin

abstract class BaseStickerView(
    context: Context,
    attr : AttributeSet?,
    defStyleAttr : Int
) : View(context, attr, defStyleAttr) {

    /**
     * Coordinates of the previous touch event, so each move applies only the change since then.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Set on down, read on move, and reset to idle on up or cancel.
     */
    private var mode = TouchMode.IDLE
    /**
     * One Point is reused for every hit test instead of allocating one per item.
     */
    private val touchPoint = Point()
    var currentItem: StickerViewItem? = null
    /**
     * Both icons are rendered at 64 dp and passed to every item when it draws.
     */
    var deleteBitmap: Bitmap = DisplayUtils.toBitmap(ContextCompat.getDrawable(context, R.drawable.ic_close_black_24dp), DisplayUtils.dpToPx(64))
    var rotateBitmap: Bitmap = DisplayUtils.toBitmap(ContextCompat.getDrawable(context, R.drawable.ic_resize), DisplayUtils.dpToPx(64))

    /**
     * Items are kept in insertion order, and drawing follows that order, so later entries appear
     * on top.
     */
    abstract val bank: LinkedHashMap<Int, StickerViewItem>

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for ((_, item) in bank) {
            item.draw(canvas, context, deleteBitmap, rotateBitmap)
        }
    }

    final override fun onTouchEvent(event: MotionEvent): Boolean {
        // The result starts from the base view's handling and becomes true when an item is hit.
        var handle = super.onTouchEvent(event)
        val x: Float = event.x
        val y: Float = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                var deleteID = -1
                // The loop checks every item without stopping, so when items overlap, the last
                // matching one in bank order wins the selection and the mode.
                for ((i, item) in bank) {
                    if (item.deleteDstRect.contains(x, y)) {
                        mode = TouchMode.DELETE
                        deleteID = i
                    } else if (item.rotateDstRect.contains(x, y)) {
                        currentItem?.showHelpBox = false
                        currentItem = item
                        currentItem?.showHelpBox = true

                        mode = TouchMode.ROTATE
                        lastX = x
                        lastY = y
                        handle = true
                    } else {
                        val point = touchPoint
                        touchPoint.set(x.toInt(), y.toInt())
                        val rect = item.helpBoxRect
                        val ox: Float = rect.centerX().toFloat()
                        val oy: Float = rect.centerY().toFloat()
                        // Rotate the touch point back into the item's unrotated frame before hit-testing.
                        val s =
                            sin(Math.toRadians((-item.rotateAngle).toDouble())).toFloat()
                        val c =
                            cos(Math.toRadians((-item.rotateAngle).toDouble())).toFloat()
                        // For an item rotated 90 degrees, s is -1 and c is 0. A touch 10 px right
                        // of the center then maps to 10 px above it, so the unrotated rectangle
                        // can be tested directly.
                        point.set(
                            ((point.x - ox) * c + ox - (point.y - oy) * s).toInt(),
                            ((point.x - ox) * s + ((point.y - oy) * c + oy)).toInt()
                        )
                        if (rect.contains(point.x, point.y)) {
                            currentItem?.showHelpBox = false
                            currentItem = item
                            currentItem?.showHelpBox = true
                            mode = TouchMode.MOVE
                            lastX = x
                            lastY = y
                            handle = true
                        }
                    }
                }
                // Touching empty space while a sticker is selected clears the selection and
                // redraws.
                if (!handle && currentItem != null && mode == TouchMode.IDLE) {
                    currentItem?.showHelpBox = false
                    currentItem = null
                    invalidate()
                }
                // Deletion happens only if no later item switched the mode to move or rotate
                // during the same loop.
                if (deleteID != -1 && mode == TouchMode.DELETE) {
                    // StickerView backs bank with this same map, so the removal takes effect on
                    // the next draw; for any other subclass the cast throws.
                    val viewModel = (this as StickerView).viewModel
                    viewModel.items.remove(deleteID)
                    mode = TouchMode.IDLE
                    invalidate()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (mode == TouchMode.MOVE) {
                    // The deltas are relative to the previous event, and the item accumulates
                    // them.
                    val dx: Float = x - lastX
                    val dy: Float = y - lastY
                    currentItem?.updatePos(dx, dy)
                    if (currentItem != null) invalidate()
                    lastX = x
                    lastY = y

                } else if (mode == TouchMode.ROTATE) {
                    val dx: Float = x - lastX
                    val dy: Float = y - lastY
                    // The same relative deltas drive rotation and scaling together from the rotate
                    // handle.
                    currentItem?.updateRotateAndScale(dx, dy)
                    if (currentItem != null) invalidate()
                    lastX = x
                    lastY = y

                }
                // Move events are always claimed, so the rest of the gesture keeps arriving here.
                handle = true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Up or cancel releases the event and ends the gesture but keeps the current
                // selection.
                handle = false
                mode = TouchMode.IDLE
            }
        }
        return handle
    }
}
