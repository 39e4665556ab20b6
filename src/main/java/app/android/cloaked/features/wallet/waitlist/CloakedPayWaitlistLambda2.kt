/*
 * Composable lambda that draws a coming-soon badge: a box filled with the Craydient brush, with a
 * footnote-bold label inset inside it.
 */
package app.android.cloaked.features.wallet.waitlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * Background is applied before padding, so the brush covers the 16dp by 8dp padded area as well as
 * the text bounds.
 */
internal val cloakedPayWaitlistLambda2: @Suppress("ktlint:standard:function-naming") @Composable () -> Unit = {
    Box(
        modifier =
            Modifier
                .background(Colors.Craydient.brush())
                .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Text(
            text = stringResource(id = R.string.coming_soon),
            color = Colors.Primary.primaryOnColor,
            style = TextStyles.footnoteBold,
        )
    }
}
