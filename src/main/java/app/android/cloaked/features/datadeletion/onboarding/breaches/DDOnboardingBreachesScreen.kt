/*
 * Shows the breaches onboarding flow one page at a time. The entry composable gets a Hilt view
 * model, collects its current page and passes that page, along with two view-model callbacks, to
 * the content composable. The content composable wraps the page in a shared container and switches
 * pages with an animated transition.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.datadeletion.common.DDOnboardingScreenContainer
import app.android.cloaked.features.datadeletion.onboarding.breaches.addemail.DDOnboardingAddEmailUi
import app.android.cloaked.features.datadeletion.onboarding.breaches.list.DDOnboardingBreachesListUi
import app.android.cloaked.features.datadeletion.onboarding.breaches.verify.DDOnboardingVerifyEmailUi
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.indicatorStyle
import androidx.hilt.navigation.compose.hiltViewModel

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun DDOnboardingBreachesUi() {
    val viewModel = hiltViewModel<DDOnboardingBreachesViewModel>()
    val state = viewModel.currentPage.collectStateDestinationStarted()

    // Only the add-email and verify steps get callbacks; the list page receives just its email.
    DDOnboardingBreachesContent(
        page = state.value,
        onPersonalEmailAdded = viewModel::onPersonalEmailAdded,
        onEmailVerified = viewModel::onEmailVerified,
    )
}

@Suppress("ktlint:standard:function-name")
@ExperimentalAnimationApi
@Composable
fun DDOnboardingBreachesContent(
    page: DDOnboardingBreachesFlowPage,
    onPersonalEmailAdded: (PersonalEmail) -> Unit,
    onEmailVerified: (PersonalEmail) -> Unit,
) {
    DDOnboardingScreenContainer(
        hideNavigationBar = page !is DDOnboardingBreachesFlowPage.BreachesList,
    ) {
        // AnimatedContent compares target states by equality, so a new data-class page with an
        // equal email counts as the same state and does not animate.
        AnimatedContent(
            targetState = page,
            label = "main_content",
        ) {
            // The branch uses the animated target rather than page, so outgoing content keeps
            // drawing its own page during a transition. The when covers every page of the sealed
            // type, so a new page type needs a branch here.
            when (it) {
                DDOnboardingBreachesFlowPage.Loading -> LoadingState()
                DDOnboardingBreachesFlowPage.AddEmail -> DDOnboardingAddEmailUi(onPersonalEmailAdded)
                is DDOnboardingBreachesFlowPage.EnterVerificationCode -> DDOnboardingVerifyEmailUi(it.forEmail, onEmailVerified)
                is DDOnboardingBreachesFlowPage.BreachesList -> DDOnboardingBreachesListUi(it.forEmail)
            }
        }
    }
}

@Suppress("ktlint:standard:function-name")
@Composable
fun LoadingState() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The Loading page shows a 64 dp spinner centred in the full available area.
        CircularProgressIndicator(modifier = Modifier.size(64.dp).indicatorStyle())
    }
}
