/*
 * The views of the calls log, held without any server string.
 */
package app.android.cloaked.domain.entities

enum class CallsLogView {
    All,
    Missed,
    Incoming,
    Outgoing,
    Voicemails,
}
