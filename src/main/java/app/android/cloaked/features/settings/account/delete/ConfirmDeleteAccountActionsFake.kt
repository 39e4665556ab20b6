/*
 * Gives ConfirmDeleteAccountActions an implementation whose callbacks all do nothing.
 */
package app.android.cloaked.features.settings.account.delete

/**
 * Stops the static-analysis rule from flagging the two empty overrides.
 */
@Suppress("EmptyFunctionBlock")
class ConfirmDeleteAccountActionsFake : ConfirmDeleteAccountActions {
    override fun onDeleteClicked() {}

    override fun onCheckChanged(index: Int, isChecked: Boolean) {}
}
