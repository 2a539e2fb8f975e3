/*
 * Reads the saved price map from a Bundle with the typed getSerializable that API 33 added; the
 * cast checks neither the keys nor the values.
 */
package ui

import android.os.Bundle
import androidx.annotation.RequiresApi

object BundleReader {
    /** The product prices saved with the activity's state. */
    @RequiresApi(33)
    @Suppress("UNCHECKED_CAST")
    fun readProductPrices(bundle: Bundle): Map<String, String>? =
        bundle.getSerializable("EXTRA_PRODUCT_PRICES", HashMap::class.java) as Map<String, String>?
}
