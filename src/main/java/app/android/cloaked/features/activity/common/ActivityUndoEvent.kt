/*
 * Sealed root for undo events, so a `when` over its subclasses can be exhaustive.
 */
package app.android.cloaked.features.activity.common

sealed class ActivityUndoEvent
