/*
 * Reports the inbox pager's page count as the number of InboxScreenTab values.
 */
package app.android.cloaked.features.inbox

internal val InboxContentPagerPageCount: () -> Int = {
    InboxScreenTab.values().size
}
