/*
 * Pairs an image URI with the options used to crop it.
 */
package app.premium

import android.net.Uri
import albetra.utils.cropper.CropImageOptions

data class CropImageUri(val uri: Uri?, val cropOptions: CropImageOptions)
