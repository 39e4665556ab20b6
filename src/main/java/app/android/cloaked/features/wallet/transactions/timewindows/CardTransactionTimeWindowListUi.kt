/*
 * Builds the date-filter section of a card transaction list as lazy-list items, with one row per
 * month window and one row per year. CardTransactionTimeWindowListUi adds an optional header, a
 * rounded bordered group of CardTransactionTimeWindowListItem rows for the months, a spacer, and a
 * second group for the years. Each row reports a tap through onTimeWindowClicked as a month and
 * year pair, where a null month marks a whole-year window. The caller supplies both lists and
 * handles the result, and no state is kept here between compositions.
 */
package app.android.cloaked.features.wallet.transactions.timewindows

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.List
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.wallet.transactions.common.CardTransactionTimeWindow
import java.time.LocalDate
import java.time.Month
import java.time.format.DateTimeFormatter

/**
 * Draws one clickable row: a round accent list icon, a label that takes the remaining width, and a
 * check icon. The whole padded row is the tap target. The divider under the row is drawn only when
 * selected is true.
 */
@Composable
fun CardTransactionTimeWindowListItem(
    modifier: Modifier,
    year: Int,
    month: Month?,
    selected: Boolean,
    onClicked: () -> Unit,
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClicked)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.List,
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(Colors.Primary.getPrimaryAccent())
                    .padding(8.dp),
            )

            Spacer(modifier = Modifier.width(12.dp))

            // A null month means the row stands for a whole year, so only the year number is
            // shown, such as "2023".
            if (month == null) {
                Text(
                    text = year.toString(),
                    modifier = Modifier.weight(1f),
                    style = TextStyles.hintSmall
                )
            } else {
                // Day 1 is used only to build a valid LocalDate for formatting, and the day never
                // appears in the label.
                val date = LocalDate.of(year, month, 1)
                // Month names follow the default locale, so year 2024 with Month.MARCH shows as
                // "March 2024" in English.
                val dateFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")
                Text(
                    text = date.format(dateFormatter),
                    modifier = Modifier.weight(1f),
                    style = TextStyles.hintSmall
                )
            }

            Spacer(modifier = Modifier.width(12.dp))

            Icon(
                imageVector = Icons.Rounded.Check,
                contentDescription = null,
            )
        }

        // Divider below every item except the last one
        if (selected) {
            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
        }
    }
}

/**
 * Adds this section's items to an existing lazy list. Every item key is a fixed string, so this
 * can be called only once per list, because a lazy list needs unique keys. widthFraction is
 * applied as alpha to the header and both groups, so values between 0 and 1 fade them without
 * changing their layout size.
 */
fun LazyListScope.CardTransactionTimeWindowListUi(
    monthsToShow: List<CardTransactionTimeWindow>,
    yearsToShow: List<Int>,
    onTimeWindowClicked: (month: Month?, year: Int) -> Unit,
    showTitle: Boolean = true,
    widthFraction: Float = 1f,
) {
    // The header is skipped when both lists are empty, so an empty section adds no items at all.
    if (showTitle && (monthsToShow.isNotEmpty() || yearsToShow.isNotEmpty())) {
        item(key = "time_window_list_title") {
            Text(
                modifier = Modifier.alpha(widthFraction).padding(start = 16.dp, end = 16.dp, bottom = 8.dp, top = 24.dp),
                text = stringResource(R.string.wallet_transactions_list_date_filter_header),
                style = TextStyles.labelSmall
            )
        }
    }

    if (monthsToShow.isNotEmpty()) {
        item(key = "time_window_list_months") {
            // All month rows sit inside a single lazy item, so the whole group composes and
            // scrolls as one block.
            Surface(
                modifier = Modifier.alpha(widthFraction),
                shape = RoundedCornerShape(16.dp),
                color = Colors.Primary.getPrimaryFaint(),
                border = BorderStroke(1.dp, Colors.Primary.getPrimaryStrong()),
                content = {
                    Column {
                        // Passing index != lastIndex as selected gives every row except the last a
                        // divider. With three windows, rows 0 and 1 get one and row 2 does not.
                        monthsToShow.forEachIndexed { index, it ->
                            CardTransactionTimeWindowListItem(
                                modifier = Modifier.fillMaxWidth(),
                                year = it.year,
                                month = it.month,
                                selected = index != monthsToShow.lastIndex,
                                onClicked = {
                                    onTimeWindowClicked(it.month, it.year)
                                }
                            )
                        }
                    }
                }
            )
        }

        // This spacer follows the month group whenever that group exists, even when no year group
        // comes after it.
        item(key = "time_window_list_spacer") { Spacer(modifier = Modifier.height(16.dp)) }
    }

    if (yearsToShow.isNotEmpty()) {
        item(key = "time_window_list_years") {
            Surface(
                modifier = Modifier.alpha(widthFraction),
                shape = RoundedCornerShape(16.dp),
                color = Colors.Primary.getPrimaryFaint(),
                border = BorderStroke(1.dp, Colors.Primary.getPrimaryStrong()),
                content = {
                    Column {
                        // Year rows pass a null month together with the year, and that null is
                        // what tells a whole-year choice apart from a single month in the
                        // callback.
                        yearsToShow.forEachIndexed { index, it ->
                            CardTransactionTimeWindowListItem(
                                modifier = Modifier.fillMaxWidth(),
                                year = it,
                                month = null,
                                selected = index != yearsToShow.lastIndex,
                                onClicked = {
                                    onTimeWindowClicked(null, it)
                                }
                            )
                        }
                    }
                }
            )
        }
    }
}
