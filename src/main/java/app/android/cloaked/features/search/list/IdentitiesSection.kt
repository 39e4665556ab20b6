/*
 * Groups one section header with the cloaks listed beneath it.
 */
package app.android.cloaked.features.search.list

import app.android.cloaked.domain.entities.Cloak

internal data class IdentitiesSection(
  val header: IdentitiesSectionHeader,
  val items: List<Cloak>
)
