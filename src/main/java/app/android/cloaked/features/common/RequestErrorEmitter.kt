/*
 * Declares an empty interface, so implementing it demands no members.
 */
package app.android.cloaked.features.common

interface RequestErrorEmitter {
}
