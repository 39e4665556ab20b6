/*
 * Passes the entered string straight to action.saveCustomEmail; this class runs no email
 * validation itself.
 */
package app.android.cloaked.features.identity.detail.identifiers

internal class CloakIdentifierCardLambda9(
    private val action: CloakIdentifierDetailScreenAction,
) : (String) -> Unit {
    override fun invoke(value: String) {
        action.saveCustomEmail(value)
    }
}
