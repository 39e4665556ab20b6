/*
 * Renders EmailView in the IDE preview with a content state built from sample values, an empty
 * attachment list, and two false flags inside the state.
 */
package app.android.cloaked.features.activity.detail.email

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.EmailContent
import app.android.cloaked.domain.entities.EmailContentId
import app.android.cloaked.domain.entities.EmailRecipient

@Preview
@Composable
fun EmailViewPreview() {
    // Every argument is positional, so reordering same-typed parameters of EmailView,
    // EmailContentUiState or EmailContent would silently swap the preview data; the five trailing
    // callbacks all do nothing.
    EmailView(
        EmailContentUiState(
            ActivityId(0),
            EmailContent(
                "RE: A shipment from order #6223 is on the way",
                "Hi, Proin congue convallis commodo asasdasdd asdsad Hi, Proin congue convallis commodo",
                listOf(EmailRecipient("Zillow"), EmailRecipient("Rental")),
            ),
            EmailHtmlContentUiState(ActivityId(0), "Lorem Ipsum Dolor Sit Amet", null),
            Cloak.SAMPLE,
            null,
            emptyList(),
            false,
            false,
        ),
        false,
        {},
        {},
        {},
        {},
        {},
    )
}
