/*
 * Provides one composable lambda that stacks three styled switches in a top-start column to show
 * the checked, unchecked and disabled states, with change callbacks that do nothing.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SwitchLambdas {

    val switchLambda1: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StyledSwitch(checked = true, enabled = true, onCheckedChange = {})
            // Each switch is followed by a 3 dp spacer, so the column also ends with space below
            // the disabled switch.
            Spacer(Modifier.height(3.dp))
            StyledSwitch(checked = false, enabled = true, onCheckedChange = {})
            Spacer(Modifier.height(3.dp))
            StyledSwitch(checked = false, enabled = false, onCheckedChange = {})
            Spacer(Modifier.height(3.dp))
        }
    }
}
