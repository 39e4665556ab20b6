/*
 * Turns a no-argument click into a call to action.onEmailAddressIdentifierClick.
 */
package app.android.cloaked.features.identity.detail.identifiers

internal class CloakIdentifierCardLambda8(
    private val action: CloakIdentifierDetailScreenAction,
) : () -> Unit {
    override fun invoke() {
        action.onEmailAddressIdentifierClick()
    }
}
