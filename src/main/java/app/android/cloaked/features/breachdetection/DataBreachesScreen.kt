/*
 * Shows the data breach screen: a top bar, a warning header with the checked email and breach
 * count, and one card per breach with a button to create an identity. DataBreachesScreen gets its
 * view model through Hilt, collects the breach list, email and in-progress breach id as state, and
 * sends the create and dismiss error streams to one snackbar. DataBreachesContent holds no state
 * of its own; it takes data plus a DataBreachesComponent, which lets the preview pass a fake, and
 * each row's clicks call back into that component. Only the row whose id matches the in-progress
 * id swaps its button for a spinner.
 */
package app.android.cloaked.features.breachdetection

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.DataBreachId
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.components.TextWithInlineButton
import app.android.cloaked.features.design.themes.CloakedTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.home.components.ClickableContainer
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import java.time.format.DateTimeFormatter

@Composable
fun DataBreachesScreen() {
    // The view model is scoped to the nearest ViewModelStoreOwner, so it outlives recomposition
    // and configuration changes.
    val viewModel = hiltViewModel<DataBreachesViewModel>()
    // remember keeps one SnackbarHostState across recompositions; without it each recomposition
    // would build a new host and lose the snackbar being shown.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Both error streams are turned into localized text with the current context and shown in the
    // same host; showSnackbar suspends until the message is dismissed or times out.
    viewModel.createErrors.collectDestinationResumed {
        snackbarHostState.showSnackbar(it.toErrorMessage(context))
    }
    viewModel.dismissErrors.collectDestinationResumed {
        snackbarHostState.showSnackbar(it.toErrorMessage(context))
    }
    val breaches by viewModel.dataBreaches.collectStateDestinationStarted()
    val personalEmail by viewModel.userEmail.collectStateDestinationStarted()
    // Holds a nullable DataBreachId rather than a flag; null means no identity is being created
    // for any row.
    val isCreating by viewModel.creatingBreachId.collectStateDestinationStarted()
    Surface {
        Box(modifier = Modifier.fillMaxSize()) {
            DataBreachesContent(
                breaches = breaches,
                checkedInformation = personalEmail,
                breachId = isCreating,
                dataBreachesComponent = viewModel,
            )
            // Declared after the content inside the Box, so the snackbar draws above the list.
            SnackbarHost(snackbarHostState)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DataBreachesContent(
    breaches: List<DataBreachUiModel>,
    checkedInformation: String,
    breachId: DataBreachId?,
    dataBreachesComponent: DataBreachesComponent
) {
    Column(modifier = Modifier.fillMaxSize()) {
        StyledCenterAlignedTopBar(
            title = stringResource(R.string.data_breaches_title),
            navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
            onNavigationClick = dataBreachesComponent::onBackClicked,
        )
        // weight(1f) gives the list the height left under the top bar, so it scrolls inside that
        // space instead of running past the screen.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            contentPadding = PaddingValues(vertical = 24.dp)
        ) {
            // The header is the first lazy item, so it scrolls away with the breaches; its count
            // is the full list size.
            item {
                Box(modifier = Modifier.padding(horizontal = 24.dp)) {
                    TopSection(
                        checkedInformation = checkedInformation,
                        count = breaches.size,
                        onClick = dataBreachesComponent::onLearnHowClicked
                    )
                }
            }
            // Items are keyed by breach id, so the same breach reported for several identities
            // still gets distinct rows; the key keeps each row's state attached to its breach when
            // rows are dismissed and the list shifts.
            items(breaches.size, key = { breaches[it].id.toString() }) {
                val model = breaches[it]
                // checked is true only when the in-progress id equals this row's id; with a null
                // id every row shows its button. Tapping the card dismisses the breach, while
                // tapping the button opens it.
                DataBreachListItemUi(
                    model = model,
                    checked = breachId == model.id,
                    onClick = { dataBreachesComponent.dismissDataBreach(model) },
                    onCreateIdentityClick = { dataBreachesComponent.openDataBreach(model) }
                )
            }
        }
    }
}

@Preview
@Composable
fun DataBreachesContentPreview() {
    CloakedTheme {
        // Two separate fakes are built: the first only supplies the list, and clicks in the
        // preview go to the second.
        DataBreachesContent(
            breaches = FakeDataBreachesViewModel().dataBreaches.value,
            checkedInformation = "alex.sample@mail.example",
            breachId = null,
            dataBreachesComponent = FakeDataBreachesViewModel(),
        )
    }
}

@Composable
fun DataBreachListItemUi(
    model: DataBreachUiModel,
    checked: Boolean,
    onClick: () -> Unit,
    onCreateIdentityClick: () -> Unit
) {
    ClickableContainer(
        onClick = onClick,
        elevation = 24.dp
    ) {
        Surface(
            modifier = Modifier.padding(horizontal = 24.dp),
            shape = RoundedCornerShape(16.dp),
            color = Colors.Surface.getSurface()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IdentityThumbnail(
                    thumbnail = model.thumbnail,
                    modifier = Modifier.size(32.dp)
                )
                Spacer(modifier = Modifier.width(12.dp))
                // weight(1f) lets the text column take the width left over, which keeps the button
                // pinned at the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = model.name, style = TextStyles.hintMedium)
                    // The date uses a fixed month/day/year pattern whatever the locale, so a
                    // breach on the 7th of March formats as 03/07 followed by the four-digit year.
                    Text(
                        text = stringResource(
                            R.string.data_breaches_breach_date,
                            model.breachDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
                        ),
                        style = TextStyles.footnote,
                        color = Colors.Primary.primarySoft
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
                CreateIdentityButton(
                    loading = checked,
                    onClick = onCreateIdentityClick
                )
            }
        }
    }
}

@Composable
fun CreateIdentityButton(
    loading: Boolean,
    onClick: () -> Unit
) {
    // When loading flips, AnimatedContent animates between the spinner and the button; the label
    // only names the animation for tooling.
    AnimatedContent(targetState = loading, label = "loading_indicator") { isLoading ->
        if (isLoading) {
            // The spinner sits right-aligned in a box 100dp wide, so it appears at the row's end
            // where the button was.
            Box(modifier = Modifier.width(100.dp), contentAlignment = Alignment.CenterEnd) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp)
                )
            }
        } else {
            // The Int overload of RoundedCornerShape takes a percentage, so 100 gives fully
            // rounded pill ends.
            Surface(
                shape = RoundedCornerShape(100),
                border = BorderStroke(1.dp, Colors.Primary.primary)
            ) {
                // clickable comes before padding, so the padded area around the text is part of
                // the tap target, not just the glyphs.
                Text(
                    text = stringResource(R.string.data_leaks_create_identity_button),
                    style = TextStyles.micro,
                    modifier = Modifier
                        .clickable(onClick = onClick)
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                )
            }
        }
    }
}

@Composable
fun TopSection(
    checkedInformation: String,
    count: Int,
    onClick: () -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // A null contentDescription marks the icon as decorative, so screen readers skip it and
        // read the text below.
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
            modifier = Modifier.size(96.dp),
            tint = Colors.Status.statusWarning,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The plural form is picked by count, and both the email and the count are passed as
        // format arguments; with one breach the singular form is used, with zero or several the
        // plural form.
        TextWithInlineButton(
            formattableText = pluralStringResource(
                R.plurals.data_breaches_checked_info,
                count,
                checkedInformation,
                count
            ),
            inlineButtonText = stringResource(R.string.data_breaches_learn_how),
            onInlineButtonClicked = onClick,
            inlineButtonStyle = TextStyles.body2Bold.copy(textDecoration = TextDecoration.Underline),
            style = TextStyles.body2Bold.copy(textAlign = TextAlign.Center),
            color = Colors.Primary.primary
        )
    }
}
