/*
 * Re-runs PendingMessageRequestCardPreview with the captured flags, ORed with 1 and passed through
 * updateChangedFlags; the i argument is unused.
 */
package app.android.cloaked.features.requests

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.Unit

internal class PendingMessageRequestCardPreview1(private val changedFlags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        PendingMessageRequestCardPreview(composer, updateChangedFlags(changedFlags or 1))
    }
}
