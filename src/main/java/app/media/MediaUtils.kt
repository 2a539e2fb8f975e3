/*
 * Builds one square bitmap from an ordered list of named image parts, and also decrypts stored
 * images, runs blink and show/hide animations, checks network and package state, and copies files
 * to shared storage or to the cache for sharing. Part lists are ordered by moveSavedImageToFront
 * and can be gap-filled by fillMissingParts. composeBitmap then calls drawPart once per named
 * part, and every call paints onto the same Canvas, so list order is drawing order. Each file
 * export copies bytes with a 1 KB buffer loop and reports the result through a Toast or Snackbar.
 * The locale flags are read once, when the object is first initialized, from the application's
 * resources.
 */
package app.media

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.Activity
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.SparseArray
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.graphics.scale

import albetra.core.App
import albetra.core.R
import albetra.core.model.ImageItem
import albetra.core.model.ImagePart

import app.widgets.IndicatorShape
import com.google.android.material.snackbar.Snackbar

import editor.listeners.SnackbarActionListener
import app.avatar.gallery.ViewStateAnimatorListener
import app.crypto.AvatarRenderer
import app.billing.BillingProducts
import config.AppConfig
import app.bitmap.BitmapDecoder
import app.bitmap.BitmapUtils
import app.storage2.FileNameUtils
import app.display.DisplayUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

object MediaUtils {

    /**
     * Evaluated once when the object initializes, so a locale change made while the process is
     * running is not reflected here.
     */
    private val isEnglishLocale: Boolean = getCurrentLocale().language.equals("en")

    @JvmField
    val isRussianLocale: Boolean = getCurrentLocale().language == "ru"

    /**
     * Walks the list in adjacent pairs and inserts a null-named placeholder where part numbers
     * skip. A name's index is its numeric prefix before the first dot, minus one, and any name
     * containing "saved" counts as index 0. Non-saved names must have a dot and a numeric prefix;
     * otherwise substring or parseInt throws. The list is expected to be sorted already.
     */
    fun fillMissingParts(imagesList: MutableList<ImagePart>) {
        var i = 0
        while (i < imagesList.size) {
            val part1 = imagesList[i]
            i++
            if (i < imagesList.size) {
                val part2 = imagesList[i]
                if (part1.imageName != null && part2.imageName != null) {
                    // Example: "4.png" gives substring "4", then 4 - 1 = 3; "1.png" gives 0.
                    val index1 = if (part1.imageName!!.contains("saved")) 0 else Integer.parseInt(part1.imageName!!.substring(0, part1.imageName!!.indexOf("."))) - 1
                    val index2 = if (part2.imageName!!.contains("saved")) 0 else Integer.parseInt(part2.imageName!!.substring(0, part2.imageName!!.indexOf("."))) - 1
                    // Adjacent numbers such as 0 and 1 differ by exactly 1 and are left alone; a
                    // null name on either side skips the check.
                    if (index2 - index1 > 1) {
                        // The placeholder goes before part2, so the next pass starts at the
                        // placeholder and skips it. Hence ["1.png","4.png"] becomes ["1.png",
                        // null, "4.png"]: one placeholder per gap, whatever the gap's size.
                        imagesList.add(i, ImagePart(null))
                    }
                }
            }

        }
    }

    // Функция, которая анимирует представление и выполняет задачу после завершения анимации
    fun animateThen(view: View, task: Runnable?) {
        (AnimatorInflater.loadAnimator(view.context, R.animator.custom_animator) as AnimatorSet).apply {
            // The listener receives the view and the task and is attached before start(), so it
            // sees the set's callbacks from the first frame.
            addListener(ViewStateAnimatorListener(view, task, 1))
            // setTarget on an AnimatorSet applies the view to every child animator that was
            // inflated from the resource.
            setTarget(view)
            start()
        }
    }

    // Функция, которая композиирует Bitmap из списка частей изображения
    @JvmStatic
    fun composeBitmap(context: Context?, imagesList: List<ImagePart>, mode: Int, avatarSize: Int, maxSize: Int): Bitmap? {
        // A null context returns null before any bitmap is allocated.
        context ?: return null
        // The canvas side is avatarSize when mode is 1 and maxSize otherwise. ARGB_8888 takes 4
        // bytes per pixel, so a 1024 side needs about 4 MB, and allocation failure is turned into
        // a null result below.
        try {
            // Создание Bitmap на основе переданных параметров
            val bitmap = Bitmap.createBitmap(if (mode == 1) avatarSize else maxSize, if (mode == 1) avatarSize else maxSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Отрисовка каждой части на Bitmap
            for (part in imagesList) {
                // Null-named placeholders are skipped and leave transparent pixels. Later parts
                // are drawn over earlier ones.
                if (part.imageName != null) {
                    drawPart(context, part, mode, avatarSize, maxSize, canvas)
                }
            }
            return bitmap
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError raised inside drawPart is already swallowed there, so this catch
            // only sees failures from creating the bitmap or canvas.
            return null
        }
    }

    // Функция, которая отрисовывает часть изображения на Bitmap
    fun drawPart(context: Context, part: ImagePart, mode: Int, avatarSize: Int, maxSize: Int, canvas: Canvas) {
        // Only OutOfMemoryError is swallowed here. A NumberFormatException from a non-numeric name
        // prefix in the code check below propagates to composeBitmap and its caller.
        try {
            var bitmap: Bitmap? = null

            // Загрузка изображения для отрисовки
            when {
                // Image sources, in order: the cache file named "cropped_image"; a file under
                // filesDir/"saved images" for names containing "saved"; otherwise AvatarRenderer
                // by part name. A missing file or directory falls back to rendering a fixed image
                // name.
                part.imageName == "cropped_image" -> {
                    val croppedFile = File(context.cacheDir, "cropped_image")
                    if (croppedFile.exists()) {
                        bitmap = BitmapFactory.decodeFile(croppedFile.absolutePath)
                        // Rescaling to the canvas side lets the later draw at (0,0) cover the
                        // whole canvas.
                        bitmap = bitmap?.scale(if (mode == 1) avatarSize else maxSize, if (mode == 1) avatarSize else maxSize)
                    } else {
                        bitmap = AvatarRenderer.renderImage(context, "1.1.png", avatarSize, maxSize, mode, false, false)
                    }
                }

                part.imageName.contains("saved") -> {
                    val dir = File(context.filesDir, "saved images")
                    if (dir.exists()) {
                        val savedPart = File(dir, part.imageName)
                        if (savedPart.exists()) {
                            bitmap = BitmapFactory.decodeFile(savedPart.absolutePath)
                            bitmap = bitmap?.scale(if (mode == 1) avatarSize else maxSize, if (mode == 1) avatarSize else maxSize)
                        } else {
                            bitmap = AvatarRenderer.renderImage(context, "1.1.png", avatarSize, maxSize, mode, false, false)
                        }
                    } else {
                        bitmap = AvatarRenderer.renderImage(context, "1.1.png", avatarSize, maxSize, mode, false, false)
                    }
                }

                else -> bitmap = AvatarRenderer.renderImage(context, part.imageName, avatarSize, maxSize, mode, false, false)
            }

            // A failed decode or render draws nothing and leaves the canvas as it was.
            if (bitmap == null)
                return

            // Применение цветового фильтра к Bitmap
            var resultBitmap: Bitmap = bitmap
            // A Paint with no filter draws colors unchanged, which is the case when part.color is
            // -1.
            val paint = Paint()
            // When filled, key 0 holds the cropped bitmap and key 1 holds [x, y, width, height,
            // right, bottom] of its bounds. It is filled only when both bounds detection and
            // cropping succeed.
            val imageMatrix = SparseArray<Any>()

            // Проверка на наличие нестандартного цвета
            if (part.color != -1) {
                // found becomes true when the name's numeric prefix is one of
                // BillingProducts.editableImagesCodes; "12.png" is checked as 12. Non-matching
                // colored parts are instead multiplied by part.color through a
                // LightingColorFilter, whose add value of 1 raises only the blue channel by one.
                var found = false

                // Для сохраненных изображений коды не проверяются
                if (!part.imageName.contains("saved")) {
                    // Проход по кодам для редактируемых изображений
                    for (code in BillingProducts.editableImagesCodes) {
                        try {

                            // A name without a dot makes substring throw
                            // StringIndexOutOfBoundsException. That exception is caught for each
                            // code and counts as no match.
                            if (code != Integer.parseInt(part.imageName!!.substring(0, part.imageName!!.indexOf(".")))) continue
                            found = true
                            break

                        } catch (ignored: StringIndexOutOfBoundsException) {
                        }
                    }
                }

                // Если найден код для редактируемого изображения
                if (found) {

                    // Находим границы изображения
                    val imageBounds = BitmapUtils.findBounds(resultBitmap)
                    // The content is cropped to its non-empty bounds, tinted, and later drawn back
                    // at the bounds' x and y, so the tinted shape lands where it sat in the full
                    // image.
                    if (imageBounds != null) {
                        // Обрезаем изображение по границам
                        val croppedBitmap = BitmapUtils.crop(resultBitmap, imageBounds, true)
                        if (croppedBitmap != null) {
                            // Сохраняем обрезанное изображение и его координаты в imageMatrix
                            imageMatrix.put(0, croppedBitmap)
                            imageMatrix.put(1, intArrayOf(imageBounds.x, imageBounds.y, imageBounds.width, imageBounds.height, imageBounds.right, imageBounds.bottom))
                        }
                    }

                    // Если imageMatrix содержит обрезанное изображение
                    if (imageMatrix.size() > 0) {
                        // Получаем обрезанное изображение
                        resultBitmap = imageMatrix[0] as Bitmap
                        // Перекрашиваем изображение в цвет части
                        resultBitmap = IndicatorShape.tint(part.color, resultBitmap)
                    }
                } else {
                    // Применяем стандартный цветовой фильтр
                    paint.colorFilter = LightingColorFilter(part.color, 1)
                }
            }

            // If the part matched a code but bounds or crop failed, imageMatrix is empty. The
            // whole bitmap is then drawn at (0,0) with the plain paint, untinted.
            if (imageMatrix.size() > 0) {
                // Indexes 0 and 1 are the bounds' x and y, as stored at key 1.
                val coordinates = imageMatrix[1] as IntArray
                // Отрисовываем обрезанное изображение по его координатам
                canvas.drawBitmap(resultBitmap, coordinates[0].toFloat(), coordinates[1].toFloat(), paint)
            } else {
                // Отрисовываем изображение целиком
                canvas.drawBitmap(resultBitmap, 0F, 0F, paint)
            }
        } catch (ignored: OutOfMemoryError) {
        }
    }

    // метод для создания мигания
    fun createBlinkAnimation(): AlphaAnimation {
        // Fades alpha from 1 to 0 over 1000 ms and back in reverse, repeating forever, so one full
        // blink cycle takes 2 s.
        return AlphaAnimation(1.0f, 0.0f).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
    }

    // Эта функция используется для дешифрования изображения из потока данных
    fun decryptBitmap(inputStream: InputStream, width: Int, height: Int): Bitmap? {
        // Decrypts the whole stream into memory and then passes the bytes to BitmapDecoder.decode
        // with the requested width and height.
        try {
            // Создание потока для вывода данных
            ByteArrayOutputStream().use { outputStream ->
                //это ключ шифрования для алгоритма AES (Advanced Encryption Standard)
                //ключ будет использоваться для дешифрации данных
                val secretKey = SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(), "AES")

                // Инициализация шифра для дешифрования
                val cipher = Cipher.getInstance("AES")
                // Cipher.getInstance("AES") leaves mode and padding to the provider's default, so
                // the data must have been encrypted with that same default.
                cipher.init(Cipher.DECRYPT_MODE, secretKey)

                // Использование CipherInputStream для чтения и дешифрования данных
                val cipherInputStream = CipherInputStream(inputStream, cipher)
                // Each read returns at most 8 decrypted bytes, so the loop runs about size/8
                // times.
                val buffer = ByteArray(8)
                var bytesRead: Int
                // Чтение данных из потока и запись расшифрованных данных в outputStream
                while (cipherInputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                // Closing the CipherInputStream also closes the caller's inputStream.
                cipherInputStream.close()

                // Преобразование расшифрованных данных в массив байтов
                val decryptedByteArray = outputStream.toByteArray()

                // Использование метода decode из класса BitmapDecoder для создания Bitmap из массива байтов
                return BitmapDecoder.decode(width, height, decryptedByteArray)
            }
        } catch (e: OutOfMemoryError) {
            // Every handled failure, whether memory, I/O or cipher setup, returns null, so callers
            // cannot tell the causes apart.
            return null
        } catch (e: IOException) {
            return null
        } catch (e: NoSuchPaddingException) {
            return null
        } catch (e: NoSuchAlgorithmException) {
            return null
        } catch (e: InvalidKeyException) {
            return null
        }
    }

    // Метод для скрытия view и остановки анимации
    fun hideView(view: View) {
        // Undoes showView: hides the view, stops its blink and clears the selected state.
        view.visibility = View.GONE
        view.clearAnimation()
        view.isSelected = false
    }

    // Метод для отображения view с анимацией
    fun showView(view: View, blinkAnimation: AlphaAnimation?) {
        // The selected flag tracks whether the view is currently shown and blinking.
        view.visibility = View.VISIBLE
        view.startAnimation(blinkAnimation)
        view.isSelected = true
    }

    /**
     * Maps the configured selection 1..12 to a style drawable. Any other value, including 0 or
     * negative numbers, gets the default drawable.
     */
    fun getDrawableIdForSelection(): Int {
        val selection = AppConfig.getInstance().selection

        return when (selection) {
            1 -> R.drawable.amistyle
            2 -> R.drawable.highcreature
            3 -> R.drawable.circlestyle
            4 -> R.drawable.heroghoststyle
            5 -> R.drawable.femalestyle
            6 -> R.drawable.animestyle

            7 -> R.drawable.eqstyle
            8 -> R.drawable.amdarkstyle
            9 -> R.drawable.tiredstyle
            10 -> R.drawable.apeggystyle
            11 -> R.drawable.aarkhomestyle
            12 -> R.drawable.aepolqstyle

            else -> R.drawable.aismurfstyle
        }
    }

    // Функция, которая возвращает текущую локаль приложения
    fun getCurrentLocale(): Locale =
        App.instance.applicationContext.resources.configuration.let { configuration ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // API 24 and later return the first entry of the locale list; older versions use
                // the deprecated single locale field.
                configuration.locales.get(0)
            } else {
                configuration.locale
            }
        }

    // Функция, которая проверяет отсутствие сетевого подключения
    fun isNetworkUnavailable(): Boolean {
        // This is not the exact negation of isNetworkConnected. An active network with
        // capabilities but no cellular or Wi-Fi transport, such as Ethernet, counts as available
        // here yet not connected there.
        val connectivityManager = App.instance.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            // Reports unavailable when there is no active network, or when the system returns no
            // capabilities for it.
            network == null || connectivityManager.getNetworkCapabilities(network) == null
        } else {
            @Suppress("DEPRECATION")
            !(connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false)
        }
    }

    // Функция, которая проверяет наличие сетевого подключения
    fun isNetworkConnected(context: Context): Boolean {
        // Uses the caller's context rather than App.instance.
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork: Network = connMgr.activeNetwork ?: return false
            val networkCapabilities = connMgr.getNetworkCapabilities(activeNetwork) ?: return false

            // Only the cellular and Wi-Fi transports count; internet validation is not checked.
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI)
        } else {
            @Suppress("DEPRECATION")
            val networkInfo = connMgr.activeNetworkInfo
            networkInfo?.isConnected == true && (networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE)
        }
    }

    // Функция, которая проверяет наличие установленного приложения по его пакету
    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        return try {
            // A null packageName throws NullPointerException from !!, which is not caught. Only
            // NameNotFoundException maps to false.
            context.packageManager.getPackageInfo(packageName!!, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    // Функция, которая открывает приложение в Play Market
    @JvmStatic
    fun openAppInStore(activity: Activity) {
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=albetra.cats_warriors.avatarsmaker")).let {
            // When no installed activity resolves the store URI, a long Toast is shown instead.
            if (it.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(it)
            } else {
                Toast.makeText(activity.applicationContext, R.string.error_app_not_found, Toast.LENGTH_LONG).show()
            }
        }
    }

    // Функция, которая сохраняет изображение в галерею
    fun saveImageToGallery(view: View?, activity: Activity, path: String?) {
        // A null path, an unresolvable or missing file, and a folder that cannot be created each
        // show save_error and return before any copying.
        if (path == null) {
            Toast.makeText(activity.applicationContext, R.string.save_error, Toast.LENGTH_LONG).show()
            return
        }
        val localPath = DisplayUtils.resolveFile(activity, path)
        if (localPath == null || !localPath.exists()) {
            Toast.makeText(activity.applicationContext, R.string.save_error, Toast.LENGTH_LONG).show()
            return
        }

        // The name has one-second precision, so two saves within the same second map to the same
        // file, and the later copy overwrites the earlier one.
        val timeStamp = SimpleDateFormat("dd-MM-yyyy-HH-mm-ss", Locale.getDefault()).format(Calendar.getInstance().time)
        val fileName = FileNameUtils.appendExtension(timeStamp, ".png")
        val picsDir = File(
            Environment.getExternalStorageDirectory().toString() + File.separator + "Avatar Creator Factory")
        // The folder is created directly under the external storage root on first use.
        if (!picsDir.exists() && !picsDir.mkdirs()) {
            Toast.makeText(activity.applicationContext, R.string.save_error, Toast.LENGTH_LONG).show()
            return
        }
        val destFile = File(picsDir, fileName)

        try {
            FileInputStream(localPath).use { inputStream ->
                FileOutputStream(destFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    // The loop ends when read returns -1 at end of stream.
                    while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                        outputStream.write(buffer, 0, bytesRead)
                    }

                    // Asks the media scanner to index the new file so that gallery apps can list
                    // it.
                    MediaScannerConnection.scanFile(activity, arrayOf(destFile.absolutePath), null, null)
                    // The copy has already finished here, so a null view throws
                    // NullPointerException after the file is written. That exception is not an
                    // IOException and propagates.
                    val snackbar = Snackbar.make(view!!,
                        activity.getString(R.string.info_image_saved, destFile.absolutePath),
                        6000)
                    val actionText = activity.getString(R.string.action_view_files)
                    // The action opens the saved path through SnackbarActionListener, and the
                    // Snackbar stays visible for 6000 ms.
                    snackbar.setAction(actionText,
                        SnackbarActionListener(activity, 4, destFile.absolutePath))
                    snackbar.show()
                }
            }
        } catch (e: IOException) {
            // Covers open, read and write failures. A partially written destination file is left
            // in place.
            Toast.makeText(activity.applicationContext, R.string.save_error, Toast.LENGTH_LONG).show()
        }

    }

    // Функция, которая сохраняет файл в галерею
    fun saveFileToGallery(context: Context, path: String?) {
        // Path is required; a null path shows save_file_error and returns.
        if (path == null) {
            Toast.makeText(context.applicationContext, R.string.save_file_error, Toast.LENGTH_LONG).show()
            return
        }
        // Keeps the text after the last "/", so "/a/b/clip.mp4" becomes "clip.mp4". With no slash,
        // lastIndexOf gives -1 and the whole path is kept. An existing file with that name is
        // overwritten.
        val fileName = path.substring(path.lastIndexOf("/") + 1)
        val picsDir = File(
            Environment.getExternalStorageDirectory().toString() + File.separator + "Avatar Creator Factory")
        if (!picsDir.exists() && !picsDir.mkdirs()) {
            Toast.makeText(context.applicationContext, R.string.save_file_error, Toast.LENGTH_LONG).show()
            return
        }
        val destFile = File(picsDir, fileName)
        try {
            FileInputStream(path).use { inputStream ->
                FileOutputStream(destFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    MediaScannerConnection.scanFile(context, arrayOf(destFile.absolutePath), null, null)
                    Toast.makeText(context.applicationContext,
                        context.getString(R.string.info_file_saved, destFile.absolutePath),
                        Toast.LENGTH_LONG).show()
                }
            }
        } catch (e: IOException) {
            Toast.makeText(context.applicationContext, R.string.save_file_error, Toast.LENGTH_LONG).show()
        }
    }

    // Функция, которая устанавливает изображение в качестве обоев
    @JvmStatic
    fun setWallpaper(context: Context, bitmap: Bitmap?, flags: Int) {
        // Passing a null crop rectangle sets the full bitmap and allows backup. flags chooses the
        // target wallpaper, such as the system or lock screen.
        val wallpaperManager = context.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager
        try {
            // Only IOException is caught and reported. Other exceptions from setBitmap reach the
            // caller.
            wallpaperManager.setBitmap(bitmap, null, true, flags)
            Toast.makeText(context.applicationContext, R.string.info_wallpaper_set, Toast.LENGTH_LONG).show()
        } catch (e: IOException) {
            Toast.makeText(context.applicationContext, R.string.wallpaper_set_error, Toast.LENGTH_LONG).show()
        }

    }

    // Функция, которая отправляет изображение
    fun shareImage(context: Context, path: String?) {
        // Every failure before the intent (missing source, no shared dir, I/O error) returns
        // silently, without a message.
        val sourceFile = DisplayUtils.resolveFile(context, path)
        if (sourceFile == null || !sourceFile.exists()) return
        val sharedDir = File(context.cacheDir, "shared")
        if (!sharedDir.exists() && !sharedDir.mkdirs()) return
        // One fixed file name is reused, so each share overwrites the previous copy in
        // cache/shared.
        val sharedFile = File(sharedDir, "shared_avatar.png")
        try {
            FileInputStream(sourceFile).use { inputStream ->
                FileOutputStream(sharedFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                }
            }
        } catch (e: IOException) {
            return
        }

        // The URI is built for the cache copy, not the original path, so the receiving app reads
        // through the FileProvider.
        val sharedFileUri = FileProvider.getUriForFile(context,
            "albetra.cats_warriors.avatarsmaker.provider",
            sharedFile)
        Intent().apply {
            action = Intent.ACTION_SEND
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, sharedFileUri)
            putExtra(Intent.EXTRA_TEXT,
                context.getString(R.string.text_share,
                    context.getString(R.string.app_name),
                    context.getString(R.string.download),
                    "https://play.google.com/store/apps/details?id=albetra.cats_warriors.avatarsmaker"))
            // Gives the receiving app read access to the content URI. Without it, the receiver
            // cannot open the image.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                context.startActivity(this)
            } catch (t: ActivityNotFoundException) {
                Toast.makeText(context.applicationContext, R.string.error_no_activity, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Функция, которая отправляет видео в указанное приложение
    fun shareVideo(context: Context, path: String, packageName: String?) {
        // Existence is not checked; a missing source raises FileNotFoundException, which is an
        // IOException, and the method returns silently.
        val sourceFile = File(path)
        val sharedDir = File(context.cacheDir, "shared")
        if (!sharedDir.exists() && !sharedDir.mkdirs()) return
        val sharedFile = File(sharedDir, "shared_files.mp4")
        try {
            FileInputStream(sourceFile).use { inputStream ->
                FileOutputStream(sharedFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                }
            }
        } catch (e: IOException) {
            return
        }

        val sharedFileUri = FileProvider.getUriForFile(context,
            "albetra.cats_warriors.avatarsmaker.provider",
            sharedFile)
        Intent(Intent.ACTION_SEND).apply {
            // Assigning flags replaces any earlier value, so the read-URI grant must be added
            // after this line, as it is.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "video/*"
            // Restricts the share to the named package. A null packageName leaves the intent open
            // to any matching app.
            setPackage(packageName)
            putExtra(Intent.EXTRA_STREAM, sharedFileUri)
            // Two specific package names also receive a title extra.
            if (packageName == "com.facebook.katana" ||
                packageName == "com.google.android.youtube"
            ) {
                putExtra(Intent.EXTRA_TITLE, context.getString(R.string.share_title))
            }
            // The subject carries the share text. The third format argument is the store link,
            // except for one package, which gets an empty string.
            putExtra(Intent.EXTRA_SUBJECT,
                context.getString(R.string.text_share,
                    context.getString(R.string.app_name),
                    context.getString(R.string.download),
                    if (packageName == "com.zhiliaoapp.musically")
                        ""
                    else
                        "https://play.google.com/store/apps/details?id=albetra.cats_warriors.avatarsmaker"))
            try {
                // When no activity resolves, nothing happens and no message is shown. The catch
                // only covers a launch that fails after resolving.
                if (resolveActivity(context.packageManager) != null) {
                    context.startActivity(this)
                }
            } catch (t: ActivityNotFoundException) {
                Toast.makeText(context.applicationContext,
                    R.string.error_no_activity,
                    Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Функция, которая сортирует части и перемещает сохраненное изображение в начало списка частей изображения
    @JvmStatic
    fun moveSavedImageToFront(imagesList: MutableList<ImagePart>) {
        // Sorts by name as plain strings, with null names first, so "10.png" sorts before "2.png".
        // Then only the first part whose name contains "saved" is moved to index 0.
        imagesList.sortWith(compareBy { it.imageName })
        var savedImage: ImagePart? = null
        for (item in imagesList) {
            if (item.imageName != null && item.imageName!!.contains("saved")) {
                savedImage = item
                break
            }
        }

        if (savedImage != null) {
            imagesList.remove(savedImage)
            imagesList.add(0, savedImage)
        }
    }

    // Функция, которая сортирует ImageItem-ы и имена изображений внутри каждого из них
    @JvmStatic
    fun sortImageItems(mainArray: ArrayList<ImageItem>) {
        // Sorts the items by name, then sorts each item's own list by its elements' natural
        // ordering.
        mainArray.sortWith(compareBy { it.name })
        for (item in mainArray) {
            item.items.sortWith(compareBy { it })
        }
    }
}
