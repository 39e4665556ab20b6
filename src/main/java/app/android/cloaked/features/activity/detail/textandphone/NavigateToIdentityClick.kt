/*
 * Function value that forwards a click to the action's navigateToIdentity.
 */
package app.android.cloaked.features.activity.detail.textandphone

internal class NavigateToIdentityClick(
    private val action: ActivityTextAndCallDetailAction
) : () -> Unit {
    override fun invoke() {
        action.navigateToIdentity()
    }
}
