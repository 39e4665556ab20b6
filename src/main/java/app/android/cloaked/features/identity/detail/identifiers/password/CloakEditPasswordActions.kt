/*
 * Declares the password editing screen's user actions: typing, saving, ending custom entry,
 * dismissing, and changing generation options like length and character types.
 */
package app.android.cloaked.features.identity.detail.identifiers.password

interface CloakEditPasswordActions {
    fun dismiss()
    fun updatePasswordInput(newInput: String)
    fun savePassword()
    fun finishCustomPasswordEntry()
    fun setSymbolsEnabled(value: Boolean)
    fun setLowercaseEnabled(value: Boolean)
    fun setCustomPasswordEnabled(value: Boolean)
    fun setPhraseEnabled(value: Boolean)
    fun setLength(value: Float)
    fun setDigitsEnabled(value: Boolean)
}
