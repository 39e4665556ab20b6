/*
 * Tests the recovery key path in two parts. The first is the password screen, with a download use
 * case over a fake account repository and plain user secrets. The second is the save screen, with
 * the real PDF generator, handler and checklist use case working over fakes. A Robolectric shadow
 * replaces PdfDocument, so each page is drawn on a bitmap and written as PNG bytes, which is
 * enough for the byte comparisons. Both screens record into one shared navigation list, and
 * waitFor polls that list while advancing the main looper so that work posted back from other
 * threads gets to run.
 */
package app.android.cloaked.features.settings.account.recoverykey

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.GetStartedChecklistDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.datasource.network.api.GetStartedChecklistAPI
import app.android.cloaked.datasource.network.models.UpdateTaskCompletionStateBySlugRequest
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.datasource.database.preferences.DefaultRecoveryKeyPreferences
import app.android.cloaked.datasource.network.models.RecoveryKey
import app.android.cloaked.features.settings.account.plainUserSecrets
import app.android.cloaked.features.settings.account.recoverykey.save.SaveRecoveryKeyHandler
import app.android.cloaked.features.settings.account.recoverykey.save.SaveRecoveryKeyViewModel
import app.android.cloaked.features.settings.account.recoverykey.verifypassword.RecoveryKeyVerifyPasswordViewModel
import app.android.cloaked.repository.account.AccountRepository
import app.android.cloaked.testing.encryptorProvider
import app.android.cloaked.features.settings.checklist.usecase.CompleteChecklistTaskUseCase
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.fake
import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.RealmSingleQuery
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import java.time.Duration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Saving the recovery key: the account password (checked against the stored one) fetches the key
 * and opens the save screen with it; there Save writes the key's PDF to the cache and asks for a
 * file to create, and the location chosen gets that PDF, the get-started task is marked done and
 * the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [RecoveryKeySaveTest.PagesAsBitmaps::class])
class RecoveryKeySaveTest {
    /** Robolectric has no PDF writer (its PdfDocument reports itself closed): each page is drawn on a bitmap, written as a PNG. */
    @Implements(PdfDocument::class)
    class PagesAsBitmaps {
        /**
         * Holds the bitmap of the page started last, which is the only page writeTo writes.
         */
        private var page: Bitmap? = null

        @Implementation
        fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
            // A full-size ARGB bitmap per page, so the generator can draw at the page's own
            // dimensions.
            val bitmap = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888).also { page = it }
            // Page's constructor is not public, so reflection builds a page whose canvas draws
            // onto the bitmap, and the generator's drawing lands there.
            return PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
                .apply { isAccessible = true }.newInstance(Canvas(bitmap), info)
        }

        /**
         * Nothing to flush, since the drawing is already on the bitmap.
         */
        @Implementation
        fun finishPage(page: PdfDocument.Page) = Unit

        @Implementation
        fun writeTo(out: OutputStream) {
            // PNG is lossless, so the quality value has no effect. With no page started, nothing
            // is written and the output stays empty.
            page?.compress(Bitmap.CompressFormat.PNG, 100, out)
        }

        /**
         * Nothing is held but the bitmap, so closing has nothing to release.
         */
        @Implementation
        fun close() = Unit
    }

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Polls up to 100 times. Each round where the condition is still false sleeps 20 ms of real
     * time for threads off the main looper, then runs main looper tasks due within the next 200 ms
     * of shadow time. After 100 rounds it returns whether or not the condition held (about 2 s of
     * sleep in all), and the assertions after it report any timeout.
     */
    private fun waitFor(done: () -> Boolean) = repeat(100) {
        if (!done()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    /**
     * Shared by both screens. Each entry is a member name with its first argument, or null when
     * the call has none.
     */
    private val navigations = mutableListOf<Pair<String, Any?>>()
    /**
     * Every navigator call is recorded and answered with null.
     */
    private val navigator = fake<Navigator> { name, args -> navigations += name to args.firstOrNull(); null }

    @Test
    fun theAccountPasswordFetchesTheKeyAndOpensItsSaveScreen() {
        // The stored key name is set to the password that the right attempt below matches and the
        // wrong one does not.
        val secrets = plainUserSecrets(context).apply { userKeyName = "correct horse" }
        // Only getRecoveryKey is answered, always with the same key. Any other account call fails
        // the test.
        val accounts = fake<AccountRepository> { name, _ -> if (name == "getRecoveryKey") RecoveryKey("ABCD-EFGH-IJKL") else error(name) }
        // No keys loaded: the key is read as it comes (the app's stand-in encryptor); the keys' load finds no store.
        val encryptor = encryptorProvider(
            fake { name, _ -> if (name == "getEncryptor") null else error(name) },
            CoroutineScope(Dispatchers.Unconfined + CoroutineExceptionHandler { _, _ -> }),
        )
        // Its recovery key preferences sit in a separate preferences file named one-time.
        val viewModel = RecoveryKeyVerifyPasswordViewModel(
            navigator, SavedStateHandle(), DefaultRecoveryKeyPreferences(context.getSharedPreferences("one-time", Context.MODE_PRIVATE)),
            DefaultDateTimeProvider(), DefaultDownloadRecoveryKeyUseCase(accounts, secrets, encryptor), DefaultAnalyticsManager(emptySet()),
        )

        viewModel.onPasswordChanged("wrong horse")
        viewModel.onContinueButtonClicked()
        // Runs the check queued by the continue click, so the error flag is set before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.uiState.value.showWrongPasswordError)
        viewModel.onPasswordChanged("correct horse")
        viewModel.onContinueButtonClicked()
        // Runs the second attempt's check and the key download it leads to.
        shadowOf(Looper.getMainLooper()).idle()

        // A single entry shows the wrong attempt navigated nowhere, and the right one opened the
        // save screen with the key exactly as fetched.
        assertEquals(listOf("navigate" to Destination.SaveRecoveryKey("ABCD-EFGH-IJKL")), navigations)
    }

    @Test
    fun saveWritesThePdfAndTheChosenLocationGetsIt() {
        // Only getUserProfile and userProfileUpdates are answered, and both give the sample
        // profile.
        val profiles = fake<UserProfileRepository> { name, _ ->
            when (name) {
                "getUserProfile" -> UserProfile.sample
                "userProfileUpdates" -> MutableStateFlow(UserProfile.sample)
                else -> error(name)
            }
        }
        // No identities stored: the PDF goes without its support section.
        val query = fake<RealmQuery<*>> { name, _ ->
            when (name) {
                "find" -> fake<RealmResults<*>> { call, _ -> if (call == "isEmpty") true else error(call) }
                "first" -> fake<RealmSingleQuery<*>> { _, _ -> null }
                else -> error(name)
            }
        }
        // The realm fake answers only query, with the query fake above. Dispatchers.Unconfined
        // starts the store's work in the calling thread.
        val cloaks = RealmCloakDataStore(cloakStoreMappers(), RealmExecutor(Dispatchers.Unconfined, fake<Realm> { name, _ -> if (name == "query") query else error(name) }))
        // Each checklist API call is recorded as its member name with its first argument.
        val completed = mutableListOf<Any?>()
        // Every API member answers an empty list.
        val checklistApi = fake<GetStartedChecklistAPI> { name, args -> completed += name to args[0]; emptyList<Any>() }
        // isTaskCompleted answers false and every other store member answers Unit.
        val checklistStore = fake<GetStartedChecklistDataStore> { name, _ -> if (name == "isTaskCompleted") false else Unit }
        // The key reaches the view model through the saved state built from the SaveRecoveryKey
        // destination's arguments, the same destination the password screen navigates to.
        val viewModel = SaveRecoveryKeyViewModel(
            navigator,
            SaveRecoveryKeyHandler(
                navigator,
                RecoveryKeyPdfGenerator(cloaks, profiles, context),
                profiles,
                context,
                CoroutineScope(Dispatchers.Unconfined),
                CompleteChecklistTaskUseCase(checklistApi, checklistStore),
                DefaultAnalyticsManager(emptySet()),
            ),
            profiles,
            DefaultAnalyticsManager(emptySet()),
            SavedStateHandle(Destination.SaveRecoveryKey("ABCD-EFGH-IJKL").arguments),
        )

        // The PDF is drawn on the IO dispatcher, and the copy too; the screen closes 200 ms after it.
        viewModel.onSaveButtonClicked()
        // The first navigation is the request to create a file, which is made once the PDF is in
        // the cache.
        waitFor { navigations.isNotEmpty() }

        val fileName = "John Smith_key_acmeapp.pdf"
        // The cached PDF carries the same name as the file offered for creation.
        val pdf = File(context.cacheDir, fileName)
        // A non-zero length shows that the shadow wrote the page's bytes.
        assertTrue(pdf.length() > 0)
        // The only navigation so far asks to create a PDF file under that name.
        assertEquals(listOf("navigateExternal" to ExternalDestination.CreateFileToDestination(fileName, "application/pdf")), navigations)

        val chosen = Uri.parse("content://com.android.providers.downloads.documents/document/7")
        val written = ByteArrayOutputStream()
        // The shadow resolver hands out written for this Uri, so the copy ends up in memory.
        shadowOf(context.contentResolver).registerOutputStream(chosen, written)
        viewModel.onFileLocationChosen(chosen)
        // The second navigation is the one that closes the screen, so the copy and the task
        // completion have finished by then.
        waitFor { navigations.size == 2 }

        // The chosen location receives the cached PDF byte for byte.
        assertArrayEquals(pdf.readBytes(), written.toByteArray())
        // Exactly one completion is sent to the API, for the download_recovery_kit slug.
        assertEquals(listOf("updateTaskCompletionStateBySlug" to UpdateTaskCompletionStateBySlugRequest("download_recovery_kit")), completed)
        // navigateBack takes no argument, so it is recorded with null.
        assertEquals("navigateBack" to null, navigations.last())
    }

    @Test
    fun aFailedCopyShowsNoSuccessAndKeepsTheScreen() {
        // The same profile fake as in the save test.
        val profiles = fake<UserProfileRepository> { name, _ ->
            when (name) {
                "getUserProfile" -> UserProfile.sample
                "userProfileUpdates" -> MutableStateFlow(UserProfile.sample)
                else -> error(name)
            }
        }
        // Every realm call fails. Save is never clicked in this test, so no PDF is drawn.
        val cloaks = RealmCloakDataStore(cloakStoreMappers(), RealmExecutor(Dispatchers.Unconfined, fake<Realm> { name, _ -> error(name) }))
        // Both checklist fakes fail on any call.
        val checklist = CompleteChecklistTaskUseCase(fake { name, _ -> error(name) }, fake { name, _ -> error(name) })
        val viewModel = SaveRecoveryKeyViewModel(
            navigator,
            SaveRecoveryKeyHandler(navigator, RecoveryKeyPdfGenerator(cloaks, profiles, context), profiles, context, CoroutineScope(Dispatchers.Unconfined), checklist, DefaultAnalyticsManager(emptySet())),
            profiles,
            DefaultAnalyticsManager(emptySet()),
            SavedStateHandle(Destination.SaveRecoveryKey("ABCD-EFGH-IJKL").arguments),
        )

        // No PDF was written to the cache, so the copy to the chosen location fails.
        viewModel.onFileLocationChosen(Uri.parse("content://com.android.providers.downloads.documents/document/7"))
        // waitFor { false } runs all 100 rounds, about two seconds of real sleep, which leaves the
        // failed copy ample time to post any event or navigation.
        waitFor { false }

        // withTimeoutOrNull yields null when no UI event arrives within 100 ms, so null means no
        // event at all, a success message included.
        assertNull(runBlocking { withTimeoutOrNull(100) { viewModel.uiEvents.first() } })
        // No navigation means the screen stayed open.
        assertEquals(emptyList<Any>(), navigations)
    }
}
