/*
 * Renders a data-broker scan results section: a horizontal row of status filter chips, a list of
 * broker cards capped at eight until the user expands it, and a button that toggles between the
 * two views. BrokerScanSection reads a ScanUiState and passes each ScanListItemUiState to
 * DataBrokerInfoItem. That card keeps its own expand flag and, once opened, shows a status line
 * and, for items not scanning, each record, the last-seen date, the source and a status summary.
 * Each record goes to BrokerRecordItem, which hands every non-empty field group to
 * BrokerRecordPaywallItemContent, where paywalled values are drawn by BehindPayWallUi and made
 * clickable. The foundOnBrokerClicked callback is threaded down to those paywalled rows, while
 * filter changes go back up through onFilterSelected, so the caller owns the filter state.
 */
package app.android.cloaked.features.datadeletion.removal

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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.BrokerRemovalStatus
import app.android.cloaked.features.datadeletion.common.DataDeletionStatusFilterItem
import app.android.cloaked.features.datadeletion.common.gradientBorder
import app.android.cloaked.features.design.components.RoundedBorderButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import java.time.DateTimeException
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Lists one labelled group of record values as bulleted rows, showing each value's text or the
 * paywall marker. The OptIn is needed because LocalRippleConfiguration is an experimental
 * Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BrokerRecordPaywallItemContent(
    label: String,
    values: List<RecordItemUiState>,
    onClick: () -> Unit
) {
    // Providing null here turns off the ripple for every clickable row in this group, so tapping a
    // paywalled row shows no press effect.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = label,
                style = TextStyles.captionLarge,
                color = Colors.Primary.primary(),
            )
            values.forEach { value ->
                val clickableModifier = if (value.isBehindPayWall) Modifier.clickable(
                ) {
                    onClick()
                } else Modifier
                Row(
                    modifier = clickableModifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The bullet is a solid ColorPainter fill sized to 6dp and clipped to a
                    // circle, so it draws a dot rather than an image.
                    Icon(
                        painter = ColorPainter(Colors.Primary.primary()),
                        contentDescription = null,
                        tint = Colors.Primary.primary(),
                        modifier = Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                    )
                    Spacer(Modifier.width(8.dp)) // Add some space between the icon and text
                    // A paywalled value never shows its text. BehindPayWallUi is called in this
                    // Row's scope and places its label and lock icon as siblings of the bullet.
                    if (value.isBehindPayWall) {
                        BehindPayWallUi()
                    } else {
                        Text(
                            text = value.value,
                            style = TextStyles.footnoteSmall,
                            color = Colors.Primary.primary(),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds the filter chips and the broker list from uiState. It reports filter taps through
 * onFilterSelected and passes foundOnBrokerClicked down to every card.
 */
@Composable
fun BrokerScanSection(
    uiState: ScanUiState,
    onFilterSelected: (BrokerRemovalStatus) -> Unit,
    foundOnBrokerClicked: () -> Unit
) {
    val allItems = uiState.items
    // Keyed on uiState.items, so a new items list resets the section to collapsed.
    // rememberSaveable keeps the flag across configuration changes while the list stays equal.
    val showAllItems = rememberSaveable(uiState.items) { mutableStateOf(false) }
    // For example, 10 items give true and 8 items give false. With exactly 8 items the toggle
    // button is never shown.
    val hasMoreItems = remember(allItems) { allItems.size > 8 }

    // Only the first 8 items are shown until the list is expanded
    val scanItems = remember(showAllItems.value, hasMoreItems, allItems) {
        // When the list has eight items or fewer, take(8) already returns the whole list, so the
        // expanded flag makes no difference there.
        if (showAllItems.value && hasMoreItems) allItems else allItems.take(8)
    }
    // This is negative or zero for eight items or fewer, but it is read only inside the
    // hasMoreItems branch, where it is at least 1. With 10 items it is 2.
    val hiddenCount = remember(allItems) { allItems.size - 8 }

    // Column returns Unit, so this return yields Unit, as the function's type requires.
    // animateContentSize animates the height change when the list is expanded or collapsed.
    return Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()
    ) {
        Spacer(Modifier.height(16.dp))
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            val filterItems = uiState.filterUiState.filters
            // Filters are addressed by index with a shared content type, so every chip uses the
            // same item layout. A chip is selected when its status equals currentFilter.
            items(
                count = filterItems.size,
                contentType = { "status_filter" }
            ) { index ->
                val status = filterItems[index]
                DataDeletionStatusFilterItem(
                    title = status.label,
                    count = status.count,
                    color = status.color,
                    selected = status.status == uiState.filterUiState.currentFilter,
                    onClick = {
                        if (status.status != uiState.filterUiState.currentFilter) {
                            onFilterSelected(status.status)
                        }
                    }
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        // The 8dp gap goes between cards only. The index check skips it after the last card.
        scanItems.forEachIndexed { index, item ->
            DataBrokerInfoItem(item, foundOnBrokerClicked)
            if (index < scanItems.size - 1) {
                Spacer(Modifier.height(8.dp))
            }

        }
        if (hasMoreItems) {
            Spacer(Modifier.height(12.dp))
            // When expanded, the label asks for fewer; when collapsed, it passes hiddenCount into
            // the "more" string. With 10 items it shows 2. Each tap flips showAllItems, which
            // recomputes scanItems.
            RoundedBorderButton(
                modifier = Modifier.fillMaxWidth(),
                placeholder = if (showAllItems.value) stringResource(R.string.data_deletion_removal_found_fewer) else stringResource(
                    R.string.data_deletion_removal_found_more,
                    hiddenCount
                ),
                onClick = {
                    showAllItems.value = !showAllItems.value
                }
            )
        }

    }

}


/**
 * Draws one broker as a collapsible card: a header with an arrow, the broker name and a status
 * icon, plus a detail panel shown while expanded. The OptIn covers the experimental
 * LocalRippleConfiguration.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DataBrokerInfoItem(
    item: ScanListItemUiState,
    foundOnBrokerClicked: () -> Unit
) {
    // The expanded state is local to this card and saved across configuration changes. The parent
    // list does not know which cards are open.
    val expand = rememberSaveable { mutableStateOf(false) }
    // An expanded card gets the surface colour as its gradient border, and a collapsed card gets
    // the faint primary colour.
    val borderColor = if (expand.value) Colors.Surface.surface() else Colors.Primary.primaryFaint
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .gradientBorder(
                borderWidth = 2,
                borderColor = borderColor
            )
            .padding(16.dp)
            .animateContentSize()
    ) {
        // Ripple is turned off only for the header row. Tapping anywhere in that row toggles
        // expand.
        CompositionLocalProvider(LocalRippleConfiguration provides null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { expand.value = !expand.value },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Crossfade fades between the up and down arrows whenever expand changes, instead
                // of swapping them at once.
                Crossfade(targetState = expand.value, label = "scanItem") { expanded ->
                    Icon(
                        imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                        contentDescription = null,
                        tint = Colors.Primary.primary()
                    )
                }
                // weight(1f) lets the name take the leftover width, which pushes the status icon
                // to the end of the row.
                Text(
                    text = item.brokerName,
                    color = Colors.Primary.primary(),
                    modifier = Modifier.weight(1f),
                    style = TextStyles.footnoteBold
                )
                Spacer(Modifier.width(8.dp))
                Icon(
                    modifier = Modifier.size(24.dp),
                    imageVector = item.statusIcon,
                    contentDescription = "",
                    tint = item.statusColor
                )
            }
        }
        // The detail panel grows and fades in on expand, and shrinks and fades out on collapse.
        // animateContentSize on the card handles the resulting size change.
        AnimatedVisibility(
            visible = expand.value,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Spacer(Modifier.height(16.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 46.dp)
                        .background(Colors.Background.background, RoundedCornerShape(8.dp))
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The status line text depends on the status. Scanning and ScanSent put in the
                    // broker name, Removing also puts in a total count, and any status not listed
                    // here gets an empty string.
                    val scanText = when (item.status) {
                        BrokerRemovalStatus.None -> stringResource(R.string.data_deletion_removal_no_scans)
                        BrokerRemovalStatus.Scanning -> stringResource(
                            R.string.data_deletion_removal_status_scanning,
                            item.brokerName
                        )

                        BrokerRemovalStatus.ScanSent -> stringResource(
                            R.string.data_deletion_removal_scan_number,
                            item.brokerName
                        )

                        BrokerRemovalStatus.Removing -> {
                            stringResource(
                                R.string.data_deletion_removal_scan_status_removing,
                                item.records.sumOf { it.totalDataCount() },
                                item.brokerName
                            )
                        }

                        else -> {
                            ""
                        }
                    }
                    Text(
                        text = scanText,
                        modifier = Modifier.weight(1f),
                        color = item.statusColor,
                        textAlign = TextAlign.Center,
                        style = TextStyles.footnote
                    )
                }
                // Records, dates, source and status are drawn only while isNotScanning is set.
                // Otherwise the expanded card shows just the status line.
                if (item.isNotScanning) {
                    Spacer(Modifier.height(16.dp))
                    // Records are numbered from 1 here; BrokerRecordItem shows that number only
                    // while the status is Removing.
                    item.records.forEachIndexed { index, record ->
                        BrokerRecordItem(index + 1, record, item.status, foundOnBrokerClicked)
                    }
                    Spacer(Modifier.height(16.dp))
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = Colors.Primary.secondary
                    )
                    Spacer(Modifier.height(16.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The two weighted columns split the row width equally between last seen
                        // and source.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = stringResource(R.string.data_deletion_removal_found_last_seen),
                                color = Colors.Primary.primary(),
                                style = TextStyles.captionLarge,
                            )
                            val sentAt = item.sentAt?.let {
                                DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).format(it)
                            } ?: ""
                            // Use a FormatStyle as a parameter, then form the date/time as per the Locale
                            Text(
                                text = sentAt,
                                style = TextStyles.footnote,
                                color = Colors.Primary.primary()
                            )
                        }
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = stringResource(R.string.data_deletion_removal_found_source),
                                color = Colors.Primary.primary(),
                                style = TextStyles.captionLarge
                            )
                            // For None and ScanSent the source is a fixed string. For Scanning and
                            // Removing it is the long localized date of sentAt, an empty string
                            // when sentAt is null, or "not available" if formatting throws
                            // DateTimeException. Any other status shows "not available".
                            val statusText = when (item.status) {
                                BrokerRemovalStatus.None -> stringResource(R.string.data_deletion_removal_automated_scan_usa_only)
                                BrokerRemovalStatus.ScanSent -> stringResource(R.string.data_deletion_removal_automated_scan_usa_only)
                                BrokerRemovalStatus.Scanning, BrokerRemovalStatus.Removing -> try {
                                    item.sentAt?.let {
                                        DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).format(it)
                                    } ?: ""
                                } catch (exception: DateTimeException) {
                                    stringResource(R.string.not_available)
                                }

                                else -> stringResource(R.string.not_available)
                            }
                            // The source colour follows the status: secondary for None and
                            // ScanSent, disabled for Scanning, the info colour for Removing, and
                            // primary for anything else.
                            val statusTextColor = when (item.status) {
                                BrokerRemovalStatus.None, BrokerRemovalStatus.ScanSent -> Colors.Primary.secondary
                                BrokerRemovalStatus.Scanning -> Colors.Primary.primaryDisabled
                                BrokerRemovalStatus.Removing -> Colors.Status.statusInfo
                                else -> Colors.Primary.primary()
                            }
                            Text(
                                text = statusText,
                                color = statusTextColor,
                                style = TextStyles.footnote
                            )
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.data_deletion_removal_found_status),
                        color = Colors.Primary.primary(),
                        style = TextStyles.captionLarge
                    )

                    // Only ScanSent picks its summary from a plural resource, choosing the form by
                    // how many records the broker has. Scanning and Removing share one removal
                    // string, and None and other statuses show "not available".
                    val itemCountText = when (item.status) {
                        BrokerRemovalStatus.None -> stringResource(R.string.not_available)
                        BrokerRemovalStatus.Scanning -> stringResource(R.string.data_deletion_removal_scan_items_removal)
                        BrokerRemovalStatus.ScanSent -> pluralStringResource(
                            R.plurals.data_deletion_removal_scan_items,
                            item.records.size
                        )

                        BrokerRemovalStatus.Removing -> stringResource(R.string.data_deletion_removal_scan_items_removal)
                        else -> stringResource(R.string.not_available)
                    }
                    // ScanSent is the only status that uses the info colour for this summary.
                    // Other listed statuses are secondary, and unlisted ones are primary.
                    val itemCountColor = when (item.status) {
                        BrokerRemovalStatus.None, BrokerRemovalStatus.Scanning, BrokerRemovalStatus.Removing -> Colors.Primary.secondary
                        BrokerRemovalStatus.ScanSent -> Colors.Status.statusInfo
                        else -> Colors.Primary.primary()
                    }
                    Text(
                        text = itemCountText,
                        color = itemCountColor,
                        style = TextStyles.footnote
                    )

                }

            }
        }

    }
}


@Composable
fun RowScope.BehindPayWallUi() {
    Text(
        text = stringResource(R.string.data_deletion_removal_paywall),
        color = Colors.Primary.primary(),
        style = TextStyles.footnoteSmall
    )
    Spacer(modifier = Modifier.width(4.dp))
    Icon(
        imageVector = Icons.Filled.Lock,
        contentDescription = null,
        tint = Colors.Primary.primary(),
        modifier = Modifier
            .size(20.dp)
            .clip(CircleShape)
    )
}

/**
 * Draws one found record: a leading marker, then a column with one labelled group for each
 * non-empty field. The i parameter is the 1-based position passed in by DataBrokerInfoItem.
 */
@Composable
fun BrokerRecordItem(
    i: Int,
    record: ScanRecordFoundUiState,
    status: BrokerRemovalStatus,
    foundOnBrokerClicked: () -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
    ) {
        // While the broker is Removing, the marker is a filled circle holding the record number.
        // For every other status it is a success-coloured check mark.
        if (status == BrokerRemovalStatus.Removing) {
            Row(
                modifier = Modifier
                    .size(20.dp, 20.dp)
                    .background(Colors.Primary.primary(), CircleShape),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // primary(true) is passed for the number so it contrasts with the primary-coloured
                // circle behind it.
                Text(
                    text = i.toString(),
                    color = Colors.Primary.primary(true),
                    style = TextStyles.footnoteBold
                )
            }
        } else {
            Icon(
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape),
                imageVector = Icons.Default.Check,
                contentDescription = null,
                tint = Colors.Success.success
            )
        }
        Spacer(Modifier.width(8.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            // The full name is wrapped as a single non-paywalled value, so it always shows as
            // text. A blank name skips the whole group, label included.
            if (record.fullName.isNotEmpty()) {
                BrokerRecordPaywallItemContent(
                    stringResource(R.string.data_deletion_removal_found_full_name),
                    listOf(
                        RecordItemUiState(
                            isBehindPayWall = false,
                            value = record.fullName
                        )
                    ), foundOnBrokerClicked
                )
            }
            // Each list group is shown only when it has values. These lists go through unchanged,
            // so any entry marked isBehindPayWall shows the lock and triggers foundOnBrokerClicked
            // when tapped.
            if (record.relatives.values.isNotEmpty()) {
                BrokerRecordPaywallItemContent(
                    stringResource(R.string.data_deletion_removal_found_aka_names),
                    record.relatives.values,
                    foundOnBrokerClicked
                )
            }
            if (record.phoneNumbers.values.isNotEmpty()) {
                BrokerRecordPaywallItemContent(
                    stringResource(R.string.data_deletion_removal_found_phone_number),
                    record.phoneNumbers.values,
                    foundOnBrokerClicked
                )
            }
            if (record.emailAddresses.values.isNotEmpty()) {
                BrokerRecordPaywallItemContent(
                    stringResource(R.string.data_deletion_removal_found_email_addresses),
                    record.emailAddresses.values,
                    foundOnBrokerClicked
                )
            }

            // Address is the last group. Like the others, it is left out entirely when empty, so a
            // record with no populated fields shows only its marker.
            if (record.address.values.isNotEmpty()) {
                BrokerRecordPaywallItemContent(
                    stringResource(R.string.data_deletion_removal_found_address),
                    record.address.values,
                    foundOnBrokerClicked
                )
            }
        }
    }

}
