/*
 * Joins each byte's two-digit uppercase hex form with no separator.
 */
package app.numeric2

fun toHexString(byteArray: ByteArray): String = byteArray.joinToString(separator = "", transform = hexByteMapper)
