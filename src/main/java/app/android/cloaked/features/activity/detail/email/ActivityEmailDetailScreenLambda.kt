/*
 * Supplies lazy-list item content that shows a loading state: a column aligned top-start holding a
 * spacer and then a loading indicator, each given its modifier through the same call with 32f.
 */
package app.android.cloaked.features.activity.detail.email

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.android.cloaked.features.design.components.LoadingIndicator

val emailDetailScreenLambda: @Composable LazyItemScope.() -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Coming first in the column, the spacer puts the indicator below it rather than at the
        // item's top.
        Spacer(i_2.f(Modifier, 32f))
        LoadingIndicator(i_2.f(Modifier, 32f))
    }
}
