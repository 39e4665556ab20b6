/*
 * A plain enum of four constants that holds no data or behaviour of its own.
 */
package app.android.cloaked.features.activity.overview

/**
 * Place of a message within a run of messages grouped together: alone, first, middle or last.
 */
enum class MessageClubbedState {
    None,
    First,
    Middle,
    Last,
}
