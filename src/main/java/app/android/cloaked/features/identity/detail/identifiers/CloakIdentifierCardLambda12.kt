/*
 * Turns a no-argument click into a call to action.onPasswordIdentifierClicked.
 */
package app.android.cloaked.features.identity.detail.identifiers

internal class CloakIdentifierCardLambda12(
    private val action: CloakIdentifierDetailScreenAction,
) : () -> Unit {
    override fun invoke() {
        action.onPasswordIdentifierClicked()
    }
}
