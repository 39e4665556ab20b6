/*
 * Lets a CallsLogActions be called like a function to refresh content.
 */
package app.android.cloaked.features.callslog

internal operator fun CallsLogActions.invoke() {
    this.refreshContent()
}
