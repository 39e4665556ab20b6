package app.android.cloaked.datasource.network.models

import V9.a_2
import V9.b_2
import V9.c_2

import app.android.cloaked.domain.entities.ContactStatus

import com.google.gson.TypeAdapter

/**
 * Maps ContactStatus to and from its raw value; a null status is written and read as JSON null.
 */
class ContactStatusTypeAdapter: TypeAdapter<ContactStatus?>() {
    override fun write(out: c_2, value: ContactStatus?) {
        out.let { jsonWriter ->
            value?.let {
                jsonWriter.O(it.value)
            } ?: run {
                // With no status, an explicit null is written instead of skipping the value.
                jsonWriter.t()
            }
        }
    }

    override fun read(reader: a_2): ContactStatus? {
        return reader.let {
            it.s0().let { jsonToken ->
                when (jsonToken) {
                    // A null token must be consumed before returning, or the reader stays stuck on
                    // it.
                    b_2.NULL -> {
                        reader.Y()
                        null
                    }

                    else -> {
                        // Any non-null token is read as a string and passed to fromValue.
                        val value = reader.h0()
                        ContactStatus.fromValue(value)
                    }
                }
            }
        }
    }
}
