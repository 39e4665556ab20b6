/*
 * Reordering these entries changes which pager page each tab shows.
 */
package app.android.cloaked.features.callslog

/**
 * Tabs of the calls log; the ordinal is the pager page.
 */
enum class CallsLogScreenTab {
    Approved,
    Other,
}
