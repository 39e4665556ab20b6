/*
 * Row model for one cloak identifier in search results; the icon and shown text are computed once
 * from identifierType when the object is built, and copy() recomputes them.
 */
package app.android.cloaked.features.search.list

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.ui.graphics.vector.ImageVector
import app.android.cloaked.features.common.CloakIdentifierType

data class IdentifierViewHolder(
  val cloakId: Long,
  val identifierType: CloakIdentifierType,
  val searchText: String = "",
  val isCloaked: Boolean,
  val identifierValue: String,
  val cloakNameValue: String
) {
  /**
   * Email, phone and password types get their own icons; every other type falls back to the person
   * icon.
   */
  val icon: ImageVector = when (identifierType) {
      CloakIdentifierType.CloakedEmail -> Icons.Filled.Email
      CloakIdentifierType.CloakedPhone -> Icons.Filled.Phone
      CloakIdentifierType.CloakedPassword -> Icons.Filled.Key
      else -> Icons.Filled.Person
    }

  val displayValue: String = when (identifierType) {
      // Phone values get a +1 prefix, e.g. 5551234567 is shown as +15551234567; every other type
      // shows identifierValue unchanged.
      CloakIdentifierType.CloakedPhone -> "+1$identifierValue"
      else -> identifierValue
    }

}
