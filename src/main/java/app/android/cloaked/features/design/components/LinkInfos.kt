package app.android.cloaked.features.design.components

/**
 * One link LinkifyText found in its text: the URL it opens and the span [start, end) it covers.
 */
data class LinkInfos(val url: String, val start: Int, val end: Int)
