/*
 * Supplies the init activity's next button contents: an uppercased label and a right arrow, both
 * in the primary color, plus a fallback button whose click does nothing.
 */
package app.android.cloaked.features.activity.init

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors

/**
 * The weighted spacer takes the row's free width, pushing the arrow to the far end.
 */
val NextButtonContent: @Composable (RowScope.() -> Unit) = {
    val title = stringResource(id = R.string.activity_init_next).uppercase()
    Text(text = title, color = Colors.Primary.getPrimary())
    Spacer(modifier = Modifier.weight(1f))
    Icon(painterResource(id = R.drawable.ic_arrow_right), stringResource(id = R.string.activity_init_next), modifier = Modifier.size(16.dp), tint = Colors.Primary.getPrimary())
}

val NextButtonFallbackContent: @Composable (() -> Unit) = {
    InitActivityNextButton {

    }
}
