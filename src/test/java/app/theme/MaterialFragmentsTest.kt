/*
 * Checks material theming helpers on a light MaterialComponents context. ThemeWrapperHelper wraps
 * a context in a ThemeContext carrying the overlay named by materialThemeOverlay. It returns an
 * already wrapped context unchanged, and returns the context itself when there are no attributes.
 * The test also checks that the ripple built by RippleDrawableFactory takes its colour from
 * colorControlHighlight.
 */
package app.theme

import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import app.theme.util.ThemeWrapperHelper
import com.google.android.material.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import ui.ripple.RippleDrawableFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaterialFragmentsTest {
    /**
     * The bare application context has no material theme, which the second ripple check relies on
     * to expect a colour of 0.
     */
    private val app: Context = RuntimeEnvironment.getApplication()
    private val context = ContextThemeWrapper(app, R.style.Theme_MaterialComponents_Light)

    @Test
    fun aWidgetGetsItsThemeOverlayOnce() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark").build()
        val wrapped = ThemeWrapperHelper.wrap(context, attrs, 0, 0) as ThemeContext
        assertEquals(R.style.ThemeOverlay_MaterialComponents_Dark, wrapped.themeResId)
        // Wrapping the wrapped context again returns the same object, so the overlay is never
        // stacked twice.
        assertSame(wrapped, ThemeWrapperHelper.wrap(wrapped, attrs, 0, 0))
        assertSame(context, ThemeWrapperHelper.wrap(context, null, 0, 0))
    }

    @Test
    fun theOvalRippleTakesTheThemeHighlight() {
        val highlight = context.obtainStyledAttributes(intArrayOf(R.attr.colorControlHighlight)).getColorStateList(0)!!
        assertEquals(highlight.defaultColor, rippleColor(context).defaultColor)
        assertEquals(0, rippleColor(app).defaultColor)
    }

    private fun rippleColor(context: Context): ColorStateList {
        val ripple = RippleDrawableFactory.createRippleDrawable(context, 4) as RippleDrawable
        // Reads the colour by reflection from the mColor field of the drawable's mState, so this
        // helper depends on those private field names.
        return ReflectionHelpers.getField(ReflectionHelpers.getField<Any>(ripple, "mState"), "mColor")
    }
}
