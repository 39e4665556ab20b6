/*
 * Marker interface with no members, implemented by the detail screen's ViewModel.
 */
package app.android.cloaked.features.activity.detail

sealed interface ActivityDetailScreenState
