package app.android.cloaked.features.profile.home

import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.features.profile.ProfileAutoFillUiState
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.constants.Gender
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The profile overview opens the gender editor preselected with the gender stored in the user's
 * autofill profile at the time of the click.
 */
class ManageProfileViewModelTest {

    @Test
    fun genderEditorOpensWithTheStoredGender() {
        val destinations = mutableListOf<Any?>()
        val navigator = fake<Navigator> { name, args ->
            if (name == "navigate") destinations += args[0]
            null
        }
        val viewModel = ManageProfileViewModel(DefaultAnalyticsManager(emptySet()), navigator)

        viewModel.uiState.value =
            ProfileOverviewUiStates(ProfileAutoFillUiState(UserStoreAutofill.sample.copy(sex = "female")))
        viewModel.onGenderClick()

        assertEquals(listOf(Destination.GenderSelectionScreen(Gender.FEMALE)), destinations)
    }
}
