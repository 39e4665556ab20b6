package app.android.cloaked.features.activity.detail.files.viewer

/**
 * Sealed, so every state type must be declared in this package and module.
 */
sealed interface FileViewerScreenState
