/*
 * Checks that LocalService parses each kind of list from the asset path it is given, taking one
 * known field from each, and that getTempleEntity with no argument reads a default asset holding
 * three temples.
 */
package com.app.lordmuruga

import com.app.lordmuruga.common.LocalService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalServiceTest {

    @Test
    fun readsEachKindFromItsNamedAssetAndTheTempleListByDefault() {
        val local = LocalService(RuntimeEnvironment.getApplication())
        // Each named asset holds one entry, so single() fails if it parses to more or none.
        assertEquals("Sashti.txt", local.getDays("local/days.json").single().Link)
        assertEquals("N06:10", local.getDayEntityList("local/day_entities.json").single().Ends)
        assertEquals("#FFE0B2", local.getMantraTabs("local/mantra_tabs.json").single().BgColor)
        assertEquals("Om Tatpurushaya Vidmahe", local.getMantraEntity("local/mantra.json").Mantra.single().Content)
        val temples = local.getTempleEntity().Temples
        assertEquals(3, temples.size)
        assertEquals("10.4497,77.5208", temples[0].Location)
    }
}
