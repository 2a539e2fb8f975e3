/*
 * Starts the main activity through Robolectric's full lifecycle and waits for its background
 * loading with StartApp.settle. It then checks the main layout: the avatar image holds a composed
 * bitmap, and both lists inside the composite holder are filled from App.categories.
 */
package albetra.core.activity

import albetra.core.App
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import holders.CompositeHolder
import mainlayout.MainLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @Test
    fun theStartShowsTheComposedAvatarAndFillsBothLists() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the background work to post its results; without this the avatar drawable and
        // the list adapters may not be set yet.
        StartApp.settle()
        val main = activity.binding!!.fourth as MainLayoutBinding
        val avatar = ((main.avatarImage as AppCompatImageView).drawable as BitmapDrawable).bitmap
        // The background of part 1 fills the corner of the composed avatar.
        assertEquals(0xFFBBDEFB.toInt(), avatar.getPixel(2, 2))
        val lists = main.itemsList as CompositeHolder
        assertEquals(App.categories.size, (lists.second as RecyclerView).adapter!!.itemCount)
        // "delete", "color" and "image background" lead the first category's items.
        val items = lists.third as RecyclerView
        assertEquals(App.categories[0].items.size + 3, items.adapter!!.itemCount)
        // A positive child count shows that rows were really laid out, not only counted by the
        // adapter.
        assertTrue(items.childCount > 0)
    }
}
