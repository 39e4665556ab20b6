/*
 * Builds the screen that shows a generated password for one company during data-deletion
 * onboarding. DDGeneratedPasswordUi gets a Hilt view model and collects its password state and
 * error events. It passes the state, the company data and the view model itself, as the actions,
 * into DDGeneratedPasswordContent. That content lays out the toolbar, header, company card and
 * bottom buttons. Each error becomes an indefinite snackbar, and choosing retry calls
 * createIdentity on the view model.
 */
package app.android.cloaked.features.datadeletion.onboarding.passwords.generated

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.datadeletion.common.DDOnboardingScreenContainer
import app.android.cloaked.features.datadeletion.common.GeneratedDataContainer
import app.android.cloaked.features.datadeletion.common.glassDefaultBackground
import app.android.cloaked.features.datadeletion.common.DDOnboardingHeader
import app.android.cloaked.features.datadeletion.common.DDonBoardingToolbar
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import coil.compose.AsyncImage

/**
 * The layout holds no state and reads no view model: everything comes in as parameters, which lets
 * the preview drive it with fixed values and no-op actions.
 */
@Composable
internal fun DDGeneratedPasswordContent(
    generatedPassword: String?,
    companyData: DDGeneratedPasswordViewModel.CompanyData,
    actions: DDGeneratedPasswordActions,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DDonBoardingToolbar(onNavigationIconClicked = actions::onBackClicked)

        DDOnboardingHeader(
            stringResource(R.string.data_deletion_password_generated_title, companyData.name),
            stringResource(R.string.data_deletion_password_generated_subtitle),
        )

        Spacer(Modifier.height(32.dp))

        GeneratedPasswordCard(companyData, actions, generatedPassword)

        // The weighted spacer takes whatever height is left in the column, which pushes the
        // buttons that follow to the bottom.
        Spacer(Modifier.weight(1F))

        // While the password is still null, the continue and later buttons are left out, and the
        // card's password container gets null.
        if (generatedPassword != null) {
            PrimaryStyleButton(
                onClick = actions::onContinueSetupClicked,
                text = stringResource(R.string.data_deletion_button_continue_setup),
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(Modifier.height(8.dp))

            SecondaryStackedButton(
                onClick = actions::onDoMoreLaterClicked,
                text = stringResource(R.string.data_deletion_button_do_more_later),
            )

            Spacer(Modifier.height(16.dp))
        }
    }
}

@Composable
internal fun DDGeneratedPasswordUi() {
    val viewModel: DDGeneratedPasswordViewModel = hiltViewModel()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // showSnackbar suspends until the snackbar is dismissed or its action is tapped. Only the
    // retry action leads to a new createIdentity call; a plain dismissal does nothing further.
    viewModel.errorEvents.collectDestinationResumed { error ->
        val message = error.toErrorMessage(context)
        // The label is read through the Context because this block runs outside composition, where
        // stringResource cannot be called.
        val actionLabel = context.getString(R.string.action_retry)
        val result = snackbarHostState.showSnackbar(
            message = message,
            actionLabel = actionLabel,
            duration = SnackbarDuration.Indefinite,
        )
        if (result == SnackbarResult.ActionPerformed) {
            viewModel.createIdentity()
        }
    }

    // Reading through the by-delegate means this composable recomposes each time passwordState
    // emits a new value.
    val generatedPassword by viewModel.passwordState.collectAsLifecycleState()

    Box(Modifier.fillMaxSize()) {
        DDOnboardingScreenContainer {
            // The view model handles the screen's actions itself.
            DDGeneratedPasswordContent(
                generatedPassword,
                viewModel.companyData,
                viewModel,
            )
        }

        // Being declared after the container inside the Box, the snackbar host is drawn on top of
        // the screen content.
        StandardSnackbarHost(snackbarHostState)
    }
}

@Composable
private fun GeneratedPasswordCard(
    companyData: DDGeneratedPasswordViewModel.CompanyData,
    actions: DDGeneratedPasswordActions,
    generatedPassword: String?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .glassDefaultBackground()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // One shared 48dp circular modifier keeps the drawable logo, the remote logo and the empty
        // placeholder the same size and shape.
        val companyIconModifier = Modifier.size(48.dp).clip(CircleShape)
        // The logo variant picks the drawing: a local drawable resource, a URL loaded by
        // AsyncImage over a faint background, or an empty faint circle when logo is null.
        when (val logo = companyData.logo) {
            is DDGeneratedPasswordViewModel.CompanyImage.Icon -> Image(
                painter = painterResource(logo.iconRes),
                contentDescription = null,
                modifier = companyIconModifier,
            )

            is DDGeneratedPasswordViewModel.CompanyImage.Url -> AsyncImage(
                model = logo.url,
                contentDescription = stringResource(R.string.description_company_logo),
                modifier = companyIconModifier.background(Colors.Primary.getPrimaryFaint()),
            )

            null -> Box(companyIconModifier.background(Colors.Primary.getPrimaryFaint()))

            else -> {}
        }

        Spacer(Modifier.height(16.dp))

        Text(
            text = companyData.name,
            style = TextStyles.nano,
        )

        // The whole row, domain text plus arrow icon, forms a single click target that calls
        // onOpenLinkClicked.
        Row(
            modifier = Modifier.clickable(onClick = actions::onOpenLinkClicked),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = companyData.domain,
                color = Colors.Primary.accent(),
                style = TextStyles.footnote,
            )

            Spacer(Modifier.width(4.dp))

            Icon(
                imageVector = Icons.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Colors.Primary.accent(),
            )
        }

        Spacer(Modifier.height(16.dp))

        // The password is passed as given, null included, together with the copy callback. The
        // other positional values are fixed for this screen.
        GeneratedDataContainer(
            null,
            null,
            generatedPassword,
            true,
            actions::onCopyPasswordClicked,
            Modifier.fillMaxWidth(),
        )
    }
}
