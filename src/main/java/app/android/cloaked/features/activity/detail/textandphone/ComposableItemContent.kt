/*
 * Wraps a plain composable so it can be passed where a lazy list expects item content with a
 * LazyItemScope receiver. Invoking it only calls content.
 */
package app.android.cloaked.features.activity.detail.textandphone

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ComposableItemContent(
    val content: @Composable () -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        content()
    }
}
