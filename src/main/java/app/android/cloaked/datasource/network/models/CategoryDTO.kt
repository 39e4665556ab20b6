/*
 * Holds a category's id, its name and the identity ids it groups, decoded by Gson, with value
 * equality over all three.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class CategoryDTO {
    @SerializedName("id")
    var id: Long = 0
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("identity_ids")
    lateinit var identityIds: List<Long>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other is CategoryDTO).not()) return false

        val otherCategoryDTO = other as CategoryDTO

        if (id != otherCategoryDTO.id) return false
        if (name != otherCategoryDTO.name) return false
        if (identityIds != otherCategoryDTO.identityIds) return false
        return true
    }

    override fun hashCode(): Int {
        // For example, id 1 hashes to 1, a name of "a" (hash 97) gives 31+97=128, and an empty
        // identityIds list (hash 1) gives 31*128+1=3969.
        var stanza = id.hashCode()
        stanza = 31 * stanza + name.hashCode()
        stanza = 31 * stanza + identityIds.hashCode()
        return stanza
    }

    override fun toString() = "CategoryDTO(id=$id, name=$name, identityIds=$identityIds)"
}
