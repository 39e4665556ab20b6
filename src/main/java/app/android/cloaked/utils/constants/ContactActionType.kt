/*
 * Lists the two actions that can be taken on a contact.
 */
package app.android.cloaked.utils.constants

enum class ContactActionType {
    APPROVE,
    BLOCK,
}
