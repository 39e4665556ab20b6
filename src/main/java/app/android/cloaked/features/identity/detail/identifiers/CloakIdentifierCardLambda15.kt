/*
 * Passes the entered string straight to action.saveCustomUsername, doing no checking or trimming
 * itself.
 */
package app.android.cloaked.features.identity.detail.identifiers

internal class CloakIdentifierCardLambda15(
    private val action: CloakIdentifierDetailScreenAction,
) : (String) -> Unit {
    override fun invoke(value: String) {
        action.saveCustomUsername(value)
    }
}
