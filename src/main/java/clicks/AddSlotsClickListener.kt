/*
 * A click asks the gallery screen's activity for more slots, passing false. If listener or
 * activity is null, the click does nothing; if holder.b holds anything else, the cast throws
 * ClassCastException.
 */
package clicks

import android.view.View
import app.threading.MainThreadPoster
import app.premium.GalleryScreen

/** Kind 2: the gallery's add tile asks for more slots (holder's b is the gallery screen). */
class AddSlotsClickListener(val kind: Int, val holder: MainThreadPoster) : View.OnClickListener {
    override fun onClick(view: View?) {
        (holder.b as GalleryScreen).listener?.activity?.requestMoreSlots(false)
    }
}
