package app.android.cloaked.features.design.components

/**
 * Snapshot passed to the content for the current layout pass.
 */
data class ScrollableTopBarState(
	/** Measured height of the top bar in px */
	val topBarHeightPx: Int,
	/** Value in px for the offset of the top bar */
	val currentTopBarOffset: Float
)
