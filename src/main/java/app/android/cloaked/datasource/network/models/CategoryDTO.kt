package app.android.cloaked.datasource.network.models

import R9.b_2
import app.android.cloaked.domain.entities.CategoryId

/**
 * A named category and the identity ids that belong to it.
 */
class CategoryDTO {
    @b_2("id")
    var id: Long = 0
        private set

    @b_2("name")
    lateinit var name: String
        private set

    @b_2("identity_ids")
    lateinit var identityIds: List<Long>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other is CategoryDTO).not()) return false

        val otherCategoryDTO = other as CategoryDTO

        // The id is compared with CategoryId.areEqual, but hashCode uses the plain Long hash. The
        // two must agree, or equal objects could hash differently.
        if (!CategoryId.areEqual(lhs = id, rhs = otherCategoryDTO.id)) return false
        if (name != otherCategoryDTO.name) return false
        // List equality depends on order, so the same ids in another order make the categories
        // unequal.
        if (identityIds != otherCategoryDTO.identityIds) return false
        return true
    }

    override fun hashCode(): Int {
        var stanza = id.hashCode()
        stanza = 31 * stanza + name.hashCode()
        stanza = 31 * stanza + identityIds.hashCode()
        return stanza
    }

    override fun toString() = "CategoryDTO(id=${CategoryId.formatValue(id)}, name=$name, identityIds=$identityIds)"
}
