/*
 * Renders the first step of deleting an account as Compose UI that holds no state of its own
 * except whether the password is shown. StartDeleteAccountUi stacks SubscriptionManagementSection
 * above PasswordInputSection and routes user events to the StartDeleteAccountActions handlers: the
 * subscription row goes to onCancelClicked, typing to onInputChanged and the button to
 * onContinueButtonClicked. Everything shown is read from one StartDeleteAccountUiState, so the
 * caller changes the screen only by supplying a new state. The password texts, the field and the
 * continue button each follow flags on that state, while PasswordInput keeps its own show/hide
 * toggle.
 */
package app.android.cloaked.features.settings.account.delete

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.SubscriptionInfo
import app.android.cloaked.domain.entities.SubscriptionPlatform
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.features.design.components.FloatingLabelInputField
import app.android.cloaked.features.design.components.PasswordVisibilityTrailingIcon
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

/**
 * Shows the subscription status, an optional explanation picked by subscription type and platform,
 * and, only when state.hasSubscriptionPlatform is true, a tappable row that calls onClick.
 */
@Composable
fun SubscriptionManagementSection(
    state: StartDeleteAccountUiState,
    onClick: () -> Unit,
) {
    Column {
        val context = LocalContext.current
        // The status label is built by subscription type. Paid appends a fixed platform name in
        // parentheses, so a Google Play subscription reads as the paid string followed by " (Play
        // Store)". Canceled and Expired get their own strings, and every other type falls to the
        // no-info string.
        val text = when (val sub = state.subscription) {
            is UserSubscription.Paid -> context.getString(
                R.string.subscription_status_paid,
            ) + " (${
                when (sub.info.platform) {
                    SubscriptionPlatform.Stripe -> "Stripe"
                    SubscriptionPlatform.PayPal -> "PayPal"
                    SubscriptionPlatform.AppStore -> "App Store"
                    SubscriptionPlatform.GooglePlay -> "Play Store"
                    SubscriptionPlatform.Unknown -> "Unknown"
                }
            })"

            is UserSubscription.Canceled -> context.getString(R.string.subscription_status_canceled_or_refunded)
            is UserSubscription.Expired -> context.getString(R.string.subscription_status_expired)
            else -> context.getString(R.string.no_subscription_info)
        }

        Text(
            text = text,
            style = TextStyles.labelSmall,
            color = Colors.Primary.Primary
        )

        // Only Paid and the Unknown or New types produce a text. Canceled, Expired and any other
        // type yield null, so neither this text nor its spacer is drawn for them.
        val infoText: String? = when (state.subscription) {
            is UserSubscription.Paid -> when (state.subscription.info.platform) {
                SubscriptionPlatform.Stripe -> context.getString(R.string.subscription_info_stripe)
                SubscriptionPlatform.PayPal -> context.getString(R.string.subscription_info_paypal)
                SubscriptionPlatform.AppStore -> context.getString(R.string.subscription_info_apple)
                SubscriptionPlatform.GooglePlay -> context.getString(R.string.subscription_info_google)
                SubscriptionPlatform.Unknown -> context.getString(R.string.subscription_info_unknown)
            }

            is UserSubscription.Unknown,
            is UserSubscription.New -> context.getString(R.string.subscription_info_unavailable)

            else -> null // No info for other states
        }
        // The spacer sits inside let so the 16dp gap appears only when there is an explanation to
        // separate.
        infoText?.let {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = it,
                color = Colors.Primary.Primary,
                style = TextStyles.subtitle2,
            )
        }

        // The row is gated by its own flag rather than by subscription type, so the text below has
        // to cover both a Paid and a non-Paid subscription.
        if (state.hasSubscriptionPlatform) {
            Spacer(modifier = Modifier.height(16.dp))
            Surface(shape = RoundedCornerShape(20.dp)) {
                // The whole padded row is the click target. clickable comes before padding, so
                // taps on the padding also count.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClick)
                        .padding(horizontal = 16.dp, vertical = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Any non-Paid subscription that still reaches this row shows the
                    // already-canceled text. maxLines and Ellipsis keep the row to one line, and
                    // weight(1f) leaves room for the chevron.
                    Text(
                        text = if (state.subscription is UserSubscription.Paid) {
                            context.getString(R.string.yey_you_can_keep_paid_period)
                        } else {
                            context.getString(R.string.already_canceled)
                        },
                        modifier = Modifier.weight(1f),
                        style = TextStyles.captionLarge,
                        color = Colors.Primary.Primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.width(14.dp))
                    Icon(
                        imageVector = Icons.Filled.ChevronRight,
                        contentDescription = "",
                        modifier = Modifier.size(32.dp),
                        tint = Colors.Primary.Icon,
                    )
                }
            }
        }
    }
}

@Composable
fun StartDeleteAccountUi(
    uiState: StartDeleteAccountUiState,
    actions: StartDeleteAccountActions
) {
    // verticalScroll is applied before padding, so the padding scrolls with the content instead of
    // staying fixed at the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        SubscriptionManagementSection(
            state = uiState,
            onClick = actions::onCancelClicked,
        )
        // Fixed 32dp gap between the subscription section and the password section.
        Spacer(modifier = Modifier.height(32.dp))
        PasswordInputSection(
            state = uiState,
            onValueChange = actions::onInputChanged,
            onContinueClicked = actions::onContinueButtonClicked,
        )
    }
}

/**
 * Lays out the password prompt, warning text, password field and continue button in one column.
 * The field and the texts share the isNotPaid flag, while the button has its own isContinueEnabled
 * flag.
 */
@Composable
fun PasswordInputSection(
    state: StartDeleteAccountUiState,
    onValueChange: (String) -> Unit,
    onContinueClicked: () -> Unit,
) {
    // The texts are dimmed while the password input is disabled
    val textColor = if (state.isNotPaid) {
        Colors.Primary.Primary
    } else {
        // Disabled look: the default color at half opacity.
        Colors.Primary.Default.copy(alpha = 0.5f)
    }
    // imePadding on the wrapping Box pads the section by the soft keyboard's height, so the field
    // and button are not covered while typing.
    Box(modifier = Modifier.imePadding()) {
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.enter_password_prompt),
                color = textColor,
                style = TextStyles.labelSmall
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(id = R.string.deleting_your_account_is_permanent),
                color = textColor,
                style = TextStyles.subtitle2
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The field is enabled by the same flag that picks textColor, so the dimmed texts and
            // the disabled field always change together.
            PasswordInput(
                state = state,
                enabled = state.isNotPaid,
                onValueChange = onValueChange
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The button's enabled state comes only from isContinueEnabled. It is not derived here
            // from the field's enabled flag or from the input text.
            PrimaryStyleButton(
                text = stringResource(id = R.string.continue_button_text),
                onClick = onContinueClicked,
                modifier = Modifier.fillMaxWidth(),
                enabled = state.isContinueEnabled
            )
        }
    }
}

/**
 * Password field whose text and error come from the state. Only the visibility toggle lives here,
 * so the parent cannot read or reset it.
 */
@Composable
fun PasswordInput(
    state: StartDeleteAccountUiState,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
) {
    val focusManager = LocalFocusManager.current

    // rememberSaveable keeps the toggle across recomposition and saved-state restoration. It
    // starts hidden.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }

    // An empty string stands for no error. The trailing icon's isError below is derived from it,
    // so the field's error text and the icon's error styling switch together.
    val errorMessage = if (state.showWrongPasswordError) {
        stringResource(id = R.string.err_incorrect_password)
    } else {
        ""
    }

    // The field shows state.currentPasswordInput, and each edit is passed to onValueChange. Typed
    // characters appear only after the caller puts them back into the state.
    FloatingLabelInputField(
        value = state.currentPasswordInput,
        onValueChange = onValueChange,
        label = stringResource(id = R.string.delete_label_current_password),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus(false)
            }
        ),
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        errorText = errorMessage,
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            PasswordVisibilityTrailingIcon(
                passwordVisible = passwordVisible,
                onVisibilityToggled = { passwordVisible = !passwordVisible },
                isError = errorMessage.isNotEmpty()
            )
        },
    )
}

/**
 * Preview with a Paid Google Play subscription, two typed characters and no error, using the fake
 * actions. The status label therefore ends in "(Play Store)", and the cancel row, if shown, offers
 * the keep-paid-period text.
 */
@Preview
@Composable
fun StartDeleteAccountUiPreview() {
    InLightAndDarkTheme {
        StartDeleteAccountUi(
            uiState = StartDeleteAccountUiState(
                subscription = UserSubscription.Paid(
                    SubscriptionInfo(
                        platform = SubscriptionPlatform.GooglePlay,
                        subscriptionPlanName = "",
                    ),
                ),
                currentPasswordInput = "as",
                showWrongPasswordError = false,
            ),
            actions = StartDeleteAccountActionsFake(),
        )
    }
}
