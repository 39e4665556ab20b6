package app.android.cloaked.domain.entities

enum class InboxActivityTypeView {
    All,
    Messages,
    Emails,
    Starred,
}
