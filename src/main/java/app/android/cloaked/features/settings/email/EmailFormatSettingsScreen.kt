/*
 * Shows a settings screen where the user chooses between the Random and Professional email address
 * formats, each shown with a sample address built from the username. EmailFormatSettingsScreen
 * gets its view model through Hilt and collects the selected format, the username and a loading
 * flag. It passes them to EmailFormatSettingsContent, which sends taps back through
 * onSettingChanged. Error events show an indefinite snackbar whose action calls
 * onRetryRefreshClicked, and leaving composition calls onScreenDisappeared.
 */
package app.android.cloaked.features.settings.email

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.EmailAddressFormat
import app.android.cloaked.features.design.components.AppSnackbarHost
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.EmailFormatSettingsOption
import app.android.cloaked.features.design.components.formatEmailAddress
import app.android.cloaked.features.design.components.getEmailFormatLabel
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmailFormatSettingsScreen() {
	val viewModel = hiltViewModel<EmailFormatSettingsViewModel>()

	// The host is remembered so that a snackbar already on screen survives recomposition.
	val snackbarHostState = remember { SnackbarHostState() }

	val context = LocalContext.current

	// The event payload is ignored, so every error shows the same generic message with a retry
	// action.
	viewModel.errorEvents.collectDestinationResumed { _ ->
		val snackbarMessage = context.getString(R.string.error_something_went_wrong_title)
		val snackbarAction = context.getString(R.string.common_try_again)
		// showSnackbar suspends until the snackbar is dismissed or its action is tapped, and with
		// Indefinite duration it never times out on its own.
		val snackbarResult =
			snackbarHostState.showSnackbar(
				message = snackbarMessage,
				actionLabel = snackbarAction,
				duration = SnackbarDuration.Indefinite,
			)

		// Only a tap on the retry action triggers a refresh; any other dismissal does nothing.
		if (snackbarResult == SnackbarResult.ActionPerformed) {
			viewModel.onRetryRefreshClicked()
		}
	}

	Scaffold(
		modifier = Modifier.systemBarsPadding(),
		topBar = {
			AppTopBar(
				modifier = Modifier.fillMaxWidth(),
				title = stringResource(R.string.settings_email_format_title),
				onNavigationClick = viewModel::onBackClicked,
			)
		},
		snackbarHost = {
			AppSnackbarHost(hostState = snackbarHostState)
		},
		containerColor = Colors.Surface.getSurface(),
	) { contentPadding ->
		// Collect state
		val selectedFormat by viewModel.selectedFormat.collectStateDestinationStarted()
		val samplePrefilledEmail by viewModel.username.collectStateDestinationStarted()
		val isLoading by viewModel.isLoading.collectStateDestinationStarted()

		// Only the top content padding is applied here, not the bottom.
		Box(modifier = Modifier.padding(top = contentPadding.calculateTopPadding())) {
			// While loading, a 24 dp spinner replaces both options, so no format can be selected.
			if (isLoading) {
				Box(
					modifier = Modifier
						.fillMaxWidth()
						.padding(16.dp),
					contentAlignment = Alignment.Center,
				) {
					CircularProgressIndicator(
						modifier = Modifier.size(24.dp),
						color = Colors.Accent.getAccent(),
					)
				}
			} else {
				EmailFormatSettingsContent(
					emailAddressFormat = selectedFormat,
					samplePrefilledEmail = samplePrefilledEmail,
					onFormatSelected = viewModel::onSettingChanged,
				)
			}
		}
	}

	// Keying on Unit sets the effect up once per entry into composition, and onDispose runs when
	// the screen leaves composition.
	DisposableEffect(Unit) {
		onDispose {
			viewModel.onScreenDisappeared()
		}
	}
}

/**
 * Stateless: the highlighted option comes only from emailAddressFormat, and taps go out only
 * through onFormatSelected.
 */
@Composable
fun EmailFormatSettingsContent(
	emailAddressFormat: EmailAddressFormat,
	samplePrefilledEmail: String,
	onFormatSelected: (EmailAddressFormat) -> Unit,
) {
	val context = LocalContext.current
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(
				horizontal = 16.dp,
				vertical = 24.dp,
			),
	) {
		Text(
			modifier = Modifier.padding(horizontal = 16.dp),
			text = stringResource(R.string.settings_email_format_description),
			color = Colors.Primary.primaryDisabled,
			style = TextStyles.subtitle2,
		)

		Spacer(modifier = Modifier.height(20.dp))

		val randomFormat = EmailAddressFormat.Random
		val randomOptionTitle = randomFormat.getEmailFormatLabel(context)
		// With no key, this sample is computed on the content's first composition and reused
		// afterwards, even if samplePrefilledEmail later changes.
		val randomOptionSample =
			remember { randomFormat.formatEmailAddress(context, samplePrefilledEmail) }

		EmailFormatSettingsOption(
			label = randomOptionTitle,
			exampleText = randomOptionSample,
			isSelected = emailAddressFormat == randomFormat,
			onClick = { onFormatSelected(randomFormat) },
		)

		Spacer(modifier = Modifier.height(20.dp))

		val professionalFormat = EmailAddressFormat.Professional
		val professionalOptionTitle = professionalFormat.getEmailFormatLabel(context)
		val professionalOptionSample =
			remember(samplePrefilledEmail) {
				professionalFormat.formatEmailAddress(context, samplePrefilledEmail)
			}

		EmailFormatSettingsOption(
			label = professionalOptionTitle,
			exampleText = professionalOptionSample,
			isSelected = emailAddressFormat == professionalFormat,
			onClick = { onFormatSelected(professionalFormat) },
		)
	}
}
