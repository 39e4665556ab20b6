package app.android.cloaked.common

import java.util.Locale

/**
 * Given an input string, return the capitalized version.
 * For example:
 * hello world --> Hello world
 * Yellow ball --> Yellow ball
 */
fun String.capitalize(): String {
  // Lowercases everything first, so "hELLO" becomes "Hello".
  var result = lowercase(Locale.ROOT)

  if (result.isNotEmpty()) {
    val firstChar = result[0].toString().uppercase(Locale.ROOT)
    result = firstChar + result.substring(1)
  }

  return result
}

/**
 * Only 16-character strings are split, for example "1234567812345678" becomes "1234 5678 1234
 * 5678".
 */
fun String.groupIntoBlocks(): String =
  if (length == 16) listOf(substring(0, 4), substring(4, 8), substring(8, 12), substring(12, 16)).joinToString(separator = " ")
  else this
