/*
 * Gson adapter that converts EncryptionStatus to and from a JSON integer and passes JSON null
 * through as null.
 */
package app.android.cloaked.features.login

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal class EncryptionStatusTypeAdapter : TypeAdapter<EncryptionStatus>() {
    override fun read(reader: JsonReader): EncryptionStatus? {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            val value = reader.nextInt()
            // Only 0, 1 and 3 are accepted; 2 or any other number throws IllegalStateException and
            // stops parsing.
            when (value) {
                0 -> EncryptionStatus.NoEncryption
                1 -> EncryptionStatus.EncryptionV1
                3 -> EncryptionStatus.EncryptionV2
                else -> error("Unexpected int value $value for encryption status")
            }
        }
    }

    override fun write(out: JsonWriter, value: EncryptionStatus?) {
        if (value == null) {
            out.nullValue()
        } else {
            // Serialized from the status's code property rather than through the read table above.
            out.value(value.code)
        }
    }
}
