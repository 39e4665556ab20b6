/*
 * Declares the screen's user actions, of which only back navigation exists.
 */
package app.android.cloaked.features.activity.detail.files.viewer

sealed interface FileViewerScreenAction {
    fun onBack()
}
