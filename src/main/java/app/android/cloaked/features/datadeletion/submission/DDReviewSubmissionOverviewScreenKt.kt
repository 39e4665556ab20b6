/*
 * Renders the data-deletion submission overview. A Hilt-provided view model feeds
 * DDReviewSubmissionContent, which reads one UI state and uses its flags to pick a heading and
 * description, a request summary card and up to two action buttons. The same view model object is
 * passed twice: once as DDReviewSubmissionActions for click callbacks, and once as
 * DDReviewSubmissionStates for the uiState stream. Because the content composable depends only on
 * those two interfaces, the preview can swap in a fake object that implements both. State flows
 * one way from uiState into the layout, and taps flow back only through the action methods.
 */
package app.android.cloaked.features.datadeletion.submission

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.formatZoned
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.TextWithInlineButton
import app.android.cloaked.features.design.components.TopAppBar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.components.RoundedCornerSurface
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Hosts the content inside a Scaffold whose top bar shows the submission title and a back arrow
 * that calls onBackClicked on the view model.
 */
@Composable
fun DDReviewSubmissionOverviewScreen() {
    // hiltViewModel ties the instance to the enclosing navigation destination, so recompositions
    // reuse the same view model and the state it holds.
    val viewModel: DDReviewSubmissionOverviewScreenViewModel = hiltViewModel()

    // The surface colour is drawn before the status and navigation bar padding is applied, so the
    // background fills the area under the system bars while the Scaffold content stays inside
    // them.
    val modifier = Modifier
        .background(
            color = Colors.Surface.Surface(),
            shape = RectangleShape
        )
        .statusBarsPadding()
        .navigationBarsPadding()

    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                stringResource(R.string.DataDeletionSubmissionTitle),
                Icons.AutoMirrored.Filled.ArrowBack,
                viewModel::onBackClicked
            )
        },
        content = { contentPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = contentPadding.calculateTopPadding())
            ) {
                // Only the Scaffold's top padding is applied, since there is no bottom bar. The
                // system bar insets are already consumed by the outer modifier.
                DDReviewSubmissionContent(actions = viewModel, states = viewModel)
            }
        }
    )
}

/**
 * Holds no state of its own beyond the collected uiState, so it can be driven by any object that
 * implements both interfaces.
 */
@Composable
fun DDReviewSubmissionContent(
    actions: DDReviewSubmissionActions,
    states: DDReviewSubmissionStates
) {
    // Each new uiState emission replaces this delegated value and recomposes the parts of the
    // layout that read it.
    val uiState by states.uiState.collectStateDestinationStarted()

    Column(
        modifier = Modifier
            .padding(24.dp)
    ) {
        // isUserPaid null and false both give the not-premium title. When isUserPaid is true,
        // isPaid chooses between the others: true with true gives CanGetPremium, and true with
        // false gives Finished.
        val title = stringResource(
            when (uiState.isUserPaid) {
                null -> R.string.DataDeletionSubmissionIsNotPremiumTitle
                true -> if (uiState.isPaid) {
                    R.string.DataDeletionSubmissionCanGetPremiumTitle
                } else {
                    R.string.DataDeletionSubmissionFinishedTitle
                }
                false -> R.string.DataDeletionSubmissionIsNotPremiumTitle
            }
        )
        Text(
            text = title,
            style = TextStyles.HeadlineSmall,
            color = Colors.Primary.Primary()
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Mirrors the title's branching exactly, so each title is paired with its matching
        // description. Any change to one when block needs the same change in the other.
        val description = stringResource(
            when (uiState.isUserPaid) {
                null -> R.string.DataDeletionSubmissionIsNotPremiumDescription
                true -> if (uiState.isPaid) {
                    R.string.DataDeletionSubmissionCanGetPremiumDescription
                } else {
                    R.string.DataDeletionSubmissionFinishedDescription
                }
                false -> R.string.DataDeletionSubmissionIsNotPremiumDescription
            }
        )
        Text(
            text = description,
            style = TextStyles.BodyMedium,
            color = Colors.Primary.Primary()
        )
        Spacer(modifier = Modifier.height(24.dp))

        // The summary card shows whose request was submitted and when.
        RoundedCornerSurface(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = stringResource(R.string.DataDeletionSubmissionRequestTitle),
                    style = TextStyles.LabelMedium,
                    color = Colors.Brand.Accent
                )
                Spacer(modifier = Modifier.height(6.dp))
                // The first name, last name and age are joined into one line, for example "First
                // Last, 34".
                Text(
                    text = "${uiState.firstName} ${uiState.lastName}, ${uiState.age}",
                    style = TextStyles.TitleSmall,
                    color = Colors.Primary.Primary()
                )
                Spacer(modifier = Modifier.height(6.dp))
                // When dateSearchedOn is null, an empty string fills the placeholder, so the
                // submitted-on label still renders with no date after it. The pattern gives output
                // such as "March 4, 2024".
                val submittedDate = uiState.dateSearchedOn?.let { it.formatZoned("MMMM d, yyyy") }
                Text(
                    text = stringResource(R.string.DataDeletionSubmissionSubmittedOn, submittedDate ?: ""),
                    style = TextStyles.BodySmall,
                    color = Colors.Primary.Primary()
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The image is centred with the Column's horizontal alignment, while the text above it
        // stays start-aligned.
        Image(
            painter = painterResource(R.drawable.ic_data_deletion_submitted),
            contentDescription = "",
            modifier = Modifier
                .size(36.dp)
                .align(Alignment.CenterHorizontally)
        )

        Spacer(modifier = Modifier.height(4.dp))

        // Shows the staying-safe sentence followed by an underlined privacy policy link. Tapping
        // only the link part calls openPrivacyPolicy.
        TextWithInlineButton(
            stringResource(R.string.DataDeletionSubmissionFinishedStaySafe),
            stringResource(R.string.PrivacyPolicy),
            actions::openPrivacyPolicy,
            Modifier.align(Alignment.CenterHorizontally),
            inlineButtonStyle = TextStyles.BodySmall.copy(textDecoration = TextDecoration.Underline),
            style = TextStyles.BodySmall,
            inlineButtonColor = Colors.Primary.Primary()
        )

        // Pushes the action buttons to the bottom
        Spacer(modifier = Modifier.weight(1f))

        // recordsFound and isFree are checked separately, so both buttons can appear at once.
        // The review button then sits above the premium button, and neither appears when both
        // flags are false.
        if (uiState.recordsFound) {
            // Opens the review form through the actions interface. It only appears when the state
            // reports that records were found.
            PrimaryStyleButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(R.string.DataDeletionSubmissionLeaveReviewButton),
                trailingIcon = Icons.AutoMirrored.Filled.ArrowForward,
                onClick = actions::openReviewForm
            )
        }

        if (uiState.isFree) {
            // Opens the paywall when the state marks the user as free. It appears regardless of
            // which title branch was chosen above.
            PrimaryStyleButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(R.string.DataDeletionSubmissionCheckPremiumButton),
                trailingIcon = Icons.AutoMirrored.Filled.ArrowForward,
                onClick = actions::openPaywall
            )
        }
    }
}

/**
 * Renders the content with a fake view model in both light and dark themes, bypassing Hilt and the
 * Scaffold.
 */
@Preview
@Composable
fun DDReviewSubmissionOverviewScreenPreview() {
    val viewModel = FakeDDReviewSubmissionOverviewScreenViewModel()
    InLightAndDarkTheme {
        DDReviewSubmissionContent(
            actions = viewModel,
            states = viewModel
        )
    }
}
