/*
 * A verification flow handler that does nothing with the data it receives.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.features.verification.VerificationFlowData

val VerificationFlowSheetEmptyHandler: (VerificationFlowData) -> Unit = {}
