/*
 * Models the rows an autofill response can offer: a one-time-code generator for one identity, one
 * identity's stored credentials, and an entry that opens the vault. Each row supplies a title and
 * a per-field subtitle for its presentation, writes values for the requesting fields into a
 * Dataset.Builder, and builds a PendingIntent. The TOTP and vault rows point that intent at an
 * activity and carry the request data in the extras bundle "autofill_request_extras_bundle".
 */
package app.android.cloaked.features.autofill.service.models

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.service.autofill.Dataset

import androidx.core.os.bundleOf

import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.features.autofill.service.addTextValue
import app.android.cloaked.features.autofill.service.AutofillTotpActivity
import app.android.cloaked.features.autofill.service.FillingAutofillFields
import app.android.cloaked.mainactivity.MainActivity

internal sealed interface AutofillSuggestion {
    /**
     * True for the two rows whose fillDataset writes only fixed text. Credentials writes real
     * values and is false.
     */
    val authenticationRequired: Boolean
    fun getTitle(context: Context): String
    /**
     * field may be null. Totp and OpenVault ignore it, and Credentials then returns an empty
     * string.
     */
    fun getDisplayValue(context: Context, field: AutofillField?): String
    fun createPendingIntent(context: Context, requestInfo: AutofillRequestInfo): PendingIntent
    fun fillDataset(requestingFields: List<AutofillField>, toDataset: Dataset.Builder)

    data class Totp(
        val identityName: String,
        val totpSecret: TotpSecret
    ) : AutofillSuggestion {
        override val authenticationRequired: Boolean = true

        override fun getTitle(context: Context): String = context.getString(R.string.autofill_suggestion_generate_totp)

        // The subtitle names the identity whose secret produces the code, whatever field is
        // passed.
        override fun getDisplayValue(context: Context, field: AutofillField?): String = identityName

        override fun createPendingIntent(context: Context, requestInfo: AutofillRequestInfo): PendingIntent {
            val requestIntent = Intent(context, AutofillTotpActivity::class.java)
            // The secret and the request info are wrapped together so the activity gets both in
            // one Parcelable under "totp_autofill_request_info".
            requestIntent.putExtra(
                "autofill_request_extras_bundle",
                bundleOf("totp_autofill_request_info" to TotpAutofillRequestInfo(totpSecret, requestInfo))
            )
            // FLAG_MUTABLE lets the system add its extras to the intent on return;
            // FLAG_CANCEL_CURRENT with this row's hash as request code replaces only an earlier
            // pending intent of the same row, so each TOTP row of a response delivers its own secret.
            return PendingIntent.getActivity(
                context,
                hashCode(),
                requestIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        }

        // No code is computed here. Dataset.Builder.build throws unless at least one value is set,
        // so every requesting field gets the same fixed text.
        override fun fillDataset(requestingFields: List<AutofillField>, toDataset: Dataset.Builder) {
            requestingFields.forEach { field ->
                toDataset.addTextValue(field.id, "PLACEHOLDER")
            }
        }
    }

    data class Credentials(val identity: Cloak) : AutofillSuggestion {
        override val authenticationRequired: Boolean = false

        /**
         * Uses the website URL when the name is empty, and an empty string when that URL is null
         * too. An empty URL is kept as it is.
         */
        override fun getTitle(context: Context): String =
            identity.name.ifEmpty { identity.websiteUrl ?: "" }
        override fun getDisplayValue(context: Context, field: AutofillField?): String =
            when (field?.hint) {
                SupportedAutofillHint.EMAIL -> identity.email?.emailAddress ?: ""
                SupportedAutofillHint.USERNAME ->
                    identity.username ?: identity.email?.emailAddress ?: ""

                SupportedAutofillHint.PHONE ->
                    identity.phoneNumber?.number?.let { formatPhoneNumber(it) } ?: ""

                SupportedAutofillHint.PASSWORD -> "•••••••••"
                else -> ""
            }

        override fun createPendingIntent(context: Context, requestInfo: AutofillRequestInfo): PendingIntent =
            // TODO: Properly implement this
            PendingIntent.getService(
                context,
                0,
                Intent(),
                PendingIntent.FLAG_IMMUTABLE
            )

        override fun fillDataset(requestingFields: List<AutofillField>, toDataset: Dataset.Builder) {
            FillingAutofillFields.fillFields(
                identity,
                requestingFields.filter { it.hint != SupportedAutofillHint.OTP }
            ).forEach { fillingValue ->
                toDataset.addTextValue(fillingValue.fieldId, fillingValue.filledValue)
            }
        }
    }

    object OpenVault : AutofillSuggestion {
        override val authenticationRequired: Boolean = true

        override fun getTitle(context: Context): String =
            context.getString(R.string.autofill_suggestion_open_vault)

        override fun getDisplayValue(context: Context, field: AutofillField?): String =
            context.getString(R.string.app_name)

        override fun createPendingIntent(context: Context, requestInfo: AutofillRequestInfo): PendingIntent {
            val requestIntent = Intent(context, MainActivity::class.java)
            requestIntent.putExtra(
                "autofill_request_extras_bundle",
                bundleOf("autofill_request_info" to requestInfo)
            )
            // Request code 0, with an intent that differs between calls only in its extras, makes
            // every call match the same PendingIntent. FLAG_CANCEL_CURRENT cancels the earlier
            // one, so only the newest request info is delivered.
            return PendingIntent.getActivity(
                context,
                0,
                requestIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        }

        /**
         * This row holds no identity and so has no real values to give. Each field gets fixed
         * text, as in Totp.
         */
        override fun fillDataset(requestingFields: List<AutofillField>, toDataset: Dataset.Builder) {
            requestingFields.forEach {
                toDataset.addTextValue(it.id, "PLACEHOLDER")
            }
        }
    }
}
