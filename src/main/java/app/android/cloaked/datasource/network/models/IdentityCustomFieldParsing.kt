/*
 * Turns one custom field's raw JSON string into a typed DTO in two Gson passes over the same
 * string. The first pass reads only the metadata, and its type string picks a second pass that
 * reads the v value as a date, an address or text. Malformed JSON and the listed exceptions are
 * logged and turned into a null result instead of being thrown.
 */
package app.android.cloaked.datasource.network.models

import timber.log.Timber

import app.android.cloaked.domain.entities.CustomFieldId
import app.android.cloaked.domain.entities.IdentityCustomFieldType

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException

import java.time.format.DateTimeParseException

object IdentityCustomFieldParsing {

    // Returns null when the JSON is not a valid custom field.
    fun parse(jsonValue: String, id: CustomFieldId): IdentityCustomFieldDTO? {
        return try {
            // Gson skips the v key here; for empty input it returns null, and meta.type then
            // throws the NullPointerException caught below.
            val meta = Gson().fromJson(jsonValue, IdentityCustomFieldMetaDataDTO::class.java)
            when (meta.type) {
                IdentityCustomFieldType.Date.value -> parseDate(meta, jsonValue, id)
                IdentityCustomFieldType.Address.value -> parseAddress(meta, jsonValue, id)
                else -> parseText(meta, jsonValue, id)
            }
        } catch (e: JsonSyntaxException) {
            Timber.w("Invalid custom field: $id")
            null
        } catch (e: JsonParseException) {
            Timber.w("Invalid custom field: $id")
            null
        } catch (e: NullPointerException) {
            Timber.w("Invalid custom field: $id")
            null
        }
    }

    private fun parseAddress(
        meta: IdentityCustomFieldMetaDataDTO,
        jsonValue: String,
        id: CustomFieldId
    ): IdentityCustomFieldAddressDTO {
        val value = Gson().fromJson(jsonValue, IdentityCustomFieldAddressValue::class.java).value
        return IdentityCustomFieldAddressDTO(meta, id, value)
    }

    private fun parseText(
        meta: IdentityCustomFieldMetaDataDTO,
        jsonValue: String,
        id: CustomFieldId
    ): IdentityCustomFieldTextDTO {
        return IdentityCustomFieldTextDTO(
            meta,
            id,
            Gson().fromJson(jsonValue, IdentityCustomFieldTextValue::class.java).value ?: ""
        )
    }

    private fun parseDate(
        meta: IdentityCustomFieldMetaDataDTO,
        jsonValue: String,
        id: CustomFieldId
    ): IdentityCustomFieldDateDTO? {
        // If the adapter throws DateTimeParseException, this returns null, so parse returns null
        // too, logged as an error rather than a warning.
        return try {
            IdentityCustomFieldDateDTO(
                meta,
                id,
                Gson().fromJson(jsonValue, IdentityCustomFieldDateValue::class.java).value
            )
        } catch (e: DateTimeParseException) {
            Timber.e(e, "Wrong date format encountered for custom field: $id")
            return null
        }
    }
}
