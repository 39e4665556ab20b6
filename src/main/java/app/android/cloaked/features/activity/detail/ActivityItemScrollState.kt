/*
 * Carries whether the activity list should scroll and to which position.
 */
package app.android.cloaked.features.activity.detail

data class ActivityItemScrollState(
    val shouldScroll: Boolean,
    val scrollPosition: Int,
) {
    companion object {
        /**
         * The default asks for no scroll and keeps position 0.
         */
        val DEFAULT = ActivityItemScrollState(
            shouldScroll = false,
            scrollPosition = 0,
        )
    }
}
