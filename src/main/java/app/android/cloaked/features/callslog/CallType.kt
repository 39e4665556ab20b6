/*
 * Picks a call row's icon; Missed also colours the caller's name.
 */
package app.android.cloaked.features.callslog

/**
 * Direction of a call in the calls log: missed, inbound or outgoing.
 */
enum class CallType {
    Missed,
    Inbound,
    Outgoing,
}
