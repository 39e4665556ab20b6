/*
 * Turns a no-argument click into a call to action.onUserNameIdentifierClick.
 */
package app.android.cloaked.features.identity.detail.identifiers

internal class CloakIdentifierCardLambda14(
    private val action: CloakIdentifierDetailScreenAction,
) : () -> Unit {
    override fun invoke() {
        action.onUserNameIdentifierClick()
    }
}
