/*
 * Orders the inbox tabs; InboxHeaderState checks for Approved to know which tab is selected.
 */
package app.android.cloaked.features.inbox

/**
 * Tabs of the inbox: approved conversations, then everything else (pending requests); the ordinal
 * is the pager page.
 */
enum class InboxScreenTab {
    Approved,
    Other,
}
