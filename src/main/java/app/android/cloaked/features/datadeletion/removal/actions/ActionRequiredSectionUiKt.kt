/*
 * Renders the action-required part of a data-removal screen with Jetpack Compose.
 * ActionRequiredSectionUi draws nothing for an empty list. Otherwise it shows a header carrying
 * the item count and one expandable card per item, and it binds each card's callbacks to that
 * card's item. Each card keeps its own saveable flag, and tapping the card's header row toggles it
 * to show or hide a numbered broker list and two buttons. The previews render each piece with
 * sample or blank data under the app themes.
 */
package app.android.cloaked.features.datadeletion.removal.actions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.datadeletion.common.cardBackground
import app.android.cloaked.features.datadeletion.removal.ActionRequiredListItemUiState
import app.android.cloaked.features.datadeletion.removal.ActionRequiredUiState
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStyleButton
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.components.buttonColors
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

/**
 * Card for one item. The name expandedState does not match what it does: the card only invokes it
 * from the primary button, which the section wires to mark-as-done. Expansion is driven only by
 * the local showBrokerList flag. The OptIn is required because LocalRippleConfiguration, used
 * below, is experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionRequiredItem(
    item: ActionRequiredListItemUiState,
    onClick: () -> Unit,
    expandedState: () -> Unit,
    onBrokerClick: () -> Unit = {},
) {
    // rememberSaveable keeps the expanded flag across configuration changes, so an open list stays
    // open after rotation.
    var showBrokerList by rememberSaveable { mutableStateOf(false) }
    val familyName = item.familyName
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .cardBackground()
            .padding(16.dp)
            .animateContentSize()
    ) {
        // Providing null for the ripple configuration turns off the Material 3 ripple. The header
        // row therefore gives no ripple feedback when tapped.
        CompositionLocalProvider(LocalRippleConfiguration provides null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        showBrokerList = !showBrokerList
                        // Notify only when the list has just been expanded.
                        if (showBrokerList) onBrokerClick()
                    },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Crossfade fades between the up and down arrows whenever the flag flips. The
                // label names this animation in tooling.
                Crossfade(targetState = showBrokerList, label = "expandBrokerList") { expanded ->
                    Icon(
                        imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                        contentDescription = null
                    )
                }
                // weight(1f) gives this column all the leftover row width, which pins the trailing
                // arrow to the right edge.
                Column(modifier = Modifier.weight(1f)) {
                    // The broker count comes from the list size. A family named "Example" with
                    // three broker names shows "Example (3)".
                    Text(
                        text = "$familyName (${item.brokerNames.size})",
                        color = Colors.Primary.primary(),
                        style = TextStyles.footnoteBold
                    )
                    // This link has its own clickable inside the row's clickable. Compose delivers
                    // the tap to the innermost clickable, so tapping here calls onClick and does
                    // not toggle the broker list.
                    Text(
                        text = stringResource(R.string.action_required_details_list_item_take_action_button_text),
                        modifier = Modifier.clickable { onClick() },
                        color = Colors.Brand.brandCoral,
                        textDecoration = TextDecoration.Underline,
                        style = TextStyles.footnoteBold
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // This right arrow is decorative and has no click handler of its own. A tap on it
                // falls through to the row and toggles the list.
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = Colors.Brand.brandCoral
                )
            }
        }

        // While collapsed, AnimatedVisibility removes this content from composition after the exit
        // animation. Meanwhile animateContentSize on the card smooths the height change.
        AnimatedVisibility(
            visible = showBrokerList,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Colors.Status.ErrorTint.color(),
                            shape = RoundedCornerShape(8.dp)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The notice sits on an error-tinted rounded background, and the family name
                    // is formatted into the string resource.
                    Text(
                        text = stringResource(R.string.action_required_list_text, familyName),
                        modifier = Modifier.padding(8.dp),
                        color = Colors.Primary.primary(),
                        style = TextStyles.micro
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    stringResource(R.string.action_required_join_broker_text, familyName),
                    color = Colors.Primary.primary(),
                    style = TextStyles.footnoteSmall
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The list order of brokerNames sets the numbering. An empty list renders no rows,
                // leaving just the spacers and buttons.
                item.brokerNames.forEachIndexed { index, name ->
                    // Brokers are numbered starting at 1.
                    BrokerNameItemContent(
                        index = index + 1,
                        brokerName = name,
                    )
                }

                Spacer(modifier = Modifier.height(35.dp))

                // This button calls the same onClick as the underlined link above. Both open the
                // review-instructions path for this item.
                SecondaryStyleButton(
                    placeholder = stringResource(R.string.action_required_broker_onboard_cta_text),
                    onClick = onClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 43.dp)
                        .padding(vertical = 12.dp)
                )

                // The container uses primary() and the content uses primary(true), the same
                // pairing as the numbered badges. The click goes to expandedState, not to the
                // expand toggle.
                PrimaryStyleButton(
                    text = stringResource(R.string.action_required_mark_as_done_button_text),
                    onClick = expandedState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 43.dp),
                    colors = buttonColors(
                        containerColor = Colors.Primary.primary(),
                        contentColor = Colors.Primary.primary(true)
                    )
                )
            }
        }
    }
}

/**
 * Section header showing a fixed heading, a coral dot and an info button. The title parameter is
 * not the heading: it is only substituted into the description string below.
 */
@Composable
fun ActionRequiredSectionItem(
    title: String,
    onClick: () -> Unit,
) {
    // remember reads the coral color once and reuses it for the life of this composition.
    val dotColor = remember { Colors.Brand.brandCoral }
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.action_required_section_title),
                color = Colors.Primary.primary(),
                maxLines = 1,
                style = TextStyles.headline
            )
            Spacer(modifier = Modifier.width(8.dp))
            // ColorPainter fills the 7dp icon box with solid color. Because size runs before
            // clip(CircleShape) in the chain, the square is clipped into a round dot.
            Icon(
                painter = ColorPainter(dotColor),
                contentDescription = null,
                modifier = Modifier
                    .size(7.dp)
                    .clip(CircleShape),
                tint = dotColor
            )
            // This weighted spacer absorbs the free width, pushing the info button to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                onClick = onClick,
                modifier = Modifier.size(20.dp)
            ) {
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = null
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.action_required_section_description, title),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.secondary(),
            style = TextStyles.footnoteBold
        )
    }
}

/**
 * Top-level section. Each row callback passes the row's own item to the screen.
 */
@Composable
fun ActionRequiredSectionUi(
    uiState: ActionRequiredUiState,
    onActionRequiredHelpClicked: () -> Unit,
    reviewInstructionOnClick: (ActionRequiredListItemUiState) -> Unit,
    onMarkAsDoneClicked: (ActionRequiredListItemUiState) -> Unit,
) {
    // With an empty list the composable emits nothing, including the header, so the section takes
    // no space.
    if (uiState.list.isNotEmpty()) {

        Column(modifier = Modifier.fillMaxWidth()) {
            // The item count becomes the header's title. With 3 items, "3" is formatted into the
            // description text.
            ActionRequiredSectionItem(
                uiState.list.size.toString(),
                onClick = onActionRequiredHelpClicked
            )

            // Space between the items.
            Spacer(modifier = Modifier.height(16.dp))

            // Each lambda captures its own item. A tap therefore reports the exact
            // ActionRequiredListItemUiState for that row, and mark-as-done arrives through the
            // card's expandedState parameter.
            uiState.list.forEach { item ->
                ActionRequiredItem(
                    item = item,
                    onClick = { reviewInstructionOnClick(item) },
                    expandedState = { onMarkAsDoneClicked(item) },
                )

                // Space between the items.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * One numbered line: a 20dp circular badge holding index as text, then the broker name. Callers
 * decide where numbering starts, which is 1 in ActionRequiredItem.
 */
@Composable
fun BrokerNameItemContent(index: Int, brokerName: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 20dp size with centered arrangement keeps the badges aligned in a column,
        // whatever the name lengths.
        Row(
            modifier = Modifier
                .size(width = 20.dp, height = 20.dp)
                .background(
                    color = Colors.Primary.primary(),
                    shape = CircleShape
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = index.toString(),
                color = Colors.Primary.primary(true),
                style = TextStyles.footnoteBold
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = brokerName,
            color = Colors.Primary.primary(),
            style = TextStyles.footnoteSmall
        )
    }
}

/**
 * Dark-theme preview of a card using the sample item. It starts collapsed because showBrokerList
 * begins false.
 */
@Composable
@Preview(showBackground = true)
fun ActionRequiredItemPreviewDarkMode() {
    AppTheme(darkTheme = true) {
        ActionRequiredItem(
            item = ActionRequiredListItemUiState.sample,
            onClick = {},
            expandedState = {}
        )
    }
}

/**
 * Light-theme counterpart of the dark preview, built from the same sample item and empty
 * callbacks.
 */
@Composable
@Preview(showBackground = true)
fun ActionRequiredItemPreviewLightMode() {
    AppTheme(darkTheme = false) {
        ActionRequiredItem(
            item = ActionRequiredListItemUiState.sample,
            onClick = {},
            expandedState = {}
        )
    }
}

/**
 * Renders the header through InLightAndDarkTheme. The empty title leaves the description's format
 * argument blank.
 */
@Composable
@Preview(showBackground = true)
fun ActionRequiredSectionItemPreview() {
    InLightAndDarkTheme {
        ActionRequiredSectionItem(
            title = "",
            onClick = { }
        )
    }
}

/**
 * Index 0 and an empty name are used here, so the badge shows "0". In the real list, numbering
 * starts at 1.
 */
@Preview(showBackground = true)
@Composable
fun BrokerNameItemContentPreview() {
    InLightAndDarkTheme {
        BrokerNameItemContent(
            index = 0,
            brokerName = ""
        )
    }
}
