/*
 * Lazily produces one of many unrelated values: kind picks the computation, and source is cast to
 * the type that computation needs. Most kinds only cast source and then read or wrap it. A few
 * have side effects: kind 3 runs a task, kind 4 opens a database under its manager's lock, and
 * kind 8 claims a file path so that a second claim on the same path throws. Unlisted kinds return
 * source unchanged.
 */
package app.storage

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.L_2
import androidx.lifecycle.ViewModelStoreOwner
import app.actions.ActionLambda
import app.crypto.RenderUtils
import app.data.ProvidedComponent
import app.data.StorageHolder
import app.db.DatabaseManager
import app.inject.ValueProvider
import app.resources.ResourcesContextWrapper
import app.resources.WrappedResources
import app.state.StateKey
import app.tasks.PendingTask
import app.templates.TemplateStore
import app.time.DateTimeValue
import app.ui.ScreenState
import app.views.ViewSpec
import app.widgets.DatabaseStorage
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashSet

/** Computes one of several lazily evaluated values, selected by [kind]. */
class ProviderThunk(kind: Int, source: Any?) : () -> Any? {
    val kind: Int
    val source: Any?

    private fun claimFile(): File {
        val file = (source as T.z_2).a.invoke() as File
        val absolutePath = file.absolutePath
        synchronized(T.z_2.j) {
            val activeFiles = T.z_2.i
            if (!(!activeFiles.contains(absolutePath))) {
                throw IllegalStateException(
                    ("There are multiple DataStores active for the same file: $file. You should either maintain your DataStore " +
                            "as a singleton or confirm that there is no two DataStore\'s active on the same file (by confirming that " +
                            "the scope is cancelled).").toString()
                )
            }
            activeFiles.add(absolutePath)
        }
        return file
    }

    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> ((source as ValueProvider).get() as ProvidedComponent).value
            1 -> {
                // Each call wraps the superclass resources in a new WrappedResources.
                val resources = ResourcesContextWrapper.superResources(source as ResourcesContextWrapper)
                WrappedResources(resources)
            }

            2 -> {
                // Passes the polymorphic serial name with an empty type-parameter array.
                val descriptorKind = M5.c_2.d
                val typeParameters = arrayOf<M5.g_2>()
                val serializer = source as K5.d_2
                val descriptor = a.a_2.z(
                    "kotlinx.serialization.Polymorphic",
                    descriptorKind,
                    typeParameters,
                    ActionLambda(5, serializer)
                )
                val baseClass = serializer.a
                M5.b_2(descriptor, baseClass)
            }

            3 -> {
                (source as PendingTask).execute()
                Unit
            }

            4 -> {
                val storage = (source as StorageHolder).storage as DatabaseStorage
                val manager = storage.manager as DatabaseManager
                // Opening the database, counting the open and recording the calling thread all
                // happen under the manager's lock, so concurrent callers see a consistent count.
                // getWritableDatabase may create or upgrade the database file. The storage
                // callback then runs outside the lock.
                val database: SQLiteDatabase = synchronized(manager) {
                    manager.database = (manager.openHelper as SQLiteOpenHelper).writableDatabase
                    manager.openCount++
                    @Suppress("UNCHECKED_CAST")
                    (manager.usingThreads as LinkedHashSet<Thread>).add(Thread.currentThread())
                    return@synchronized manager.database as SQLiteDatabase
                }
                storage.withDatabase(database)
            }

            5 -> {
                val descriptor = source as M5.h
                O5.b0_2.e(descriptor, descriptor.k)
            }

            6 -> {
                // Yields null after reporting an error when MD5 is unavailable, so callers must
                // handle a null digest.
                try {
                    MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    (source as TemplateStore).errorReporter.report(
                        IllegalStateException(
                            "Storage cannot work with templates!",
                            e
                        )
                    )
                    null
                }
            }

            7 -> {
                val key = source as StateKey
                val str = key.tag
                // Builds base, then #tag only when the tag is non-empty, then #suffix. Base a, tag
                // t and suffix s give a#t#s, and an empty tag gives a#s.
                StringBuilder().append(key.base).append(if (str.length > 0) "#$str" else "")
                    .append('#').append(key.suffix).toString()
            }

            8 -> claimFile()
            9 -> (source as ScreenState).content
            10 -> {
                RenderUtils.resolve(source as ViewSpec)
            }

            11 -> {
                // The !! throws NullPointerException when no handshake is present. A certificate
                // that is not X509 throws ClassCastException during the copy.
                val handshake = (source as W5.k_2).e!!
                @Suppress("UNCHECKED_CAST")
                val certificates = handshake.a() as Iterable<Certificate>
                val arrayList = ArrayList<X509Certificate>(
                    f5.k_2.y0(certificates, 10)
                )
                for (certificate in certificates) {
                    arrayList.add(certificate as X509Certificate)
                }
                arrayList
            }

            12 -> {
                L_2.f(source as ViewModelStoreOwner)
            }

            // Kinds 13 and 14 return fresh iterators, so each invoke starts from the first
            // element.
            13 -> {
                @Suppress("UNCHECKED_CAST")
                (source as Array<Any?>).iterator()
            }

            14 -> {
                (source as Iterable<*>).iterator()
            }

            15 -> {
                val timeZone = DateTimeValue.DEFAULT_TIME_ZONE
                // The calendar uses DateTimeValue's default time zone and is set to the source's
                // timestamp in milliseconds.
                val calendar = Calendar.getInstance(timeZone)
                calendar.setTimeInMillis((source as DateTimeValue).timestampMillis as Long)
                calendar
            }

            else -> {
                // Any unlisted kind, including a negative one, returns source as is.
                source
            }
        }
    }

    init {
        this.kind = kind
        this.source = source
    }
}
