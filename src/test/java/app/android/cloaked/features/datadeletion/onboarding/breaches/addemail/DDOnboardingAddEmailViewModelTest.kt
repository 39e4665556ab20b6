/*
 * Checks DDOnboardingAddEmailViewModel against a hand-written PersonalEmailRepository whose
 * addPersonalEmail always fails with EmailAddressNotAvailableError. The validator, Config over
 * Robolectric SharedPreferences, and the analytics manager with an empty set are real objects. The
 * test types an address and saves, then turns the main looper so the save's result lands. It reads
 * the error state and the save button, types a second address, and reads both again. A local idle
 * turns the main looper between steps.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.addemail

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import app.android.cloaked.datasource.network.models.AddPersonalEmailRequest
import app.android.cloaked.datasource.network.models.EmailAddressNotAvailableError
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.network.Config
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.validator.DefaultEmailValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * The breaches onboarding's add-email step: an address the server reports as taken shows the error
 * and blocks saving until another address is typed.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class DDOnboardingAddEmailViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Listing and deleting answer success, and the loader and flow throw
     * UnsupportedOperationException, so the test fails if the view model reaches for them. Every
     * save reports the address as taken.
     */
    private val emails = object : PersonalEmailRepository {
        override suspend fun getPersonalEmails(): Result<List<PersonalEmail>?> = Result.success(emptyList())
        override fun createPersonalEmailLoader(scope: CoroutineScope): SimpleCachingDataLoader<List<PersonalEmail>> =
            throw UnsupportedOperationException()
        override fun personalEmailsFlow(): Flow<List<PersonalEmail>> = throw UnsupportedOperationException()
        override suspend fun hasPersonalEmails(): Boolean = false
        override suspend fun deleteEmail(id: Long): Result<Unit> = Result.success(Unit)
        override suspend fun addPersonalEmail(request: AddPersonalEmailRequest): Result<PersonalEmail?> =
            Result.failure(EmailAddressNotAvailableError())
        override suspend fun setPrimaryEmail(id: Long, primary: Boolean): Result<PersonalEmail?> = Result.success(null)
    }

    /**
     * Only getUserProfile is answered; any other call throws with its method name.
     */
    private val profiles = fake<UserProfileRepository> { name, _ ->
        if (name == "getUserProfile") UserProfile.sample else throw UnsupportedOperationException(name)
    }

    /**
     * The same looper turn as the shared kit's idle, written out here because this test imports no
     * helpers.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aTakenAddressBlocksSavingUntilAnotherIsTyped() {
        val viewModel = DDOnboardingAddEmailViewModel(
            SavedStateHandle(),
            emails,
            profiles,
            DefaultEmailValidator(),
            Config(
                DefaultDebugMenuPreferences(
                    context.getSharedPreferences("main", Context.MODE_PRIVATE),
                    context.getSharedPreferences("pre_login", Context.MODE_PRIVATE),
                )
            ),
            DefaultAnalyticsManager(emptySet()),
        )
        // Lets work started at construction finish before any input is typed.
        idle()

        viewModel.onInputChanged("taken@mail.example")
        viewModel.onSaveClicked()
        idle()
        // The taken error appears in verificationCodeInputValue as EmailAddressError.Taken.
        assertEquals(EmailAddressError.Taken, viewModel.verificationCodeInputValue.value)
        // Save stays disabled while the field still holds the taken address.
        assertFalse(viewModel.isSaveButtonEnabled.value)

        // Typing a new address clears the error and re-enables save; no second save is needed.
        viewModel.onInputChanged("other@mail.example")
        idle()
        assertNull(viewModel.verificationCodeInputValue.value)
        assertTrue(viewModel.isSaveButtonEnabled.value)
    }
}
