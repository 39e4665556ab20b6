/*
 * Shows the step of a data-deletion onboarding flow where a breach is paired with a generated
 * email and password. DDOnboardingFixBreachUi gets a view model from Hilt, collects its breach and
 * generated-data state, and shows its error events in a snackbar. It then passes the state to
 * DDOnboardingFixBreachContent, with the view model itself as the FixDataBreachActions. A null
 * GeneratedData means generation is still in progress: Header and the action buttons both switch
 * on that null check, and GeneratedDataCard passes the nullable values through.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.generate

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.breachdetection.DataBreachUiModel
import app.android.cloaked.features.datadeletion.common.DDOnboardingScreenContainer
import app.android.cloaked.features.datadeletion.common.GeneratedDataContainer
import app.android.cloaked.features.datadeletion.common.glassBrightBackground
import app.android.cloaked.features.datadeletion.common.DDOnboardingHeader
import app.android.cloaked.features.datadeletion.common.DDonBoardingToolbar
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.CraydientButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Key

/**
 * Stateless layout that takes everything as parameters, so it can render without a view model.
 * Every user intent goes out through the actions callbacks.
 */
@Composable
internal fun DDOnboardingFixBreachContent(
    dataBreach: DataBreachUiModel,
    data: DDOnboardingFixBreachViewModel.GeneratedData?,
    actions: FixDataBreachActions,
) =
    DDOnboardingScreenContainer {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The toolbar's navigation icon calls the same action as the secondary button below,
            // so leaving through the toolbar counts as choosing to fix other exposures.
            DDonBoardingToolbar(onNavigationIconClicked = { actions.onFixOtherExposures() })
            Header(
                model = dataBreach,
                data = data
            )
            Spacer(modifier = Modifier.height(24.dp))
            GeneratedDataCard(
                breach = dataBreach,
                data = data,
                actions = actions
            )
            // The weighted spacer takes all leftover height in the Column, which pushes the
            // buttons to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            // The continue and fix-other buttons are only composed once data is non-null. Until
            // then the user can leave only through the toolbar.
            if (data != null) {
                CraydientButton(
                    onClick = { actions.onContinueSetup() },
                    placeholder = stringResource(2131952611),
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(8.dp))
                SecondaryStackedButton(
                    text = stringResource(2131952599),
                    onClick = { actions.onFixOtherExposures() }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

/**
 * Entry point for this screen. It wires view model state and error events to the stateless
 * content.
 */
@Composable
fun DDOnboardingFixBreachUi() {
    val model: DDOnboardingFixBreachViewModel = hiltViewModel()
    val breach by model.breachState.collectStateDestinationStarted()
    val generatedData by model.generatedData.collectStateDestinationStarted()

    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Each error event is turned into text using the current context and shown in the snackbar.
    // showSnackbar suspends until the snackbar is dismissed.
    model.errorEvents.collectDestinationResumed { error ->
        val message = error.toErrorMessage(context)
        snackbarHostState.showSnackbar(message)
    }

    // The snackbar host is the Box's last child, so it draws above the content.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // While breach is null, nothing but the snackbar host is shown. generatedData is passed as
        // is, and its null state drives the "generating" UI downstream.
        breach?.let {
            DDOnboardingFixBreachContent(it, generatedData, model)
        }
        StandardSnackbarHost(
            snackbarHostState = snackbarHostState
        )
    }
}

/**
 * Card with the breach's thumbnail, name and domain, followed by two value rows for the generated
 * email and password. The nullable values from data are handed straight to GeneratedDataContainer.
 */
@Composable
internal fun GeneratedDataCard(
    breach: DataBreachUiModel,
    data: DDOnboardingFixBreachViewModel.GeneratedData?,
    actions: FixDataBreachActions
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .glassBrightBackground(8.dp)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        IdentityThumbnail(
            thumbnail = breach.thumbnail,
            modifier = Modifier.size(48.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = breach.name,
            style = TextStyles.labelSmall
        )
        // Only this row, the domain text plus the open-in-new icon, is clickable and triggers
        // onOpenLink. The icon has no content description because the domain text next to it
        // already labels the row.
        Row(
            modifier = Modifier.clickable { actions.onOpenLink() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = breach.domain,
                style = TextStyles.footnote,
                color = Colors.Primary.primaryDisabled
            )
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                imageVector = Icons.AutoMirrored.Filled.OpenInNew,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Colors.Primary.primaryDisabled
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
        // The email row has no visibility toggle. Copying it reports through onCopyEmail.
        GeneratedDataContainer(
            icon = Icons.Filled.Email,
            iconColor = Colors.Brand.brandNavy,
            value = data?.email,
            showVisibilityToggle = false,
            onValueCopied = { actions.onCopyEmail() },
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(8.dp))
        // The password row differs from the email row in its icon colour and in enabling the
        // visibility toggle. Copying it reports through onCopyPassword.
        GeneratedDataContainer(
            icon = Icons.Filled.Key,
            iconColor = Colors.Status.statusWarning,
            value = data?.password,
            showVisibilityToggle = true,
            onValueCopied = { actions.onCopyPassword() },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Header whose text switches between a "generating" and a "generated" variant, both formatted with
 * the breach name, depending on whether data is null.
 */
@Composable
internal fun Header(
    model: DataBreachUiModel,
    data: DDOnboardingFixBreachViewModel.GeneratedData?
) {
    // SubcomposeLayout measures both headers, sizes itself to the taller one
    // and places only the active one.
    SubcomposeLayout(modifier = Modifier.fillMaxWidth()) { constraints ->
        val isGeneratingPlaceables = subcompose("is_generating_header") {
            DDOnboardingHeader(
                heading = stringResource(2131952621, model.name),
                subtitle = stringResource(2131952620)
            )
        }[0].measure(constraints)

        val generatedPlaceables = subcompose("generated_header") {
            DDOnboardingHeader(
                heading = stringResource(2131952618, model.name),
                subtitle = stringResource(2131952617, model.name)
            )
        }[0].measure(constraints)

        // Because the height is the larger of the two, the header keeps the same size when data
        // arrives. For example, if the generating header is 80px tall and the generated one 100px,
        // the layout is 100px both times, so the spacer and card below do not shift.
        val maxHeight = maxOf(isGeneratingPlaceables.height, generatedPlaceables.height)
        layout(constraints.maxWidth, maxHeight) {
            // Both headers are measured, but only one is placed. The other stays composed without
            // being drawn.
            if (data == null) {
                isGeneratingPlaceables.place(0, 0)
            } else {
                generatedPlaceables.place(0, 0)
            }
        }
    }
}

/**
 * Wraps the full screen in the theme. It still resolves its view model through Hilt rather than
 * taking sample data.
 */
@Composable
private fun FixDataBreachPreview() {
    cloakedTheme {
        DDOnboardingFixBreachUi()
    }
}
