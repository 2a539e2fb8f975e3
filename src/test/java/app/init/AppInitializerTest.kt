/*
 * Tests AppInitializer's discovery from a metadata Bundle. Only entries whose value is
 * androidx.startup are taken as initializer class names. Each initializer is created once and
 * after its dependencies, and a class that depends on itself makes discovery throw
 * InitializationException.
 */
package app.init

import android.app.Application
import android.content.Context
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import errors.InitializationException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

class Disk : Initializer {
    override fun create(context: Context) = "disk".also { order += it }
    override fun dependencies(): List<Any?> = emptyList()
}

class Store : Initializer {
    override fun create(context: Context) = "store".also { order += it }
    override fun dependencies(): List<Any?> = listOf(Disk::class.java)
}

class Loop : Initializer {
    override fun create(context: Context) = Unit
    override fun dependencies(): List<Any?> = listOf(Loop::class.java)
}

/**
 * Top-level, so it is shared by every test in the run; Loop never appends to it.
 */
val order = mutableListOf<String>()

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppInitializerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun initializersAreMadeOnceWithTheirDependenciesFirst() {
        val initializer = AppInitializer(context)
        initializer.discoverInitializers(Bundle().apply {
            putString(Store::class.java.name, "androidx.startup")
            putString(Disk::class.java.name, "androidx.startup")
            putString("other.Meta", "value")
        })
        // Store is listed first but depends on Disk, so disk comes first; each appears once
        // although Disk is both listed and a dependency.
        assertEquals(listOf("disk", "store"), order)
        assertEquals(setOf(Store::class.java, Disk::class.java), initializer.components.keys)
    }

    @Test(expected = InitializationException::class)
    fun aCycleFails() {
        AppInitializer(context).discoverInitializers(Bundle().apply { putString(Loop::class.java.name, "androidx.startup") })
    }
}
