/*
 * Turns a decrypted JSON array of shared items into domain items in two passes: first into loosely
 * typed metadata, then, for each item, back to JSON and into the concrete text or address DTO that
 * its type selects, which toSharedItem converts.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.reflect.TypeToken
import app.android.cloaked.domain.entities.IdentitySharedItem
import app.android.cloaked.domain.entities.ShareIdentifierType
import com.google.gson.Gson

object IdentitySharedItemParsing {
    fun parseTextItem(metaData: IdentitySharedItemMetaDataDTO): IdentitySharedItem {
        val json = Gson().toJson(metaData)
        // Round-tripping through JSON retypes the Any value as a String; if v holds an object
        // instead, Gson throws here.
        val dto = Gson().fromJson(json, object: TypeToken<IdentitySharedItemTextDTO>(){}.type) as IdentitySharedItemTextDTO
        return dto.toSharedItem()
    }

    fun parseAddressItem(metaData: IdentitySharedItemMetaDataDTO): IdentitySharedItem {
        val json = Gson().toJson(metaData)
        val dto = Gson().fromJson(json,object: TypeToken<IdentitySharedItemAddressDTO>(){}.type) as IdentitySharedItemAddressDTO
        return dto.toSharedItem()
    }

    /**
     * Reads the decrypted item list: address items as addresses, every other type as text.
     */
    fun parseSharedItem(rawItemList: String): List<IdentitySharedItem> {
        val metaDataList = Gson().fromJson<List<IdentitySharedItemMetaDataDTO>>(
            rawItemList, object : TypeToken<List<IdentitySharedItemMetaDataDTO>>() {}.type
        )
        // The output keeps the input order and length, so an empty array gives an empty list.
        return metaDataList.map { metaData ->
            if (metaData.type == ShareIdentifierType.Address) parseAddressItem(metaData) else parseTextItem(metaData)
        }
    }
}
