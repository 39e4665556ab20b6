/*
 * Function value that forwards a header menu option click to the action.
 */
package app.android.cloaked.features.activity.detail.textandphone

internal class HeaderMenuOptionClick(
    private val action: ActivityTextAndCallDetailAction
) : () -> Unit {
    override fun invoke() {
        action.handleHeaderMenuOptionClick()
    }
}
