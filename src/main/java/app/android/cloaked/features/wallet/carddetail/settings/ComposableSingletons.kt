/*
 * Holds a preview lambda that draws CloakedCardSettingsContent from one fixed sample state and
 * FakeCloakedCardSettingsActions, so the screen renders with callbacks that do nothing.
 */
package app.android.cloaked.features.wallet.carddetail.settings

import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.wallet.fundingsource.toUiModel
import java.time.ZonedDateTime

internal object ComposableSingletons {
    // Settings content filled with sample data and no-op actions
    val previewContent: @Composable () -> Unit =
            @Composable {
                // Each of the three SelfDestructState times calls ZonedDateTime.now() on its own,
                // so they can differ by a few nanoseconds, and expiresAtEqualsSelfDestructsAt may
                // then be false although both show the same time.
                CloakedCardSettingsContent(
                    CloakedCardSettingsUiState(
                        identityName = "Spotify",
                        identityThumbnail = IdentityThumbnailUiModel.placeholder,
                        note = "Note",
                        selfDestructState = SelfDestructState(
                            expiresAt = ZonedDateTime.now(),
                            selfDestructsAt = ZonedDateTime.now(),
                            now = ZonedDateTime.now()
                        ),
                        isLockCardToggled = true,
                        isLockingToggleDisabled = false,
                        isMerchantLockingToggled = true,
                        fundingSource = FundingSource.sample.toUiModel()
                    ),
                    FakeCloakedCardSettingsActions()
                )
            }
}
