/*
 * Describes one row in the action-required list: its id, family name, removal instructions text
 * and the broker names grouped under it.
 */
package app.android.cloaked.features.datadeletion.removal

data class ActionRequiredListItemUiState(
  val id: String,
  val familyName: String,
  val removalInstructions: String,
  val brokerNames: List<String>
) {
  companion object {
      /**
       * Fixed instance with empty instructions and a repeated broker name.
       */
      val sample = ActionRequiredListItemUiState(
          id = "1",
          familyName = "Amazon",
          removalInstructions = "",
          brokerNames = listOf("Amazon", "Amazon")
      )
  }
}
