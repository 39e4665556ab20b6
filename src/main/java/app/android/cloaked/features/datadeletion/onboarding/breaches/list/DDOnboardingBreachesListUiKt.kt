/*
 * Shows the data-deletion onboarding screen with the results of a breach check for one personal
 * email. DDOnboardingBreachesListUi gets a view model built for that email through an assisted
 * Hilt factory. It reads the view model's page and breaches flows and passes them to
 * DDOnboardingBreachesListContent, which crossfades between a progress-or-error screen and the
 * breach list. The list falls back to an empty-state screen when there are no breaches; otherwise
 * it shows a header and one clickable row per breach. Clicks reach the view model as a
 * BreachesListActions, since the view model itself is passed as the actions.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.list

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.breachdetection.DataBreachUiModel
import app.android.cloaked.features.datadeletion.common.glassDefaultBackground
import app.android.cloaked.features.datadeletion.common.DDOnboardingHeader
import app.android.cloaked.features.design.components.ClickableText
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.LoadingIndicator
import app.android.cloaked.features.design.components.FullWidthButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.components.UnelevatedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.utils.ui.compose.collectWithLifecycle
import java.time.format.DateTimeFormatter

@Composable
internal fun DDOnboardingBreachesListUi(checkedEmail: PersonalEmail) {
	// The creation callback hands checkedEmail to the factory, so the view model is created for
	// this email rather than taking it from navigation arguments.
	val viewModel = hiltViewModel<DDOnboardingBreachesListViewModel, DDOnboardingBreachesListViewModelFactory>(
		creationCallback = { factory -> factory.create(checkedEmail) }
	)
	// Both values are delegated with by, so a new page or a new breach list recomposes the content
	// below.
	val viewState by viewModel.page.collectWithLifecycle()
	val breaches by viewModel.breaches.collectWithLifecycle()

	DDOnboardingBreachesListContent(
		email = checkedEmail.address,
		page = viewState,
		breaches = breaches,
		actions = viewModel
	)
}

@Composable
fun DDOnboardingBreachesListContent(
	email: String,
	page: DDOnboardingBreachesListPage,
	breaches: List<DataBreachUiModel>,
	actions: BreachesListActions
) {

	// The lambda switches on targetPage rather than page, so the outgoing screen keeps drawing its
	// own state while the fade runs.
	Crossfade(targetState = page, label = "main_content") { targetPage ->
		when (targetPage) {
			// Error and Loading share one layout, and isError picks the header, image and buttons;
			// during Loading the retry and back callbacks are passed but never shown as buttons.
			DDOnboardingBreachesListPage.Error,
			DDOnboardingBreachesListPage.Loading -> {
				CheckInProgressContent(
					text = email,
					isError = targetPage == DDOnboardingBreachesListPage.Error,
					primaryAction = { actions.onRetryLoadingClicked() },
					secondaryAction = { actions.onBackClick() },
				)
			}
			DDOnboardingBreachesListPage.Items -> {
				BreachesList(breaches, actions)
			}
		}
	}
}


@Composable
fun CheckInProgressContent(
	text: String,
	isError: Boolean,
	primaryAction: () -> Unit,
	secondaryAction: () -> Unit,
) {
	Column(
		modifier = Modifier.fillMaxSize().padding(16.dp).navigationBarsPadding(),
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		if (isError) {
			DDOnboardingHeader(stringResource(R.string.dd_error_title))
		} else {
			// The progress subtitle embeds the email and passes the same text as clickablePart, so
			// only the email portion is underlined.
			DDOnboardingHeader(stringResource(R.string.dd_progress_title)) {
				ClickableText(
					text = stringResource(R.string.dd_progress_subtitle, text),
					clickablePart = text,
					clickableStyle = LocalTextStyle.current.copy(textDecoration = TextDecoration.Underline),
					style = LocalTextStyle.current,
					textAlign = TextAlign.Center,
				)
			}
		}
		// This spacer and the one after the image take equal weight, so the leftover height is
		// split evenly and the image stays centred between the header and the bottom controls.
		Spacer(Modifier.weight(1f))
		if (isError) {
			Image(
				painter = painterResource(R.drawable.dd_breaches_error),
				contentDescription = null,
				modifier = Modifier.size(80.dp),
			)
		} else {
			// With a fixed 160dp height and FillHeight, the illustration scales to that height and
			// its width follows the image's aspect ratio.
			Image(
				painter = painterResource(R.drawable.dd_breaches_checking),
				contentDescription = null,
				modifier = Modifier.height(160.dp),
				contentScale = ContentScale.FillHeight,
			)
		}
		Spacer(Modifier.weight(1f))
		if (isError) {
			PrimaryStyleButton(
				text = stringResource(R.string.dd_retry),
				onClick = primaryAction,
				modifier = Modifier.fillMaxWidth(),
			)
			Spacer(Modifier.height(8.dp))
			SecondaryStackedButton(
				modifier = Modifier.align(Alignment.CenterHorizontally),
				text = stringResource(R.string.dd_do_more_later),
				onClick = secondaryAction,
			)
		} else {
			// While loading, only the indicator sits at the bottom, so the user has no way to
			// leave this screen until the page changes.
			LoadingIndicator(modifier = Modifier.height(32.dp))
		}
		Spacer(Modifier.height(24.dp))
	}
}

@Composable
fun EmptyState(
	onContinueClick: () -> Unit,
	onDoMoreLaterClick: () -> Unit
) {
	// Uses the same weighted-spacer layout as the progress screen so the empty illustration sits
	// centred between header and buttons.
	Column(
		modifier = Modifier
			.fillMaxSize()
			.padding(16.dp)
			.navigationBarsPadding(),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		DDOnboardingHeader(
			heading = stringResource(R.string.dd_empty_title),
			subtitle = stringResource(R.string.dd_empty_subtitle)
		)

		Spacer(modifier = Modifier.weight(1f))
		Image(
			painter = painterResource(R.drawable.dd_breaches_empty),
			contentDescription = null,
			modifier = Modifier.height(160.dp),
			contentScale = ContentScale.FillHeight,
		)
		Spacer(modifier = Modifier.weight(1f))

		FullWidthButton(
			onClick = onContinueClick,
			text = stringResource(R.string.dd_empty_continue),
			icon = Icons.AutoMirrored.Filled.KeyboardArrowRight
		)

		Spacer(modifier = Modifier.height(8.dp))
		SecondaryStackedButton(
			onClick = onDoMoreLaterClick,
			text = stringResource(R.string.dd_empty_do_more_later)
		)
	}
}

@Composable
fun BreachesList(
	breaches: List<DataBreachUiModel>,
	actions: BreachesListActions
) {
	// An empty list shows EmptyState, where "do more later" reuses onBackClick, the same action as
	// the error screen's secondary button.
	if (breaches.isEmpty()) {
		EmptyState(
			onContinueClick = actions::onContinueClick,
			onDoMoreLaterClick = actions::onBackClick
		)
	} else {
		LazyColumn(
			modifier = Modifier.fillMaxSize(),
			contentPadding = PaddingValues(16.dp),
			verticalArrangement = Arrangement.spacedBy(8.dp),
		) {
			// LazyColumn keys must be unique across all items, so breach ids must not repeat or
			// equal these fixed string keys.
			item(key = "top_spacer") {
				Spacer(modifier = Modifier.height(16.dp))
			}

			item(key = "header") {
				Column {
					// The count heading uses breaches.size, which includes dismissed breaches; for
					// example 3 breaches with 1 dismissed still shows a count of 3. Only when
					// every breach is dismissed does the "none" header appear.
					val hasUnmarked = breaches.any { !it.dismissed }
					if (hasUnmarked) {
						DDOnboardingHeader(
							heading = stringResource(R.string.dd_header_count, breaches.size),
							subtitle = stringResource(R.string.dd_header_subtitle)
						)
					} else {
						DDOnboardingHeader(
							stringResource(R.string.dd_header_none),
							stringResource(R.string.dd_header_none_subtitle)
						)
					}
					Spacer(modifier = androidx.compose.ui.Modifier.height(16.dp))
				}
			}

			// Each row reports its breach id on click, whether or not that breach is dismissed.
			items(breaches, key = { it.id }) { breach ->
				DataBreachListItem(breach) { actions.onBreachClick(breach.id) }
			}

			item(key = "bottom_spacer") {
				Spacer(modifier = Modifier.height(16.dp))
			}
		}
	}
}

@Composable
internal fun DataBreachListItem(
	uiModel: DataBreachUiModel,
	onClicked: () -> Unit
) {
	// Background and clickable come before padding, so the tap area and ripple cover the padded
	// edges as well as the content.
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.glassDefaultBackground(8.dp)
			.clickable(onClick = onClicked)
			.padding(16.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		IdentityThumbnail(uiModel.thumbnail, modifier = Modifier.size(32.dp))

		Spacer(modifier = Modifier.width(8.dp))

		// The weighted column takes all width left after the thumbnail, which pins the trailing
		// icon to the row's end.
		Column(
			modifier = Modifier
				.weight(1f)
		) {
			Text(
				text = uiModel.name,
				style = TextStyles.body2
			)
			// Dismissed rows replace the date with a dismissed label; other rows format breachDate
			// as two-digit month, two-digit day and four-digit year.
			Text(
				text = if (uiModel.dismissed) stringResource(R.string.dd_breach_dismissed) else
					stringResource(R.string.dd_breach_date, uiModel.breachDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))),
				style = TextStyles.body1,
				color = Colors.Primary.primaryDisabled
			)
		}

		// The trailing icon mirrors the dismissed flag: a success-tinted check for dismissed
		// breaches, an arrow for ones still to review.
		if (uiModel.dismissed) {
			Icon(
				imageVector = Icons.Filled.CheckCircle,
				contentDescription = null,
				modifier = androidx.compose.ui.Modifier.size(16.dp),
				tint = Colors.Status.statusSuccess
			)
		} else {
			Icon(
				imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
				contentDescription = null,
				modifier = androidx.compose.ui.Modifier.size(16.dp),
			)
		}
	}
}
