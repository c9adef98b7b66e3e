/*
 * Opens the temple tabs and checks the three row layouts the adapter picks per temple (image,
 * description, name and place), the image fetched from DataHost, and the pin that builds a geo
 * intent for a maps app. The Maps activity is added to the package manager only after the first
 * tap, so the same pin shows first the toast and then the intent. It ends by rebinding a view
 * holder to another temple and by a pull to refresh on the first page.
 */
package com.app.lordmuruga

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TempleTest {

    @Test
    fun templeRowsTakeTheirLayoutAndThePinOpensMaps() {
        val host = startApp()
        val screen = host.openTabs(R.id.templeTabFragment, "Arupadai Veedu", "Other Temples")

        val list = screen.pageList(0, 3)
        val withImage = list.row(0)
        assertEquals("Palani Murugan Temple", withImage.findViewById<TextView>(R.id.name).text)
        assertEquals("Hill temple of Dhandayuthapani.", withImage.findViewById<TextView>(R.id.description).text)
        // Glide loads the image from the host into the row on screen. An earlier test's screen may
        // have asked for it too, and Glide may or may not have kept it.
        val image = { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.image)?.drawable }
        waitUntil { asked("/Temple/Images/temple_1.png") > 0 && image() != null }

        val withDescription = list.row(1)
        // Row views differ by type: the description layout has no image view at all, and the
        // name-and-place layout has no description view.
        assertNull(withDescription.findViewById<View>(R.id.image))
        assertEquals("Shore temple by the sea.", withDescription.findViewById<TextView>(R.id.description).text)
        val namePlace = list.row(2)
        assertNull(namePlace.findViewById<View>(R.id.description))
        assertEquals("Swamimalai", namePlace.findViewById<TextView>(R.id.place).text)

        // No Maps app: a toast.
        val pin = withImage.findViewById<View>(R.id.location)
        pin.performClick()
        assertEquals("Install Google Map on Your Device", ShadowToast.getTextOfLatestToast())

        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        shadowOf(host.packageManager).addActivityIfNotPresent(maps)
        shadowOf(host.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        pin.performClick()
        val map = host.started(maps.className)
        // The location goes into both the centre and the query, with z=1 and a label in brackets
        // after the query.
        assertEquals("geo:10.4497,77.5208?z=1&q=10.4497,77.5208(Palani)", map.data.toString())

        // An image row with no location has no pin; recycled for a temple with a location, it shows it.
        val other = screen.pageList(1, 3)
        @Suppress("UNCHECKED_CAST") val rows = other.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The holder is made for position 0's view type, so binding position 2 below reuses it as
        // a recycled row would be.
        val recycled = rows.createViewHolder(other, rows.getItemViewType(0)).also { rows.bindViewHolder(it, 0) }
        assertNotNull(recycled.itemView.findViewById<View>(R.id.image))
        assertEquals(View.GONE, recycled.itemView.findViewById<View>(R.id.location).visibility)
        rows.bindViewHolder(recycled, 2)
        // Binding sets the pin's visibility both ways, so a reused holder does not keep GONE from
        // an earlier temple.
        assertEquals(View.VISIBLE, recycled.itemView.findViewById<View>(R.id.location).visibility)

        val before = asked("/Temple/Arupadai_Veedu.txt")
        screen.pullPage(0)
        waitUntil { asked("/Temple/Arupadai_Veedu.txt") == before + 1 }
    }
}
