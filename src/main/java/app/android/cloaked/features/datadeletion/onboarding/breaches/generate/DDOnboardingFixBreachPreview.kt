/*
 * Renders the fix-breach screen content with a hard-coded breach, a fixed generated email and
 * password, and no-op actions, so the layout can be seen without the view model, repositories or
 * network.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.generate

import androidx.compose.runtime.Composable

import app.android.cloaked.domain.entities.DataBreachId
import app.android.cloaked.features.breachdetection.DataBreachUiModel
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

import java.time.LocalDate

@Composable
fun DDOnboardingFixBreachPreview() {
    // The breach date uses today's date, so the shown date changes from day to day.
    DDOnboardingFixBreachContent(
        DataBreachUiModel(
            id = DataBreachId(1),
            thumbnail = IdentityThumbnailUiModel.placeholder,
            name = "Amazon",
            domain = "amazon.com",
            breachDate = LocalDate.now(),
            dismissed = false
        ),
        DDOnboardingFixBreachViewModel.GeneratedData("abc@def.gh", "12345678"),
        actions = FakeFixDataBreachActions()
    )
}
