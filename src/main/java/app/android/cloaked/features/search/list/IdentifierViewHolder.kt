package app.android.cloaked.features.search.list

import X.M_2
import X.Q_2
import X.Y_2
import X.n_2

import app.android.cloaked.features.common.CloakIdentifierType

import kotlin.text.u_2

import y0.d_2

/**
 * Icon and display value are derived once from identifierType at construction, so copy()
 * recomputes them for the new type.
 */
data class IdentifierViewHolder(
  val cloakId: Long,
  val identifierType: CloakIdentifierType,
  val searchText: String = "",
  val isCloaked: Boolean,
  val identifierValue: String,
  val cloakNameValue: String
) {
  val icon: d_2 = when (identifierType) {
      CloakIdentifierType.Cloak -> Y_2.a()
      CloakIdentifierType.Phone -> Q_2.a()
      CloakIdentifierType.CloakedPhone -> n_2.a()
      CloakIdentifierType.None -> M_2.a()
    }

  val displayValue: String = when (identifierType) {
      // Cloaked phone values are shown with a "+1" prefix added; every other type is shown as
      // stored.
      CloakIdentifierType.CloakedPhone -> u_2.M("+1", identifierValue)
      else -> identifierValue
    }

}
