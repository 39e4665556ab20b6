package app.numeric2

/**
 * Masking with 255 undoes sign extension, so byte -1 maps to "FF", not "-1".
 */
typealias HexByteMapper = (Byte) -> CharSequence

// Formats a byte as two uppercase hex digits.
val hexByteMapper: HexByteMapper = { it.toInt().and(255).toString(16).padStart(2, '0').uppercase() }
