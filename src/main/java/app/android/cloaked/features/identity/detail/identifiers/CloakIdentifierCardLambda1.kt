/*
 * Turns a no-argument click into a call to action.onCloakedCardIdentifierClicked.
 */
package app.android.cloaked.features.identity.detail.identifiers

internal class CloakIdentifierCardLambda1(
    private val action: CloakIdentifierDetailScreenAction,
) : () -> Unit {
    override fun invoke() {
        action.onCloakedCardIdentifierClicked()
    }
}
