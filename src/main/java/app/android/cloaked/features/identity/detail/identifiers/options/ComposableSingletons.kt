/*
 * Defines two composable lambdas as single values on one object. The first is a sample that passes
 * a fixed e-mail identifier to the option sheet with empty callbacks. The second builds a row with
 * a lock icon and text that has an inline button. It reads the navigator from the current
 * composition when it is composed, and the button's click handler keeps that same navigator
 * instance.
 */
package app.android.cloaked.features.identity.detail.identifiers.options

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.TextWithInlineButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.LocalNavigator

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletons {
    // Sample content showing the option sheet for an e-mail identifier
    val previewContent: @Composable () -> Unit =
        {
            val data =
                CloakIdentifierOptionData(
                    displayData = "test@gmail.com",
                    isCloakProtected = false,
                    hasCloakedIdentifier = true,
                    clipBoardText = "Email address",
                    type = CloakIdentifierType.EMAIL,
                )

            Column {
                // Every callback is an empty lambda, so taps in this sample do nothing. The
                // domain-block callback takes two arguments, and both are ignored.
                IdentifierOptionSheet(
                    data = data,
                    onActivateClick = { },
                    onBlockEmailDomainClick = { _, _ ->
                    },
                    onMarkAsPhishingClick = { },
                    onPrimaryOptionClick = { },
                )
            }
        }

    // Lock icon followed by the number locking notice with a link to the FAQ
    val numberLockingNotice: @Composable () -> Unit =
        {
            val navigator = LocalNavigator.current
            Row {
                // The content description is null, so accessibility services treat the icon as
                // decorative and read only the text next to it.
                Icon(
                    imageVector = Icons.Filled.Lock,
                    contentDescription = null,
                    modifier =
                        Modifier.size(18.dp),
                    tint = Colors.Primary.primaryActive,
                )
                // Leaves a 10 dp gap between the 18 dp icon and the notice text.
                Spacer(Modifier.width(10.dp))
                // The body text uses the footnote style with decoration cleared. The button text
                // uses the plain footnote style in the foreground-variant colour. A tap only asks
                // the navigator to open the external help link.
                TextWithInlineButton(
                    text = stringResource(R.string.number_locking_notice),
                    buttonText = stringResource(R.string.get_locked_caps),
                    style =
                        TextStyles.footnote.copy(
                            textDecoration = TextDecoration.None,
                        ),
                    buttonColor = Colors.Primary.foregroundVariant(),
                    buttonTextStyle = TextStyles.footnote,
                    onButtonClick = {
                        navigator.navigate(
                            ExternalDestination.OpenLink(
                                "https://www.example-app.example/faq/what-is-number-locking-and-how-do-i-use-it",
                            ),
                        )
                    },
                )
            }
        }
}
