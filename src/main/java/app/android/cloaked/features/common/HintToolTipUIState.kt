/*
 * Describes whether a hint tooltip shows, where it appears, and its text resources.
 */
package app.android.cloaked.features.common

data class HintToolTipUIState(
    val headingResId: Int,
    val messageResId: Int,
    val position: HintToolTipDisplayPosition,
    val show: Boolean
) {
    companion object {
        /**
         * Shared off state, holding -1 in both resource id fields rather than a real resource.
         */
        val HIDDEN = HintToolTipUIState(
            headingResId = -1,
            messageResId = -1,
            position = HintToolTipDisplayPosition.TOP,
            show = false
        )
    }
}
