/*
 * Turns a no-argument click into a call to action.onPhoneIdentifierClicked.
 */
package app.android.cloaked.features.identity.detail.identifiers

internal class CloakIdentifierCardLambda2(
    private val action: CloakIdentifierDetailScreenAction,
) : () -> Unit {
    override fun invoke() {
        action.onPhoneIdentifierClicked()
    }
}
