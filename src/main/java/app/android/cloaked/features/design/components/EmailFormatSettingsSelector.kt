/*
 * Builds a settings row for choosing one email-address format, with a label, a one-line example
 * address and a radio button. Extensions on EmailAddressFormat supply the localized label and the
 * example text for that row, and the preview wires them together. Selection state stays with the
 * caller, and the row only reports clicks through onClick.
 */
package app.android.cloaked.features.design.components

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.android.cloaked.R
import app.android.cloaked.domain.entities.EmailAddressFormat
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.randomWords

/**
 * Disabled options show both texts in primaryAccent, while enabled ones use primary for the label
 * and primaryDisabled for the example.
 */
@Composable public fun EmailFormatSettingsOption(
    label: String,
    exampleText: String,
    isSelected: Boolean,
    disabled: Boolean = false,
    onClick: () -> Unit,
) {
    BaseSettingsItemContainer(
        onClick = { if (!disabled && !isSelected) onClick() }, // Ignore clicks when disabled or already selected
    ) {
        // label, description and radio button
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Email label + description
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // label
                Text(
                    text = label,
                    color = if (disabled) Colors.Primary.primaryAccent else Colors.Primary.getPrimary(),
                    style = TextStyles.captionLarge,
                )
                Spacer(modifier = Modifier.height(4.dp))

                // description
                Text(
                    text = exampleText,
                    color = if (disabled) Colors.Primary.primaryAccent else Colors.Primary.primaryDisabled,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.footnote,
                )
            }

            // A fixed 16dp gap keeps the radio button apart from the weighted text column, which
            // takes all the remaining width.
            Spacer(modifier = Modifier.width(16.dp))

            StyledRadioButton(
                selected = isSelected,
                disabled = disabled,
                // The radio button follows the row's rule for clicks.
                onClick = { if (!disabled && !isSelected) onClick() },
            )
        }
    }
}

fun EmailAddressFormat.getEmailFormatLabel(context: Context): String {
    // Both when blocks here list every format with no else branch, so a new EmailAddressFormat
    // value must be handled in each of them before the code compiles.
    return when (this) {
        EmailAddressFormat.Professional -> context.getString(R.string.email_format_professional_label)
        EmailAddressFormat.Random -> context.getString(R.string.email_format_random_label)
    }
}

fun EmailAddressFormat.formatEmailAddress(context: Context, username: String): String {
    val emailAddress = when (this) {
        EmailAddressFormat.Professional -> "$username.9013@alias.example"
        // Random ignores username and puts one word from randomWords before the same domain.
        EmailAddressFormat.Random -> randomWords(wordCount = 1, separator = ".") + "@alias.example"
    }
    // The raw address is the format argument of email_address_blurred_example, so the shown text
    // depends on that resource.
    return context.getString(R.string.email_address_blurred_example, emailAddress)
}

/**
 * Shows a selected, enabled option, with a no-op click handler passed as the trailing lambda.
 */
@Composable
@Preview private fun EmailFormatSettingsOptionPreview() {
    val context = LocalContext.current
    EmailFormatSettingsOption(
        label = EmailAddressFormat.Random.getEmailFormatLabel(context),
        exampleText = EmailAddressFormat.Professional.formatEmailAddress(context, "username"),
        isSelected = true,
        disabled = false,
    ) { }
}
