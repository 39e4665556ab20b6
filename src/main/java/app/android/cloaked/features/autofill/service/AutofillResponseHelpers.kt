package app.android.cloaked.features.autofill.service

import android.annotation.SuppressLint
import android.os.Build
import android.service.autofill.Dataset
import android.service.autofill.Field
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue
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
