/*
 * Holds Compose preview content as lambdas stored in object fields, each created once when the
 * object is first accessed. Two receiver lambdas differ only in which W0_2 function builds the
 * Modifier passed to I0_2.a. The rest render CheckInProgressContent and BreachesList with fixed
 * sample data and no-op callbacks, so they run without a view model.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.list

import G.I0_2
import G.W0_2
import H.b_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.android.cloaked.domain.entities.DataBreachId
import app.android.cloaked.features.breachdetection.DataBreachUiModel
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import java.time.LocalDate

object ComposableSingletonsDDOnboardingBreachesListUiKt {
    val itemLeadingIconLambda:  @Composable b_2.() -> Unit = {
        I0_2.a(W0_2.c(Modifier))
    }

    val itemTrailingIconLambda:  @Composable b_2.() -> Unit = {
        I0_2.a(W0_2.b(Modifier))
    }

    /**
     * Pairs an input with validPersonalEmail false to show the invalid-email state; the next
     * preview flips both.
     */
    val emailInputLambda:  @Composable () -> Unit = {
        CheckInProgressContent(personalEmailInput = "abc@def.gh", validPersonalEmail = false, onBackClick = {}, onEmailChange = {})
    }

    val validEmailInputLambda:  @Composable () -> Unit = {
        CheckInProgressContent(personalEmailInput = "abc@def.com", validPersonalEmail = true, onBackClick = {}, onEmailChange = {})
    }

    /**
     * One breach has unsecuredData false and the other true, so both variants appear. breachedAt
     * uses today's date, so the shown date changes from day to day.
     */
    val breachListPreviewLambda:  @Composable () -> Unit = {
        BreachesList(
            breaches = listOf(
                DataBreachUiModel(
                    id = DataBreachId(1),
                    thumbnail = IdentityThumbnailUiModel.placeholder,
                    title = "Amazon",
                    siteUrl = "amazon.com",
                    breachedAt = LocalDate.now(),
                    unsecuredData = false,
                ),
                DataBreachUiModel(
                    id = DataBreachId(2),
                    thumbnail = IdentityThumbnailUiModel.placeholder,
                    title = "Spotify",
                    siteUrl = "spotify.com",
                    breachedAt = LocalDate.now(),
                    unsecuredData = true,
                ),
            ),
            actions = FakeBreachesListActions(),
        )
    }

    /**
     * Passes an empty list to show how BreachesList renders with no breaches.
     */
    val emptyBreachListPreviewLambda:  @Composable () -> Unit = {
        BreachesList(breaches = listOf(), actions = FakeBreachesListActions())
    }

}
