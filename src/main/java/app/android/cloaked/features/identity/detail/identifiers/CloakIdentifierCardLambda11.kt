/*
 * Turns a no-argument click into a call to action.togglePasswordVisibility.
 */
package app.android.cloaked.features.identity.detail.identifiers

internal class CloakIdentifierCardLambda11(
    private val action: CloakIdentifierDetailScreenAction,
) : () -> Unit {
    override fun invoke() {
        action.togglePasswordVisibility()
    }
}
