/*
 * Supplies the shared empty callback that AppUpdateUiContent passes to AppUpdateUi.
 */
package app.android.cloaked.features.login

object AppUpdateUiNoOpCallback {

    val instance: () -> Unit = {}
}
