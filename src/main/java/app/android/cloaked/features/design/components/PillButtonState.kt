/*
 * Holds a pill button's state along with its label and empty-state subtitle text.
 */
package app.android.cloaked.features.design.components

import app.android.cloaked.utils.constants.CloakedButtonState

data class PillButtonState(
  val state: CloakedButtonState,
  val label: String = "Button",
  val emptyStateSubtitle: String = "",
)
