package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable

import java.time.ZonedDateTime

/**
 * Classe que representa uma senha associada a um cloak.
 * Implementa Parcelable.
 *
 * @param value Valor da senha (não pode ser vazio)
 * @param id Identificador opcional
 * @param url URL relacionada à senha
 * @param updatedAt Data/hora da última atualização da senha
 */
data class CloakPassword(
    val value: String,
    val id: Long? = null,
    val url: String? = null,
    val updatedAt: ZonedDateTime? = null
) : Parcelable {
    /**
     * Runs on every construction, createFromParcel included, so an empty value throws
     * IllegalArgumentException instead of producing an instance.
     */
    init {
        require(value.isNotEmpty()) { "CloakPasswords must not have an empty display value" }
    }

    /**
     * Verifica se a senha possui um ID
     * @return true se a senha tem um ID, false caso contrário
     */
    fun hasId(): Boolean {
        return this.id != null
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the read order in createFromParcel exactly, or the fields
     * will be misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        // Nullable id is written with a marker int: 0 means absent, 1 means a long follows. For
        // example, id=7 writes 1 then 7.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(url)
        // ZonedDateTime goes through Java serialization; a null writes a null marker and reads
        // back as null.
        out.writeSerializable(updatedAt)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloakPassword> =
            object : Parcelable.Creator<CloakPassword> {
                override fun createFromParcel(parcel: Parcel): CloakPassword {
                    // readString()!! throws if value was written as null; the constructor also
                    // rejects an empty value.
                    return CloakPassword(
                        parcel.readString()!!,
                        (if (parcel.readInt() == 0) null else parcel.readLong()),
                        parcel.readString(),
                        parcel.readSerializable() as ZonedDateTime?
                    )
                }

                override fun newArray(size: Int): Array<CloakPassword?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
