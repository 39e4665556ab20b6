/*
 * Keeps composable lambdas as values on nested singleton objects, so each lambda is built once and
 * the same instance is reused wherever it is passed. They render action-required items with no-op
 * click handlers, a help icon, a checked-state icon and the content of an email action. They share
 * no state and need no call order, and each does work only when invoked inside a composition.
 */
package app.android.cloaked.features.datadeletion.removal.actions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.datadeletion.removal.ActionRequiredListItemUiState
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import icons.Check
import icons.CircleCheck

object ComposableSingletons {

    object ActionRequiredSectionUiKt {
        /**
         * Draws one section item labelled "1" whose email click handler is empty, so tapping it
         * has no effect.
         */
        val lambda1: @Composable () -> Unit = {
            ActionRequiredSectionItem(
                "1",
                onEmailClick = {},
            )
        }

        /**
         * A null content description makes accessibility services treat this help icon as
         * decorative.
         */
        val lambda2: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.HelpOutline,
                contentDescription = null,
                tint = Colors.Primary.primary(),
            )
        }

        /**
         * Both handlers passed by position are empty, so the item renders but ignores interaction;
         * lambda4 repeats this exact content.
         */
        val lambda3: @Composable () -> Unit = {
            ActionRequiredItem(
                actionRequiredListItemUiState = ActionRequiredListItemUiState.Sample,
                {},
                {},
            )
        }

        val lambda4: @Composable () -> Unit = {
            ActionRequiredItem(
                actionRequiredListItemUiState = ActionRequiredListItemUiState.Sample,
                {},
                {},
            )
        }

        /**
         * Picks the icon from the flag: true draws Check and false draws CircleCheck, both at 24
         * dp in the primary tint.
         */
        val lambda5: @Composable (Boolean) -> Unit =
            { isChecked: Boolean ->

                val painter = when {
                    isChecked -> Check
                    else -> CircleCheck
                }

                Icon(
                    imageVector = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp),
                    tint = Colors.Primary.primary(),
                )

            }

        /**
         * The RowScope receiver lets this be passed as row content, and the 8 dp spacer keeps the
         * email icon apart from the label text.
         */
        val lambda6: @Composable RowScope.() -> Unit =
            {
                Icon(
                    painter = painterResource(R.drawable.ic_email),
                    contentDescription = null,
                    tint = Colors.Primary.primary(true),
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.req_data_delete_screen_action_required_send_email),
                    style = TextStyles.captionLarge,
                )
            }

        // BrokerNameItemContent
        val lambda7: @Composable () -> Unit = {
            BrokerNameItemContent(name = "Amazon")
        }
    }
}
