/*
 * Selects which inbox items stay visible by read state; SHOW_ALL counts as no active filter.
 */
package app.android.cloaked.features.inbox

/**
 * Read filter of the inbox: every activity, or only the unread ones.
 */
enum class InboxFilterOption {
    SHOW_ALL,
    UNREAD_ONLY,
}
