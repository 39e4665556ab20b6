/*
 * Sealed root of every state emitted by getFilePathFromCache's flow.
 */
package app.android.cloaked.filecache

sealed class FileDownloadState
