package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Specifies a category of identities.
 *
 * @property id Unique ID of the category.
 * @property name Friendly name of the category.
 * @property identityIds Immutable set of identity IDs.
 * @constructor Create a new category.
 */
@Parcelize
data class Category(
    val id: CategoryId,
    val name: String,
    val identityIds: Set<Long>
) : Parcelable
