/*
 * Declares DeleteAccountUseCase, a class with no fields or methods.
 */
package app.android.cloaked.features.settings.account.delete

class DeleteAccountUseCase {
}
