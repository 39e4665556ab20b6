/*
 * Has no lookup function, unlike the other string-backed enums beside it.
 */
package app.android.cloaked.domain.entities

/**
 * The channel an activity came through; value is the server's activity_type.
 */
enum class ActivityType(val value: String) {
    Email("email"),
    Call("call"),
    Message("message"),
}
