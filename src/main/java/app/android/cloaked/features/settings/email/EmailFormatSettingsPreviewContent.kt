/*
 * Renders the email format settings content with a fixed sample format and username, for
 * previewing the screen.
 */
package app.android.cloaked.features.settings.email

import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.EmailAddressFormat

/**
 * Picks are ignored by the empty callback, so the shown format stays Random.
 */
@Composable
fun EmailFormatSettingsPreviewContent() =
    EmailFormatSettingsContent(
        emailAddressFormat = EmailAddressFormat.Random,
        samplePrefilledEmail = "test-username",
        onFormatSelected = {},
    )
