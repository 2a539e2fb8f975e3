/*
 * Groups the store's product ids into consumable, non-consumable and subscription arrays, and
 * checks signatures with an RSA key built from the base64 constant. generatePublicKey turns a bad
 * key into IOException, while verifyPurchase turns any failure into false, so callers only handle
 * the first. formatPrice prefers the store's text; otherwise it prints micros as units with two
 * decimals in the default locale, for example 4990000 as 4.99, or 4,99 where the locale uses a
 * decimal comma.
 */
package billing

import android.util.Base64
import com.android.billingclient.api.Purchase
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * The store's products by kind, and the check that a purchase was signed by the store with the
 * app's key. The key is the placeholder the app ships with, which no signature verifies against,
 * so every purchase is refused until the app's own key stands there.
 */
object PurchaseVerifier {
    private const val BASE64_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY"

    /**
     * These ids reach PurchaseResponseListener's counter as keys such as
     * PREF_DONATE_1_DOLLAR_COUNT.
     */
    val consumableSkus = arrayOf("donate_1_dollar", "donate_5_dollars", "donate_10_dollars", "donate_20_dollars")
    /**
     * Pack n here matches stickerPacks entry n in AppConfig, whose ids are built as
     * editor_sticker_pack_ followed by the folder's position plus one.
     */
    val nonConsumableSkus = arrayOf(
        "unlimited_one_time", "remove_ad_v2", "unlocking_packs_v2", "avatar_frames", "editor_filters",
        "editor_sticker_pack_1", "editor_sticker_pack_2", "editor_sticker_pack_3", "editor_sticker_pack_4",
        "editor_sticker_pack_5"
    )
    val subscriptionSkus = arrayOf("sub_unlimited_weekly", "sub_unlimited_yearly")

    /**
     * True when any purchase lists sku among the ids from a(); an empty list gives false.
     */
    fun isOwned(sku: String, purchases: List<Purchase>): Boolean = purchases.any { sku in it.a() }

    @Throws(IOException::class)
    fun generatePublicKey(): PublicKey {
        try {
            // Bad base64 throws IllegalArgumentException, and bytes that are not an X.509 key
            // throw InvalidKeySpecException, which is a GeneralSecurityException; both become
            // IOException below.
            val key = Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT)
            return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(key))
        } catch (e: IllegalArgumentException) {
            throw IOException("Invalid key: " + e.message)
        } catch (e: GeneralSecurityException) {
            throw IOException("Invalid key: " + e.message)
        }
    }

    /** Whether [signature] (base64) is the store's SHA1withRSA signature of [signedData]. */
    fun verifyPurchase(publicKey: PublicKey?, signedData: String, signature: String): Boolean {
        // A null key refuses the purchase without touching Signature.
        if (publicKey == null) return false
        return try {
            Signature.getInstance("SHA1withRSA").run {
                initVerify(publicKey)
                // Kotlin's toByteArray encodes as UTF-8, so signedData must be the exact text that
                // was signed.
                update(signedData.toByteArray())
                // A mismatch returns false. Malformed base64 throws IllegalArgumentException, and
                // a signature of the wrong length can throw SignatureException; both are caught
                // below as false.
                verify(Base64.decode(signature, Base64.DEFAULT))
            }
        } catch (e: IllegalArgumentException) {
            false
        } catch (e: GeneralSecurityException) {
            false
        }
    }

    /** The store's formatted price, or the amount in micros as a plain price when it has none. */
    fun formatPrice(formatted: String?, micros: Long): String? =
        if (!formatted.isNullOrEmpty()) formatted else String.format("%.2f", micros / 1_000_000.0)
}
