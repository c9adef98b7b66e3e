/*
 * Calls each feature repository directly and counts requests to DataHost to check two caching
 * rules. A list fetched with the cache flag true is served from disk the next time with no
 * request, while false asks the host again. Tab lists come from the cache and, when the host can't
 * be reached, add a null after the cached value.
 */
package com.app.lordmuruga

import com.app.lordmuruga.feature.days.repository.DaysRepository
import com.app.lordmuruga.feature.devotional.repository.DeityRepository
import com.app.lordmuruga.feature.mantra.repository.MantraRepository
import com.app.lordmuruga.feature.temple.repository.TempleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.DataHost

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Collects every emitted value, blocking the test thread until the flow completes.
     */
    private fun <T> Flow<T>.values() = runBlocking { toList() }

    @Before
    fun host() = DataHost.start()

    @Test
    fun withDiskCacheACachedListMakesNoRequestWithoutItTheHostIsAskedAgain() {
        val lists = listOf<Pair<String, (Boolean) -> Flow<Any?>>>(
            "/Deity/Murugan_Songs.txt" to { cache -> DeityRepository(app).getSongEntity("Murugan_Songs.txt", cache) },
            "/2020/Sashti.txt" to { cache -> DaysRepository(app).getDayEntityList("Sashti.txt", cache) },
            "/Mantra/Gayatri.txt" to { cache -> MantraRepository(app).getMantraEntity("Gayatri.txt", cache) },
            "/Temple/Arupadai_Veedu.txt" to { cache -> TempleRepository(app).getTempleEntity("Arupadai_Veedu.txt", cache) },
        )
        for ((path, load) in lists) {
            val before = asked(path)
            // The first cached load must ask the host, so the disk cache for this path is empty at
            // this point.
            val first = load(true).values()
            assertEquals(path, 1, first.size)
            assertNotNull(path, first[0])
            assertEquals(path, before + 1, asked(path))

            assertEquals(path, 1, load(true).values().size)
            assertEquals(path, before + 1, asked(path))

            // Without the cache, the flow emits two values and asks the host once more.
            val fresh = load(false).values()
            assertEquals(path, 2, fresh.size)
            assertEquals(path, before + 2, asked(path))
        }
    }

    @Test
    fun tabsComeFromTheCacheThenNullWhenTheHostFails() {
        val tabs = listOf<() -> Flow<Any?>>(
            { DeityRepository(app).getDeityTabs() },
            { DaysRepository(app).getDays() },
            { MantraRepository(app).getMantraTabs() },
            { TempleRepository(app).getTempleTabs() },
        )
        for (load in tabs) {
            // Each pass restarts DataHost; the next pass succeeding after the previous one pointed
            // the property at port 1 shows that start also restores the host address.
            DataHost.start()
            assertNotNull(load().values().single())
            System.setProperty("lordmuruga.dataHost", "http://127.0.0.1:1") // nothing listens there
            val offline = load().values()
            assertEquals(2, offline.size)
            assertNotNull(offline[0])
            assertNull(offline[1])
        }
    }
}
