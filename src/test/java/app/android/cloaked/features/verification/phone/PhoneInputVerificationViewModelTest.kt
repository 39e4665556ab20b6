/*
 * Constructs PhoneInputVerificationViewModel over a real AddPersonalPhoneNumberUseCase whose
 * repository, Realm, mappers and user-profile repository all throw on use. Each test submits a
 * ValidatedPhoneNumber whose validity is already set and then reads the view model's state flows.
 * The valid case checks the validity flag and the loading flow; the invalid case also calls onBack
 * and compares the error message with the resource string.
 */
package app.android.cloaked.features.verification.phone

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.common.NumberValidity
import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmPersonalPhoneDataStore
import app.android.cloaked.database.model.RmPersonalPhone
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import app.android.cloaked.datasource.network.api.PhoneAPI
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.network.Config
import app.android.cloaked.repository.profile.DefaultPersonalPhoneRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.ui.DefaultResourceProvider
import io.realm.kotlin.Realm
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * The phone step of a verification: the Next button follows the number's validity, and a number
 * that is not valid is refused on the spot, before any request (the phone API here fails every
 * call).
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class PhoneInputVerificationViewModelTest {
    /**
     * Robolectric's application context, used for SharedPreferences, the resource provider and the
     * expected message text.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * JUnit creates a new test-class instance per test method, so each test gets its own view
     * model and no state carries over.
     */
    private val viewModel = run {
        // Config reads debug-menu preferences through DefaultDebugMenuPreferences, given the same
        // SharedPreferences file for both of its arguments.
        val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
        val mappers = MapperProvider(mapOf<Class<out Any>, Provider<BaseMapper>>(RmPersonalPhone::class.java to Provider { fake<Mapper<Any, Any>> { name, _ -> error(name) } }))
        PhoneInputVerificationViewModel(
            AddPersonalPhoneNumberUseCase(
                Config(DefaultDebugMenuPreferences(prefs, prefs)),
                DefaultPersonalPhoneRepository(
                    fake<PhoneAPI> { name, _ -> error(name) },
                    RealmPersonalPhoneDataStore(mappers, RealmExecutor(Dispatchers.Unconfined, fake<Realm> { name, _ -> error(name) })),
                    mappers,
                ),
                fake<UserProfileRepository> { name, _ -> error(name) },
            ),
            DefaultResourceProvider(context),
            DefaultAnalyticsManager(emptySet()),
        )
    }

    @Test
    fun `a valid number enables Next without showing progress`() = runBlocking {
        // runBlocking is needed only because isLoading is read with the suspending first().
        viewModel.onPhoneNumberSubmitted(ValidatedPhoneNumber("+15055550123", NumberValidity.Valid))

        assertTrue(viewModel.isPhoneValid.value)
        // first() returns the loading flow's current value; false shows the submission did not
        // leave the view model in a loading state.
        assertFalse(viewModel.isLoading.first())
    }

    @Test
    fun `an invalid number is refused with the invalid-number message`() {
        // NotANumber is the validity the view model acts on; "505" is only the text that comes
        // with it.
        viewModel.onPhoneNumberSubmitted(ValidatedPhoneNumber("505", NumberValidity.NotANumber))
        // Called after the refusal so the assertions also show that validity and the message are
        // still as set once onBack has run.
        viewModel.onBack()

        assertFalse(viewModel.isPhoneValid.value)
        // The expected text is read from the same context, so the check follows whatever locale
        // Robolectric uses.
        assertEquals(context.getString(R.string.error_invalid_phone_number), viewModel.errorMessage.value)
    }
}
