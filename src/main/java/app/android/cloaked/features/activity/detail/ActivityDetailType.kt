package app.android.cloaked.features.activity.detail

/**
 * Which detail screen an activity opens: a text conversation, a call or an email thread.
 */
enum class ActivityDetailType {
    TEXT_DETAIL,
    CALL_DETAIL,
    EMAILS_DETAIL,
}
