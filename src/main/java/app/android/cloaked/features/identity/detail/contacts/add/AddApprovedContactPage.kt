/*
 * AddApprovedContactContent switches on this: ChooseType shows two buttons, and the other pages
 * show one input form.
 */
package app.android.cloaked.features.identity.detail.contacts.add

/**
 * The step of the add-approved-contact sheet: choosing email or phone when the identity has both,
 * then the input for the chosen kind.
 */
enum class AddApprovedContactPage {
    ChooseType,
    AddEmail,
    AddPhone,
}
