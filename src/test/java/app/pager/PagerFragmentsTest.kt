/*
 * Tests two pager pieces. BarRenderer draws an indicator's selected item as a bar that slides
 * between items in mode 0, and in mode 1 stretches from one item to the next while staying inside
 * the viewport. ViewPagerBridge sets the current item on a RecyclerView-based or a classic pager
 * host, and it ignores indices outside the adapter.
 */
package app.pager

import android.app.Application
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.chart.BarRenderer
import app.widget.PagerHostView
import app.widget.ViewPagerHostView
import app.widgets.ShapeBounds
import app.widgets.StrokedShape
import app.widgets.StyleParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PagerFragmentsTest {
    @Test
    fun theSelectedBarSlidesOrStretchesBetweenItems() {
        val shape = StrokedShape(0xff0000ff.toInt(), ShapeBounds(10f, 6f, 2f), 2f, 0xff000000.toInt())
        val slide = BarRenderer(StyleParams(shape, shape), 0).apply { updateSpacing(40f); onPageScrolled(0, 0.5f) }
        // With spacing 40 and half a page scrolled, the 10-wide bar's centre moves from 100 to
        // 120, giving left 115 and right 125; its height of 6 around y 50 gives 47 to 53.
        assertEquals(RectF(115f, 47f, 125f, 53f), slide.getItemBounds(100f, 50f, 300f, false))
        val worm = BarRenderer(StyleParams(shape, shape), 1).apply { updateSpacing(40f); onPageScrolled(0, 0.25f) }
        // At 0.25 the left edge stays at the first item's 95, while the right edge has moved half
        // the spacing, from 105 to 125.
        assertEquals(RectF(95f, 47f, 125f, 53f), worm.getItemBounds(100f, 50f, 300f, false))
        // The bar is kept inside the viewport.
        assertEquals(RectF(90f, 47f, 120f, 53f), worm.getItemBounds(100f, 50f, 120f, false))

        val item = slide.getItemSize(0) as ShapeBounds
        // The item size adds the stroke width 2 to the base 10 x 6, giving 12 x 8, and keeps
        // corner radius 2.
        assertEquals(listOf(12f, 8f, 2f), listOf(item.width, item.height, item.cornerRadius))
        assertEquals(listOf(0xff0000ff.toInt(), 0xff000000.toInt()), listOf(slide.getItemColor(0), slide.getStrokeColor(0)))
    }

    @Test
    fun setCurrentItemMovesOnlyToExistingPages() {
        val context = RuntimeEnvironment.getApplication()
        val pager = PagerHostView(context)
        pager.viewPager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, type: Int) = object : RecyclerView.ViewHolder(View(context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 3
        }
        // Index 3 is past the last page of a three-item adapter, so the pager stays on 2.
        ViewPagerBridge(pager).apply { setCurrentItem(2); setCurrentItem(3) }
        assertEquals(2, pager.viewPager.currentItem)

        val tabs = ViewPagerHostView(context)
        tabs.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = 2
            override fun isViewFromObject(view: View, page: Any) = view === page
        }
        // Likewise, -1 is ignored and the two-page classic pager stays on 1.
        ViewPagerBridge(tabs).apply { setCurrentItem(1); setCurrentItem(-1) }
        assertEquals(1, ViewPagerBridge(tabs).getCurrentItem())
    }
}
