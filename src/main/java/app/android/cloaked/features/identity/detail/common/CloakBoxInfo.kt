/*
 * Holds a box entry's title and content; id and content may be omitted at construction.
 */
package app.android.cloaked.features.identity.detail.common

data class CloakBoxInfo(
  val id: Long = 0,
  val title: String,
  val content: String = "",
)
