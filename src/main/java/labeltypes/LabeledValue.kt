package labeltypes

import contacts.TypedData

/** The type with its display name */
data class LabeledValue<T : TypedData.Type>(
  val type: T,
  val typeLabel: String,
  val isCustom: Boolean,
) {
  /**
   * Returns only the label, so the value can be shown wherever text is expected.
   */
  override fun toString(): String = typeLabel
}
