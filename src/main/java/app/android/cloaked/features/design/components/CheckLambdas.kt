/*
 * Defines two composable lambdas that each lay out fixed checkbox samples in a full-width row over
 * the theme background. Every box gets a literal checked value and an empty onCheckedChange, so
 * tapping changes nothing and each keeps the state set here.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors

/**
 * Arrangement.Start adds no gaps, so the 10 dp between the two boxes comes only from the Spacer.
 */
val checkLambda1 = @Composable {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(Colors.Background.getBackground(), RectangleShape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        CheckBox(onCheckedChange = { },
                 checked = true)

        Spacer(modifier = Modifier.width(10.dp))
        CheckBox(onCheckedChange = { },
                 checked = false)
    }
}

/**
 * spacedBy(10.dp) puts 10 dp between each neighbouring pair, giving three gaps for four boxes.
 */
val checkLambda2 = @Composable {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(Colors.Background.getBackground(), RectangleShape),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        CircleCheckbox(onCheckedChange = {},
            checked = false)

        // The second and fourth calls differ from their neighbours only by passing enabled = true;
        // the others use CircleCheckbox's default.
        CircleCheckbox(onCheckedChange = {},
            checked = false,
            enabled = true)

        CircleCheckbox(onCheckedChange = {},
            checked = true)

        CircleCheckbox(onCheckedChange = {},
            checked = true,
            enabled = true)
    }
}
