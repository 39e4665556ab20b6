package app.android.cloaked.features.autofill.service

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.autofill.AutofillManager
import android.os.Build
import android.service.autofill.Dataset
import android.service.autofill.Field
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue
import app.android.cloaked.features.autofill.service.models.FilledAutofillField
import app.android.cloaked.utils.ui.ext.isAtLeastSdk

/**
 * Adds a text value to the autofill dataset.
 * @param id The view's autofill ID.
 * @param text The autofill text value.
 */
@SuppressLint("NewApi")
fun Dataset.Builder.addTextValue(id: AutofillId, text: String) {
    // On Tiramisu and later the value goes through a Field; older releases fall back to the direct
    // setValue overload.
    if (isAtLeastSdk(Build.VERSION_CODES.TIRAMISU)) {
        setField(
            id,
            Field.Builder().setValue(AutofillValue.forText(text)).build()
        )
    } else {
        setValue(id, AutofillValue.forText(text))
    }
}

internal object AutofillResponseHelpers {
    /**
     * Ends an authentication activity with a dataset holding the filled values, which the system
     * then writes into the fields.
     */
    fun setFilledFields(activity: Activity, filledFields: List<FilledAutofillField>) {
        val dataset = Dataset.Builder().apply {
            filledFields.forEach { addTextValue(it.fieldId, it.filledValue) }
        }.build()
        activity.setResult(Activity.RESULT_OK, Intent().putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, dataset))
        activity.finish()
    }
}
