/*
 * Turns an identity and the fields a screen asks to fill into id and value pairs for a fill
 * response.
 */
package app.android.cloaked.features.autofill.service

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.autofill.service.models.AutofillField
import app.android.cloaked.features.autofill.service.models.FilledAutofillField
import app.android.cloaked.features.autofill.service.models.toFilledValue

/**
 * Pairs each requesting field with the identity's value for it; fields the identity has nothing
 * for are left out.
 */
internal object FillingAutofillFields {
    /**
     * The hint kept comes from toFilledValue's result, and the output keeps the input order minus
     * skipped fields.
     */
    fun fillFields(identity: Cloak, fields: List<AutofillField>): List<FilledAutofillField> =
        fields.mapNotNull { field ->
            identity.toFilledValue(field.hint)?.let { FilledAutofillField(field.id, it.hint, it.value) }
        }
}
