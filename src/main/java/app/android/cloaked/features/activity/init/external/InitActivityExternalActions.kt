/*
 * Declares the two user actions the external-app sheet can trigger: copying text to the clipboard
 * and opening a contact client.
 */
package app.android.cloaked.features.activity.init.external

import android.content.Context
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetType

interface InitActivityExternalActions {
    fun copyToClipboard(context: Context, data: String, label: String)
    fun openContactClient(cloakedContactData: String, type: InitActivityInformationalSheetType)
}
