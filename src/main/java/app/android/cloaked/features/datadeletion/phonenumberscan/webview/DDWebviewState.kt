/*
 * Requires every implementing state type to expose its url as a string.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan.webview

interface DDWebviewState {
    val url: String
}
