/*
 * Passes the entered string straight to action.saveCustomPhone, doing no checking or formatting
 * itself.
 */
package app.android.cloaked.features.identity.detail.identifiers

internal class CloakIdentifierCardLambda3(
    private val action: CloakIdentifierDetailScreenAction,
) : (String) -> Unit {
    override fun invoke(value: String) {
        action.saveCustomPhone(value)
    }
}
