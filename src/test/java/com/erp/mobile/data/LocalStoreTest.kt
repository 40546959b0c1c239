/*
 * Tests the Room-backed local storage on an in-memory database. One test covers ApiCache: entries
 * older than a maximum age are not served by get, while getOrFetch prefers a fresh entry,
 * otherwise fetches and stores the result, and falls back to the stale entry when the fetch
 * throws. The other covers the pending-sale queue: insert returns ids and replaces a row that
 * reuses one, and all returns rows oldest first.
 */
package com.erp.mobile.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.erp.mobile.data.local.ApiCache
import com.erp.mobile.data.local.ErpDatabase
import com.erp.mobile.data.local.entity.ApiCacheEntity
import com.erp.mobile.data.local.entity.PendingSaleEntity
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalStoreTest {
    /**
     * Main-thread queries are allowed because runBlocking calls the DAOs on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ErpDatabase::class.java)
        .allowMainThreadQueries().build()

    @After fun tearDown() = db.close()

    @Test fun apiCacheServesOnlyWithinTheMaximumAgeButFallsBackWhenTheFetchFails() = runBlocking {
        val cache = ApiCache(db.apiCacheDao())
        val ser = ListSerializer(String.serializer())
        // An entry written 60 seconds before the test runs.
        db.apiCacheDao().put(ApiCacheEntity("k", "[\"old\"]", System.currentTimeMillis() - 60_000))
        // Older than the 30-second maximum age, so get returns null; with Long.MAX_VALUE any age
        // counts as fresh.
        assertNull(cache.get("k", ser, 30_000))
        assertEquals(listOf("old"), cache.get("k", ser, Long.MAX_VALUE))
        // A maximum age of 0 makes the entry stale, so the fetch runs; it throws an IOException,
        // so the stale value is returned.
        assertEquals(listOf("old"), cache.getOrFetch("k", ser, 0L) { throw IOException("offline") })
        // A successful fetch replaces the entry, so the next call with a 30-second age serves it
        // without running its lambda.
        assertEquals(listOf("new"), cache.getOrFetch("k", ser, 0L) { listOf("new") })
        assertEquals(listOf("new"), cache.getOrFetch("k", ser, 30_000) { error("not fetched while fresh") })
        // With nothing cached for the key, the fetch's exception reaches the caller.
        val e = runCatching { cache.getOrFetch("none", ser, 0L) { throw IOException("offline") } }.exceptionOrNull()
        assertEquals("offline", e?.message)
    }

    @Test fun pendingSalesComeBackOldestFirstAndAnExistingIdIsReplaced() = runBlocking {
        val dao = db.pendingSaleDao()
        // insert returns the row id; inserted first, this row gets the smaller id.
        val second = dao.insert(PendingSaleEntity(payload = "b", createdAt = 2))
        val first = dao.insert(PendingSaleEntity(payload = "a", createdAt = 1))
        // Reusing an existing id replaces that row, so the count stays at 2.
        dao.insert(PendingSaleEntity(id = second, payload = "b2", createdAt = 3))
        // Order follows createdAt (1, then 3), not id: the row with the larger id comes first.
        assertEquals(listOf(first to "a", second to "b2"), dao.all().map { it.id to it.payload })
        assertEquals(2, dao.count())
        dao.delete(first)
        assertEquals(1, dao.count())
    }
}
