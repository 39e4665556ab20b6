/*
 * A no-op Boolean callback for places that need a handler.
 */
package app.android.cloaked.features.callslog

internal val onBooleanChanged: (Boolean) -> Unit = {}
