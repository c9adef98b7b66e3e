/*
 * Opens the mantra tabs and checks that a card takes its tab's BgColor when Color.parseColor
 * accepts it, keeps R.color.card when it does not, and that pull to refresh asks the host again.
 */
package com.app.lordmuruga

import android.graphics.Color
import android.widget.TextView
import androidx.cardview.widget.CardView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MantraTest {

    @Test
    fun mantraCardsTakeTheirTabsColourUnlessItDoesNotParse() {
        val screen = startApp().openTabs(R.id.mantraTabFragment, "Gayatri", "Moola")

        val gayatri = screen.pageList(0, 2).row(1)
        assertEquals("Gayatri 2", gayatri.findViewById<TextView>(R.id.title).text)
        assertEquals("Om Shanmukhaya Vidmahe", gayatri.findViewById<TextView>(R.id.content).text)
        assertEquals(Color.parseColor("#FFE0B2"), gayatri.findViewById<CardView>(R.id.card).cardBackgroundColor.defaultColor)

        // "saffron" is no colour: the card keeps its own.
        val moola = screen.pageList(1, 2).row(0).findViewById<CardView>(R.id.card)
        assertEquals(screen.requireContext().getColor(R.color.card), moola.cardBackgroundColor.defaultColor)

        val before = asked("/Mantra/Gayatri.txt")
        screen.pullPage(0)
        // Waits for the count rather than reading it right after pull, so the request may come
        // after the spinner stops.
        waitUntil { asked("/Mantra/Gayatri.txt") == before + 1 }
    }
}
