/*
 * Wraps a composable lambda so that it runs again only when needed and otherwise skips its whole
 * group.
 */
package app.android.cloaked.features.activity.common

import androidx.compose.runtime.Composer

private class SwipeToRevealContent(private val content: Function2<Composer, Int, Unit>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // If the masked change bits equal 2 and the composer is skipping, the group is skipped.
        // Otherwise the content runs with zero change flags.
        if ((changed and 11) != 2 || !composer.skipping) {
            this.content.invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
