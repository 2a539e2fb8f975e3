/*
 * Shows a picture with a movable crop frame and writes out the framed part. setImageUriAsync
 * decodes a reduced bitmap on the background executor and passes it to setImageBitmap on the main
 * thread. Every change of image, turn or flip goes through refresh, which rebuilds shown and gives
 * the overlay the rectangle the image fills; the overlay then recentres its frame in view pixels,
 * and touches move or resize it. frameInShown converts the frame into shown's pixels, which
 * getCroppedImage cuts and cropPoints maps back to the source.
 */
package ui

import albetra.core.App
import albetra.utils.cropper.CropImageOptions
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import crop.Guidelines
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * The crop view: an image fitted into the view with a crop frame over it. The frame keeps the
 * aspect ratio while one is fixed, moves when dragged inside and resizes when a corner is dragged.
 * The image turns and flips; startCrop writes the framed part to a uri and reports it.
 */
class CropView(context: Context) : FrameLayout(context) {

    interface OnSetImageUriCompleteListener {
        fun onSetImageUriComplete(view: CropView, uri: Uri, error: Exception?)
    }

    interface OnCropImageCompleteListener {
        fun onCropImageComplete(view: CropView, result: CropResult)
    }

    /** A crop's outcome: the written uri, or the error. */
    class CropResult(val uriContent: Uri?, val error: Exception?)

    @JvmField
    val imageView = ImageView(context)

    @JvmField
    val overlayView = CropOverlayView(context)

    /**
     * Assigning a new options object reapplies it to the overlay and recentres the frame. Changing
     * a field of the current object does not, which is why the aspect setters also call the
     * overlay.
     */
    var options = CropImageOptions()
        set(value) {
            field = value
            overlayView.applyOptions(value)
        }

    /** The uri the shown image was loaded from. */
    var imageUri: Uri? = null
        private set

    var rotatedDegrees = 0
        private set

    var cropCompleteListener: OnCropImageCompleteListener? = null
        private set

    private var imageUriListener: OnSetImageUriCompleteListener? = null
    /**
     * The decoded image is never turned itself; each refresh derives shown from it, so turns do
     * not compound resampling.
     */
    private var original: Bitmap? = null
    private var shown: Bitmap? = null
    private var flipped = false

    init {
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // Added before the overlay, so the overlay draws on top and gets touches first.
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(overlayView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        overlayView.applyOptions(options)
    }

    fun setOnSetImageUriCompleteListener(listener: OnSetImageUriCompleteListener?) {
        imageUriListener = listener
    }

    fun setOnCropImageCompleteListener(listener: OnCropImageCompleteListener?) {
        cropCompleteListener = listener
    }

    /** Decodes the image off the main thread, then shows it and tells the uri listener. */
    fun setImageUriAsync(uri: Uri) {
        // Recorded before decoding. The posted result is applied only if imageUri still matches,
        // so a later call supersedes an earlier one, whose listener is then never told.
        imageUri = uri
        App.backgroundExecutor.execute {
            var bitmap: Bitmap? = null
            var error: Exception? = null
            try {
                bitmap = decode(uri)
            } catch (e: Exception) {
                // A failed decode leaves the current image in place and passes the exception to
                // the listener.
                error = e
            }
            App.mainThreadExecutor.post {
                if (imageUri == uri) {
                    if (bitmap != null) setImageBitmap(bitmap)
                    imageUriListener?.onSetImageUriComplete(this, uri, error)
                }
            }
        }
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        original = bitmap
        rotatedDegrees = 0
        flipped = false
        refresh()
    }

    fun setFixedAspectRatio(fixed: Boolean) {
        // Changed in place on options, which skips its setter, so the overlay is told directly.
        options.fixAspectRatio = fixed
        overlayView.setFixedAspectRatio(fixed)
    }

    fun setAspectRatio(x: Int, y: Int) {
        options.aspectRatioX = x
        options.aspectRatioY = y
        overlayView.setAspectRatioX(x)
        overlayView.setAspectRatioY(y)
        setFixedAspectRatio(true)
    }

    fun rotateImage(degrees: Int) {
        // Kotlin's % keeps the sign, hence the added 360: from 0, −90 gives (−90 + 360) % 360 =
        // 270, and from 270, +180 gives 450 % 360 = 90.
        rotatedDegrees = ((rotatedDegrees + degrees) % 360 + 360) % 360
        refresh()
    }

    fun flipImageHorizontally() {
        flipped = !flipped
        refresh()
    }

    /** The frame's corners in the source image (clockwise from top left). */
    val cropPoints: FloatArray
        get() {
            val rect = frameInShown() ?: return FloatArray(8)
            val points = floatArrayOf(
                rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.top.toFloat(),
                rect.right.toFloat(), rect.bottom.toFloat(), rect.left.toFloat(), rect.bottom.toFloat()
            )
            // Inverting transform maps shown pixels back to the source. With a 100×50 source
            // turned 90°, shown is 50×100, and its corner (0, 0) maps to source (0, 50).
            val inverse = Matrix()
            transform()?.invert(inverse)
            inverse.mapPoints(points)
            return points
        }

    /** The frame's bounds in the source image. */
    val cropRect: Rect?
        get() {
            if (original == null) return null
            val points = cropPoints
            // Bounds start at the first point and grow by the rest, because after a turn or flip
            // the first point need not be the top-left.
            val bounds = RectF(points[0], points[1], points[0], points[1])
            for (i in 2 until 8 step 2) bounds.union(points[i], points[i + 1])
            return Rect(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom))
        }

    val wholeImageRect: Rect?
        get() = original?.let { Rect(0, 0, it.width, it.height) }

    /** The framed part of the turned image, no larger than the options' maximum result size. */
    fun getCroppedImage(): Bitmap? {
        val image = shown ?: return null
        val rect = frameInShown() ?: return null
        // Cut from shown, so the result already carries the turn and flip; frameInShown's clamping
        // keeps the rectangle inside it.
        val cropped = Bitmap.createBitmap(image, rect.left, rect.top, rect.width(), rect.height())
        // Option 3 only shrinks: a 4000×3000 cut with a 2000×2000 maximum gets fit 0.5 and becomes
        // 2000×1500. A maximum of 0 or less means no limit.
        return resize(cropped, options.maxCropResultWidth, options.maxCropResultHeight, 3)
    }

    /**
     * Crops, resizes by the 1-based size option (1 none, 2 sampling, 3 inside, 4 fit, 5 exact)
     * and writes the result off the main thread; the crop listener hears the outcome.
     */
    fun startCrop(reqWidth: Int, reqHeight: Int, sizeOptions: Int, saveUri: Uri, format: Bitmap.CompressFormat, quality: Int) {
        // Cut at call time, so frame changes made while the write runs do not affect it; resizing
        // and compressing happen on the background executor.
        val cropped = getCroppedImage()
        App.backgroundExecutor.execute {
            var error: Exception? = null
            try {
                // A missing image or frame is reported to the listener as an IOException rather
                // than thrown to the caller.
                if (cropped == null) throw IOException("No image to crop")
                open(saveUri).use { resize(cropped, reqWidth, reqHeight, sizeOptions).compress(format, quality, it) }
            } catch (e: Exception) {
                error = e
            }
            App.mainThreadExecutor.post {
                cropCompleteListener?.onCropImageComplete(this, CropResult(if (error == null) saveUri else null, error))
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new view size moves the overlay's bounds, which recentres the frame and drops any
        // frame the user set.
        overlayView.setBounds(displayRect())
    }

    private fun refresh() {
        val source = original
        val matrix = transform()
        shown = if (source == null || matrix == null) null
        else Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        imageView.setImageBitmap(shown)
        overlayView.setBounds(displayRect())
    }

    /** Maps the source image onto the shown one: turned, flipped, then moved to the origin. */
    private fun transform(): Matrix? {
        // Rotation turns about the origin, which can send corners negative; translating by the
        // mapped bounds' top-left brings the image back to (0, 0). A 100×50 source turned 90°
        // spans x −50..0, so it moves 50 to the right.
        val source = original ?: return null
        val matrix = Matrix()
        matrix.postRotate(rotatedDegrees.toFloat())
        if (flipped) matrix.postScale(-1f, 1f)
        val bounds = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        matrix.mapRect(bounds)
        matrix.postTranslate(-bounds.left, -bounds.top)
        return matrix
    }

    /** Where the image shows in the view, fitted and centred. */
    private fun displayRect(): RectF? {
        val image = shown ?: return null
        if (width == 0 || height == 0) return null
        // Fits and centres the image, as FIT_CENTER does: a 400×400 image in a 1000×800 view gets
        // scale min(2.5, 2) = 2, an 800×800 box at left 100 and top 0.
        val scale = Math.min(width.toFloat() / image.width, height.toFloat() / image.height)
        val left = (width - image.width * scale) / 2
        val top = (height - image.height * scale) / 2
        return RectF(left, top, left + image.width * scale, top + image.height * scale)
    }

    /** The frame in the shown image's pixels, or null before the image is laid out. */
    private fun frameInShown(): Rect? {
        val image = shown ?: return null
        val display = displayRect() ?: return null
        val frame = overlayView.frame()
        if (frame.isEmpty) return null
        val scale = display.width() / image.width
        // Converts frame view pixels into image pixels: with display left 100 and scale 2, a frame
        // edge at x 300 is pixel 100.
        val left = ((frame.left - display.left) / scale).toInt().coerceIn(0, image.width - 1)
        val top = ((frame.top - display.top) / scale).toInt().coerceIn(0, image.height - 1)
        // Clamping keeps the cut at least 1×1 and inside the image, which Bitmap.createBitmap
        // requires.
        val right = ((frame.right - display.left) / scale).toInt().coerceIn(left + 1, image.width)
        val bottom = ((frame.bottom - display.top) / scale).toInt().coerceIn(top + 1, image.height)
        return Rect(left, top, right, bottom)
    }

    private fun decode(uri: Uri): Bitmap {
        // The first pass reads only the size and consumes the stream, so the second pass reopens
        // the uri.
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        read(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
        val decode = BitmapFactory.Options()
        decode.inSampleSize = 1
        // Doubles the sample size until the longest side fits MAX_SIDE: a 5000×3000 image needs 4
        // (5000/4 = 1250) and decodes at about 1250×750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > MAX_SIDE) decode.inSampleSize *= 2
        // If the size pass failed, outWidth is −1, the loop stops at 1, and the null decode turns
        // into an IOException.
        return read(uri).use { BitmapFactory.decodeStream(it, null, decode) } ?: throw IOException("Cannot decode $uri")
    }

    private fun read(uri: Uri): InputStream =
        context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")

    private fun open(uri: Uri): OutputStream =
        if (uri.scheme == "file") FileOutputStream(File(uri.path!!))
        else context.contentResolver.openOutputStream(uri) ?: throw IOException("Cannot open $uri")

    private fun resize(bitmap: Bitmap, reqWidth: Int, reqHeight: Int, sizeOptions: Int): Bitmap {
        if (reqWidth <= 0 || reqHeight <= 0 || sizeOptions == 1) return bitmap
        // fit is the largest scale that keeps both sides within the request: 800×600 into 400×400
        // gives min(0.5, 0.667) = 0.5.
        val fit = Math.min(reqWidth.toFloat() / bitmap.width, reqHeight.toFloat() / bitmap.height)
        return when {
            sizeOptions == 5 -> Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true)
            // Fit (4) scales either way, so 200×100 into 400×400 becomes 400×200. Any other
            // option, 2 and 3 included, only shrinks and keeps 200×100. Sides never drop below 1.
            sizeOptions == 4 || fit < 1f -> Bitmap.createScaledBitmap(
                bitmap, Math.max(1, Math.round(bitmap.width * fit)), Math.max(1, Math.round(bitmap.height * fit)), true
            )
            else -> bitmap
        }
    }

    /** The dimmed surround, the frame and its guidelines; touches move and resize the frame. */
    class CropOverlayView(context: Context) : View(context) {
        /**
         * Frame and bounds are in the overlay's own pixels, and bounds is where the image shows.
         */
        private val frame = RectF()
        private val bounds = RectF()
        private val dim = Paint()
        private val border = Paint()
        private val guide = Paint()
        private var aspectX = 1
        private var aspectY = 1
        private var fixed = false
        /**
         * The share of bounds left on each side of a new frame: 0.1 leaves an 80% frame.
         */
        private var paddingRatio = 0.1f
        private var touchRadius = 0f
        private var minSize = 40f
        private var guidelines = Guidelines.ON_TOUCH
        // 0 no drag, 1 move, 2-5 the corner dragged: top left, top right, bottom right, bottom left
        private var drag = 0
        /**
         * The previous touch point, so each move applies only the step since the last event.
         */
        private var lastX = 0f
        private var lastY = 0f

        init {
            border.style = Paint.Style.STROKE
            guide.style = Paint.Style.STROKE
        }

        fun applyOptions(options: CropImageOptions) {
            aspectX = options.aspectRatioX
            aspectY = options.aspectRatioY
            fixed = options.fixAspectRatio
            paddingRatio = options.initialCropWindowPaddingRatio
            dim.color = options.overlayColor
            border.color = options.borderCornerColor
            border.strokeWidth = options.borderLineThickness
            guide.color = options.guidelineColor
            guide.strokeWidth = options.guidelineThickness
            // Never smaller than 24 dp, which is 48 pixels at density 2.
            touchRadius = Math.max(options.touchRadius, resources.displayMetrics.density * 24)
            // The minimum width also serves as the minimum height in resize.
            minSize = options.minCropWindowWidth.toFloat()
            guidelines = options.guidelines
            resetFrame()
        }

        fun setAspectRatioX(x: Int) {
            aspectX = x
            resetFrame()
        }

        fun setAspectRatioY(y: Int) {
            aspectY = y
            resetFrame()
        }

        fun setFixedAspectRatio(fixedRatio: Boolean) {
            fixed = fixedRatio
            resetFrame()
        }

        fun setBounds(rect: RectF?) {
            // Empty bounds empty the frame, so nothing draws and frameInShown returns null.
            if (rect == null) bounds.setEmpty() else bounds.set(rect)
            resetFrame()
        }

        fun frame(): RectF = RectF(frame)

        /** Centres the largest frame of the ratio inside the image, less the padding. */
        private fun resetFrame() {
            if (bounds.isEmpty) {
                frame.setEmpty()
            } else {
                // Bounds of 1000×500 with padding 0.1 give 800×400. A fixed 1:1 ratio then sees
                // 800/400 > 1 and narrows the frame to 400×400, centred.
                var w = bounds.width() * (1 - 2 * paddingRatio)
                var h = bounds.height() * (1 - 2 * paddingRatio)
                if (fixed && aspectX > 0 && aspectY > 0) {
                    val ratio = aspectX.toFloat() / aspectY
                    if (w / h > ratio) w = h * ratio else h = w / ratio
                }
                frame.set(bounds.centerX() - w / 2, bounds.centerY() - h / 2, bounds.centerX() + w / 2, bounds.centerY() + h / 2)
            }
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            if (frame.isEmpty) return
            // Four bands dim the area outside the frame, full-width above and below with side
            // strips between, so no area is darkened twice.
            canvas.drawRect(0f, 0f, width.toFloat(), frame.top, dim)
            canvas.drawRect(0f, frame.bottom, width.toFloat(), height.toFloat(), dim)
            canvas.drawRect(0f, frame.top, frame.left, frame.bottom, dim)
            canvas.drawRect(frame.right, frame.top, width.toFloat(), frame.bottom, dim)
            canvas.drawRect(frame, border)
            if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && drag != 0)) {
                for (i in 1..2) {
                    val x = frame.left + frame.width() * i / 3
                    val y = frame.top + frame.height() * i / 3
                    canvas.drawLine(x, frame.top, x, frame.bottom, guide)
                    canvas.drawLine(frame.left, y, frame.right, y, guide)
                }
            }
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            val x = event.x
            val y = event.y
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Corners are tested before the inside, so a touch near a corner resizes. When
                    // the frame is smaller than twice the radius, the earlier corner in this order
                    // wins.
                    drag = when {
                        near(x, y, frame.left, frame.top) -> 2
                        near(x, y, frame.right, frame.top) -> 3
                        near(x, y, frame.right, frame.bottom) -> 4
                        near(x, y, frame.left, frame.bottom) -> 5
                        frame.contains(x, y) -> 1
                        else -> 0
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (drag == 1) {
                        // Clamps the step so the frame stays inside bounds: 30 pixels from the
                        // right edge, a 50-pixel step to the right moves only 30.
                        val dx = (x - lastX).coerceIn(bounds.left - frame.left, bounds.right - frame.right)
                        val dy = (y - lastY).coerceIn(bounds.top - frame.top, bounds.bottom - frame.bottom)
                        frame.offset(dx, dy)
                    } else if (drag != 0) {
                        resize(x, y)
                    }
                }
                else -> drag = 0
            }
            lastX = x
            lastY = y
            invalidate()
            // Returning false on a down outside the frame means the rest of the gesture's events
            // do not come here.
            return drag != 0
        }

        private fun near(x: Float, y: Float, cornerX: Float, cornerY: Float) =
            Math.abs(x - cornerX) <= touchRadius && Math.abs(y - cornerY) <= touchRadius

        /** Moves the dragged corner to (x, y); the opposite corner stays and the ratio holds. */
        private fun resize(x: Float, y: Float) {
            // Drags 2 and 5 move a left corner and drags 2 and 3 a top one; the opposite corner is
            // the fixed anchor.
            val left = drag == 2 || drag == 5
            val top = drag == 2 || drag == 3
            val anchorX = if (left) frame.right else frame.left
            val anchorY = if (top) frame.bottom else frame.top
            val maxW = if (left) anchorX - bounds.left else bounds.right - anchorX
            val maxH = if (top) anchorY - bounds.top else bounds.bottom - anchorY
            // abs keeps a drag past the anchor from flipping the frame. The lower limit is
            // min(minSize, room), so the range stays valid when the room is under minSize.
            var w = Math.abs(x - anchorX).coerceIn(Math.min(minSize, maxW), maxW)
            var h = Math.abs(y - anchorY).coerceIn(Math.min(minSize, maxH), maxH)
            if (fixed && aspectX > 0 && aspectY > 0) {
                val ratio = aspectX.toFloat() / aspectY
                // Height follows width, and if it overflows, height takes all the room and width
                // follows it: with ratio 2, 100 of room and w 300, h is 150, so h becomes 100 and
                // w 200.
                h = w / ratio
                if (h > maxH) {
                    h = maxH
                    w = h * ratio
                }
            }
            frame.set(
                if (left) anchorX - w else anchorX, if (top) anchorY - h else anchorY,
                if (left) anchorX else anchorX + w, if (top) anchorY else anchorY + h
            )
        }
    }

    companion object {
        /** The longest side an image is decoded at. */
        private const val MAX_SIDE = 2048
    }
}
