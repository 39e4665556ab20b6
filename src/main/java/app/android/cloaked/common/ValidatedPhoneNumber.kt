/*
 * Holds a phone number's normalized form, validity and original text; defaults describe empty
 * input.
 */
package app.android.cloaked.common

data class ValidatedPhoneNumber(
  val number: String = "",
  val validity: NumberValidity = NumberValidity.NotANumber,
  val isShortCode: Boolean = false,
  val rawText: String = ""
) {
  companion object {
    val EMPTY = ValidatedPhoneNumber()
  }
}
