/*
 * Sealed marker type for reminder entries; the reminders screen renders a list of these.
 */
package app.android.cloaked.features.home.actionitems

sealed interface ActionItemsReminder
