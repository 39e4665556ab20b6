/*
 * Groups one primary activity with its secondary activities under a single contact.
 */
package app.android.cloaked.domain.entities

data class ActivityStack(
  val primaryActivity: ActivityInfo,
  val secondaryActivities: List<ActivityInfo>,
  val contact: Contact,
)
