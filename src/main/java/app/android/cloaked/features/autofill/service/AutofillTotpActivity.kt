/*
 * Fills one-time-code fields after the autofill framework launches this activity: it reads a
 * TotpAutofillRequestInfo parcel, generates a code from its secret for each requesting field
 * hinted as OTP, and returns them through AutofillResponseHelpers.setFilledFields, which also
 * finishes the activity. Without the parcel or any OTP field, it finishes with RESULT_CANCELED
 * instead.
 */
package app.android.cloaked.features.autofill.service

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.android.cloaked.features.autofill.service.models.FilledAutofillField
import app.android.cloaked.features.autofill.service.models.SupportedAutofillHint
import app.android.cloaked.features.autofill.service.models.TotpAutofillRequestInfo
import app.android.cloaked.features.totp.parseTotpGenerationData

/**
 * An activity that is displayed over other apps to fill TOTP codes.
 */
class AutofillTotpActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when either the extras bundle or the parcel under totpAutofillRequestInfoKey is
        // absent.
        val autofillTotpRequestInfo = intent.getBundleExtra("autofill_request_extras_bundle")
            ?.getParcelable<TotpAutofillRequestInfo>(totpAutofillRequestInfoKey)
        if (autofillTotpRequestInfo == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        val totpCodes = autofillTotpRequestInfo.requestInfo.requestingFields
            .filter { it.hint == SupportedAutofillHint.OTP }
            .map {
                // The secret is parsed and a code generated separately for each OTP field.
                FilledAutofillField(
                    fieldId = it.id,
                    fieldHint = it.hint,
                    filledValue = autofillTotpRequestInfo.totpSecret.parseTotpGenerationData().generateCode()
                )
            }
        if (totpCodes.isEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            AutofillResponseHelpers.setFilledFields(this, totpCodes)
        }
    }
}
