/*
 * Builds an AutofillField from a wrapped node and a hint, throwing when the node lacks an autofill
 * id; a node with an id package counts as native.
 */
@file:JvmName("AutofillFieldKt")

package app.android.cloaked.features.autofill.service.models

import app.android.cloaked.features.autofill.service.fieldidentification.ViewNodeWrapper

fun ViewNodeWrapper.toAutofillField(withHint: SupportedAutofillHint) = AutofillField(
        withHint,
        checkNotNull(autofillId),
        isFocused,
        idPackage != null
)
