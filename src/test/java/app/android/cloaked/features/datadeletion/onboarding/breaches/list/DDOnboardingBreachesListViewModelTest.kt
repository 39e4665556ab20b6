/*
 * Robolectric test of DDOnboardingBreachesListViewModel when making the given email primary fails.
 * A hand-written PersonalEmailRepository reports success for every call except setPrimaryEmail,
 * which fails with an IOException. The breaches API fake and the repository fakes throw or do
 * nothing, so a breaches fetch that ran first would throw. After the main looper is advanced past
 * the start delay, the page must be Error.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.list

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.database.datastore.RealmDataBreachesDataStore
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.datasource.network.api.DataBreachesAPI
import app.android.cloaked.datasource.network.models.AddPersonalEmailRequest
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.breachdetection.GetDataBreachesUseCase
import app.android.cloaked.features.datadeletion.realmHolding
import app.android.cloaked.features.datadeletion.recordingNavigator
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import java.io.IOException
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The breaches onboarding's list: an email that is not yet primary is made primary before the breaches load, and a
 * failure there shows the error page with its retry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DDOnboardingBreachesListViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The loader and flow members throw UnsupportedOperationException, so this path must never
     * reach them.
     */
    private val emails = object : PersonalEmailRepository {
        override suspend fun getPersonalEmails(): Result<List<PersonalEmail>?> = Result.success(emptyList())
        override fun createPersonalEmailLoader(scope: CoroutineScope): SimpleCachingDataLoader<List<PersonalEmail>> =
            throw UnsupportedOperationException()
        override fun personalEmailsFlow(): Flow<List<PersonalEmail>> = throw UnsupportedOperationException()
        override suspend fun hasPersonalEmails(): Boolean = true
        override suspend fun deleteEmail(id: Long): Result<Unit> = Result.success(Unit)
        override suspend fun addPersonalEmail(request: AddPersonalEmailRequest): Result<PersonalEmail?> =
            Result.success(null)
        // The only failing member; its IOException is what has to send the view model to the error
        // page.
        override suspend fun setPrimaryEmail(id: Long, primary: Boolean): Result<PersonalEmail?> =
            Result.failure(IOException("offline"))
    }

    @Test
    fun failingToMakeTheEmailPrimaryShowsTheErrorPage() {
        // The real GetDataBreachesUseCase sits over an API fake that throws on any call and an
        // empty Realm-backed store. recordingNavigator collects destinations into a list that the
        // test never reads.
        val viewModel = DDOnboardingBreachesListViewModel(
            GetDataBreachesUseCase(fake<DataBreachesAPI> { name, _ -> error(name) }, RealmDataBreachesDataStore(realmHolding(emptyList()))),
            emails,
            PersonalEmail(1, "me@mail.example", true, false, LocalDateTime.now(), LocalDateTime.now()),
            recordingNavigator(mutableListOf()),
            fake<AnalyticsManager> { _, _ -> Unit },
            fake<UserProfileRepository> { _, _ -> Unit },
            DefaultOneTimeActionPreferences(context, context.getSharedPreferences("one_time", Context.MODE_PRIVATE)),
        )
        // Past the two-second start delay, when setPrimaryEmail is asked and fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // page is read straight after idling, once the failed setPrimaryEmail call has been
        // handled on the main looper.
        assertEquals(DDOnboardingBreachesListPage.Error, viewModel.page.value)
    }
}
