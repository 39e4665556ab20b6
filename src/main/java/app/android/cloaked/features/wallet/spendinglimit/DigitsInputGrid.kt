/*
 * Draws a phone-style keypad for typing an amount: rows 1-2-3, 4-5-6 and 7-8-9, then a last row
 * with a dot key, zero and a delete icon. DigitsInputGrid stacks the rows, and DigitsRow and
 * LastDigitInputRow build them from DigitInputItem keys. Every tap goes straight to one of the
 * three callbacks the caller passes in, and the grid keeps no state of its own, so the caller owns
 * the entered value.
 */
package app.android.cloaked.features.wallet.spendinglimit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.utils.ui.compose.dpToSp

/**
 * One square 96dp text key; the clip comes before clickable so the press ripple is cut to the 16dp
 * rounded corners rather than filling the full square.
 */
@Composable
private fun DigitInputItem(
    item: String,
    onClick: () -> Unit
) {
    Text(
        item,
        modifier = Modifier
            .size(96.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick),
        style = TextStyles.subtitle2.copy(fontSize = dpToSp(32)),
        color = Colors.Primary.Primary48,
        textAlign = TextAlign.Center
    )
}

@Composable
internal fun DigitsInputGrid(
    onDigitClicked: (Digit) -> Unit,
    onDeleteDigitClicked: () -> Unit,
    onEnterDotClicked: () -> Unit
) {
    // Caps the keypad at 500dp wide with 8dp side padding, so at that cap each row has 484dp, and
    // three 96dp keys leave 196dp for SpaceEvenly to split into four 49dp gaps.
    Column(
        modifier = Modifier
            .widthIn(max = 500.dp)
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        DigitsRow(
            row = listOf(Digit.One, Digit.Two, Digit.Three),
            onDigitClick = onDigitClicked
        )
        DigitsRow(
            row = listOf(Digit.Four, Digit.Five, Digit.Six),
            onDigitClick = onDigitClicked
        )
        DigitsRow(
            row = listOf(Digit.Seven, Digit.Eight, Digit.Nine),
            onDigitClick = onDigitClicked
        )
        LastDigitInputRow(
            onDigitClicked,
            onDeleteDigitClicked,
            onEnterDotClicked
        )
    }
}

@Composable
private fun DigitsRow(row: List<Digit>, onDigitClick: (Digit) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Each key's label is digit.value as text, and its tap reports that same Digit back
        // through onDigitClick.
        row.forEach { digit ->
            DigitInputItem(digit.value.toString()) { onDigitClick(digit) }
        }
    }
}

@Composable
private fun LastDigitInputRow(
    onDigitClick: (Digit) -> Unit,
    onDeleteClick: () -> Unit,
    onEnterDot: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The dot key is not a Digit, so it calls onEnterDot instead of the digit callback.
        DigitInputItem(".", onEnterDot)
        DigitInputItem(Digit.Zero.value.toString()) { onDigitClick(Digit.Zero) }
        // Sized 96dp like the text keys so SpaceEvenly places the delete button exactly like the
        // other columns.
        IconButton(
            modifier = Modifier.size(96.dp),
            onClick = onDeleteClick,
            content = {
                Icon(
                    painterResource(id = R.drawable.ic_delete_digits),
                    contentDescription = null,
                    tint = Colors.Secondary.Secondary100
                )
            }
        )
    }
}

@Preview
@Composable
private fun DigitsInputGridPreview() {
    cloakedTheme {
        DigitsInputGrid({}, {}, {})
    }
}
