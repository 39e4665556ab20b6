/*
 * Shows the bottom sheet that follows a successful verification: a close button, a decorative
 * gradient icon, a caption, a body naming the contact and a button that opens an outside app.
 * VerificationSuccessSheetScreen gets a Hilt view model and copies the flow data into its
 * colorPairs, emailState and verificationType values. It then renders
 * VerificationCallSuccessSheetContent inside cloakedTheme, and that content reads those same
 * values back. BodyText and ActionButton each pick their wording from the verification type.
 */
package app.android.cloaked.features.verification.success

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.design.components.CircularGradientImageButton
import app.android.cloaked.features.design.components.DynamicCircularImageButton
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Both the screen and the preview pass a single object as both actions and states, so one class
 * can supply the read values and the email sent on click.
 */
@Composable
fun VerificationCallSuccessSheetContent(
    actions: VerificationSuccessScreenActions,
    states: VerificationSuccessScreenStates,
    closeSheet: () -> Unit,
    goToExternalAppClicked: (String) -> Unit,
) {
    // The body text and the action button both switch on verificationType, while the collected
    // email only feeds the body.
    val colorPairs: ColorPairs by states.colorPairs.collectStateDestinationStarted()
    val email by states.emailState.collectStateDestinationStarted()
    val verificationType by states.verificationType.collectStateDestinationStarted()
    Surface {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
                .navigationBarsPadding()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            ) {
                // Closing only calls closeSheet; this sheet keeps no state of its own to reset.
                DynamicCircularImageButton(
                    painter = painterResource(R.drawable.ic_x),
                    modifier = Modifier.size(32.dp),
                    contentModifier = Modifier.size(15.dp),
                    onClick = closeSheet
                )
            }
            Spacer(Modifier.height(24.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The trailing lambda is empty, so the gradient image looks like a button but does
                // nothing when tapped.
                CircularGradientImageButton(
                    colorPairs,
                    painterResource(R.drawable.paper_plane),
                    Modifier.size(100.dp), Modifier.size(40.dp)
                ) {}
                Spacer(Modifier.height(24.dp))
                Text(
                    text = stringResource(R.string.img_verification_checkmark_alt),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyles.labelSmall
                )
            }
            Spacer(Modifier.height(16.dp))
            BodyText(verificationType, email, 16.dp)
            Spacer(Modifier.height(16.dp))
            // The click passes actions.email, which is a different member from the emailState
            // value shown in the body above.
            ActionButton(verificationType) {
                goToExternalAppClicked(actions.email)
            }
        }
    }
}

@Composable
fun ActionButton(
    type: VerificationType,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalDivider()
        val context = LocalContext.current
        // Because this when is used as an expression, it must cover every VerificationType, so a
        // new type needs a branch here and in BodyText.
        val text = when (type) {
            VerificationType.Email -> context.getString(R.string.open_email)
            VerificationType.Text -> context.getString(R.string.open_sms)
            VerificationType.Call -> context.getString(R.string.open_contacts)
        }

        TextButton(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp)
        ) {
            Text(text = text, style = TextStyles.hint)
        }
    }
}

@Composable
fun BodyText(type: VerificationType, text: String, padding: Dp) {
    val context = LocalContext.current
    // Each format string takes the contact as its single argument, e.g. an email address for Email
    // or a number for Text.
    val value = when (type) {
        VerificationType.Email -> context.getString(R.string.verification_success_body, text)
        VerificationType.Text -> context.getString(R.string.verification_success_body_phone, text)
        VerificationType.Call -> context.getString(R.string.verification_success_body_contact, text)
    }
    Text(
        text = value,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = padding),
        textAlign = TextAlign.Center,
        style = TextStyles.subtitle1
    )
}

@Preview
@Composable
private fun VerificationSuccessPreview() {
    // The fake is passed twice because it acts as both the actions and the states argument.
    val model = FakeVerificationSuccessScreenViewModel()
    InLightAndDarkTheme {
        VerificationCallSuccessSheetContent(model, model, {}, {})
    }
}

@Composable
fun VerificationSuccessSheetScreen(
    data: VerificationFlowData,
    closeSheet: () -> Unit,
    goToExternalAppClicked: (String) -> Unit,
) {
    // hiltViewModel scopes the model to the current navigation entry or owner, so it keeps its
    // values across recompositions of this screen.
    val model: VerificationSuccessScreenViewModel = hiltViewModel()
    // The three values are written on every composition, before the content reads them, so the
    // sheet always shows the latest flow data it was given.
    if (data is ActivityInitVerificationFlowData) {
        model.colorPairs.value = data.colorPairs
        model.emailState.value = data.cloakedContactData
        model.verificationType.value = data.type
        cloakedTheme {
            VerificationCallSuccessSheetContent(model, model, closeSheet, goToExternalAppClicked)
        }
    } else throw IllegalStateException("Verification success flow data supported only for Activity init flow")
}
