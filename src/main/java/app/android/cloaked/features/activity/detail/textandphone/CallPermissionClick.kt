/*
 * Click handler for a call-back action that compares the CALL_PHONE check from a_2.a with
 * PERMISSION_GRANTED, then runs onCallBackClick on a match and the onDenied callback on any other
 * result.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import F1.a_2

internal class CallPermissionClick(
    private val context: Context,
    private val action: ActivityTextAndCallDetailAction,
    private val onDenied: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (a_2.a(
                context,
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            action.onCallBackClick()
        } else {
            onDenied()
        }
    }
}
