/*
 * Holds three fixed composable lambdas, each run with b_2 as its receiver, that draw the non-data
 * rows of the number cleanup screen.
 */
package app.android.cloaked.features.search.numbercleanup

import H.b_2

import a0.R6_2

import G.I0_2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.android.cloaked.R
import app.android.cloaked.features.design.components.LoadingIndicator
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * Passes the loading_data string to R6_2 at full width, with 20dp vertical padding, the primary
 * colour and the footnote style.
 */
internal val headerItem: @Composable b_2.() -> Unit = {
    R6_2(
        text = stringResource(R.string.loading_data),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        color = Colors.Primary.primary,
        style = TextStyles.footnote
    )
}

/**
 * Padding comes after size, so the 16dp top padding falls inside the 48dp box and leaves the
 * indicator 32dp of height.
 */
internal val loadingIndicatorItem: @Composable b_2.() -> Unit = {
    LoadingIndicator(
        modifier = Modifier
            .size(48.dp)
            .padding(top = 16.dp)
    )
}

/**
 * Passes I0_2 nothing but a 40dp padding on every side.
 */
internal val spacerItem: @Composable b_2.() -> Unit = {
    I0_2(Modifier.padding(40.dp))
}
