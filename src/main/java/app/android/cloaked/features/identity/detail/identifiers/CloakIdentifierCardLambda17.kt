/*
 * Turns a no-argument click into a call to action.onTotpClicked.
 */
package app.android.cloaked.features.identity.detail.identifiers

internal class CloakIdentifierCardLambda17(
    private val action: CloakIdentifierDetailScreenAction,
) : () -> Unit {
    override fun invoke() {
        action.onTotpClicked()
    }
}
