/*
 * Callback contract through which the webview hands parsed phone-scan results to its handler.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan.webview

import app.android.cloaked.features.datadeletion.phonenumberscan.webview.resultmodels.DDPhoneScanResultPayload

interface DDWebviewAction {
  fun onScanResultsReceived(payload: DDPhoneScanResultPayload)
}
