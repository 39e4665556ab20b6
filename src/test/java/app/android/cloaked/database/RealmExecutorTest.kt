/*
 * Exercises RealmExecutor against an in-memory Realm holding the e-mail and phone contact models.
 * The tests cover writes, replacement by key, deletes, queries built with the executor's query
 * builder, and flows that reflect later writes. Each test opens a fresh Realm in its own temporary
 * folder and closes it afterwards. Tests are skipped when the native library cannot load. Helper
 * builders make rows with fixed fields, so only the values a test checks vary.
 */
package app.android.cloaked.database

import app.android.cloaked.database.model.RmAccessToken
import app.android.cloaked.database.model.RmPersonalEmail
import app.android.cloaked.database.model.RmPhoneContact
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.query.Sort
import io.realm.kotlin.types.RealmInstant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assume
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class RealmExecutorTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var realm: Realm
    private lateinit var executor: RealmExecutor

    @Before
    fun openRealm() {
        // Assume marks the test as skipped, not failed, when Realm cannot start.
        Assume.assumeTrue("Realm's native library loads only on x86-64 Linux", realmLoads(folder))
        // The schema holds only the two model classes these tests write.
        realm = Realm.open(
            RealmConfiguration.Builder(setOf(RmPersonalEmail::class, RmPhoneContact::class))
                .directory(folder.newFolder().absolutePath)
                .inMemory()
                .build()
        )
        executor = RealmExecutor(Dispatchers.IO, realm)
    }

    @After
    fun closeRealm() {
        // Setup may have stopped at the assumption before realm was set, so it is closed only if
        // it was opened.
        if (::realm.isInitialized) realm.close()
    }

    /**
     * Both timestamps take the same seconds value, so the last argument alone decides updatedAt
     * ordering.
     */
    private fun email(id: Long, address: String, primary: Boolean, updatedAtSeconds: Long) =
        RmPersonalEmail.create(
            id = id,
            emailAddress = address,
            verified = true,
            primary = primary,
            createdAt = RealmInstant.from(updatedAtSeconds, 0),
            updatedAt = RealmInstant.from(updatedAtSeconds, 0),
        )

    /**
     * The phone numbers are built from the id so every row is distinct, and updatedAt equals the
     * id in seconds, so a higher id sorts as newer.
     */
    private fun contact(id: Long, identityId: Long, firstName: String, company: String?) =
        RmPhoneContact.create(
            id = id,
            identityId = identityId,
            cloakedPhone = "+1555000$id",
            originalPhone = "+1555999$id",
            originalName = "",
            firstName = firstName,
            lastName = null,
            company = company,
            location = "",
            status = "approved",
            updatedAt = RealmInstant.from(id, 0),
        )

    @Test
    fun savedObjectsReadBackAndReplaceThoseWithTheSameKey() = runBlocking {
        executor.write { copyAllToRealm(listOf(email(1, "a@mail.example", false, 10), email(2, "b@mail.example", true, 20))) }
        // Same key as the first row, so the updating copy overwrites it instead of adding a third
        // row.
        executor.write { copyToRealmUpdating(email(1, "new@mail.example", false, 30)) }

        val first = executor.findFirst(RmPersonalEmail::class) { equalTo(1L, "id") }
        assertEquals("new@mail.example", first?.emailAddress)
        // Still two rows, because the second write replaced a row.
        assertEquals(2, executor.find(RmPersonalEmail::class).size)
        // Only row 2 was stored as primary.
        assertEquals(listOf(2L), executor.find(RmPersonalEmail::class) { equalTo(true, "primary") }.map { it.id })
    }

    @Test
    fun writesChangeAndDeleteTheObjectsTheirQueriesFind() = runBlocking {
        executor.write { copyAllToRealm(listOf(email(1, "a@mail.example", true, 10), email(2, "b@mail.example", false, 20))) }

        // Both changes run in one write: every primary row is cleared first, then row 2 is set.
        // Row 1 starts out primary.
        executor.write {
            findUpdateable<RmPersonalEmail> { equalTo(true, "primary") }.forEach { it.primary = false }
            // The ?. skips the change when no row matches.
            findFirstUpdateable<RmPersonalEmail> { equalTo(2L, "id") }?.primary = true
        }
        assertEquals(listOf(2L), executor.find(RmPersonalEmail::class) { equalTo(true, "primary") }.map { it.id })

        // delete takes the object found inside this write, which is why the updateable finder is
        // used.
        executor.write { findFirstUpdateable<RmPersonalEmail> { equalTo(1L, "id") }?.let { delete(it) } }
        // findFirst gives null once the row is gone.
        assertNull(executor.findFirst(RmPersonalEmail::class) { equalTo(1L, "id") })
        assertEquals(1, executor.find(RmPersonalEmail::class).size)
    }

    @Test
    fun groupedConditionsSetsAndSortingShapeTheQuery() = runBlocking {
        executor.write {
            copyAllToRealm(
                listOf(
                    contact(1, identityId = 7, firstName = "Avery", company = null),
                    contact(2, identityId = 7, firstName = "Blake", company = "AVERY LABS"),
                    contact(3, identityId = 8, firstName = "Avery", company = null),
                    contact(4, identityId = 7, firstName = "Casey", company = "Avery labs"),
                )
            )
        }

        // identityID == 7 AND (firstName CONTAINS[c] "avery" OR company CONTAINS "Avery")
        val matches = executor.find(RmPhoneContact::class) {
            // Conditions join in the order they are added, and and() links the identity check to
            // the group that follows.
            equalTo(7L, "identityID")
            and()
            // The group keeps or() to the two contains checks, so the identity filter applies to
            // both.
            beginGroup()
            // Without caseSensitive this match ignores case, as the [c] in the comment above
            // shows.
            contains("firstName", "avery")
            or()
            // Case-sensitive, so AVERY LABS does not match but Avery labs does.
            contains("company", "Avery", caseSensitive = true)
            endGroup()
            sort("updatedAt", Sort.DESCENDING)
        }
        // Row 1 matches by first name and row 4 by company. Row 2 fails both checks, and row 3 has
        // identity 8. Sorting newest updatedAt first gives 4 (time 4), then 1 (time 1).
        assertEquals(listOf(4L, 1L), matches.map { it.id })

        val some = executor.find(RmPhoneContact::class) {
            // isIn keeps rows 1 and 3, the id sort puts 3 first, and limit(1) keeps only that row.
            isIn("id", listOf(1L, 3L))
            sort("id", Sort.DESCENDING)
            limit(1)
        }
        assertEquals(listOf(3L), some.map { it.id })
    }

    @Test
    fun observationEmitsTheSortedResultsAfterEachWrite() = runBlocking {
        executor.write { copyToRealmUpdating(email(1, "a@mail.example", false, 10)) }
        // Each first() collects the flow anew, so it reads the results as they stand after the
        // latest write.
        val flow = executor.buildFlowQuery(RmPersonalEmail::class) { sort("updatedAt", Sort.DESCENDING) }
        assertEquals(listOf(1L), flow.first().list.map { it.id })

        executor.write { copyToRealmUpdating(email(2, "b@mail.example", false, 20)) }
        // Row 2 has updatedAt 20, so it sorts ahead of row 1 at 10.
        assertEquals(listOf(2L, 1L), flow.first().list.map { it.id })

        // The single-object flow exposes its match through obj.
        val single = executor.buildSingleFlowQuery(RmPersonalEmail::class) { equalTo(1L, "id") }
        assertEquals("a@mail.example", single.first().obj?.emailAddress)
    }

    companion object {
        /** Opens a throwaway Realm; false when the native library cannot load on this machine. */
        fun realmLoads(folder: TemporaryFolder): Boolean = runCatching {
            // runCatching turns any failure, whether loading the library or opening the Realm,
            // into false. The Realm is closed straight away, and other test classes call this
            // before opening their own.
            Realm.open(
                RealmConfiguration.Builder(setOf(RmAccessToken::class))
                    .directory(folder.newFolder().absolutePath)
                    .inMemory()
                    .build()
            ).close()
        }.isSuccess
    }
}
