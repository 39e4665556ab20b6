/*
 * Checks UnsignedInt128's decimal printing and parsing, its unsigned ordering, and toHexString,
 * using BigInteger as the reference.
 */
package app.numeric2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigInteger

class UnsignedMathAndHexTest {
  /**
   * Reads the value as a 16-byte big-endian magnitude, high word first. Signum 1 keeps all 128
   * bits non-negative.
   */
  private fun big(v: UnsignedInt128) =
    BigInteger(1, java.nio.ByteBuffer.allocate(16).putLong(v.high).putLong(v.low).array())

  @Test
  fun printsAndParsesTheFull128BitRangeInDecimal() {
    // -1L in both words is all ones, which is 2^128 - 1.
    val max = UnsignedInt128(-1L, -1L)
    val maxText = BigInteger.ONE.shiftLeft(128).subtract(BigInteger.ONE).toString()

    assertEquals(maxText, max.toString())
    assertEquals(max, UnsignedInt128.Parser.parse(maxText))
    // Inner nine-digit chunks keep their leading zeros
    assertEquals("1000000000", UnsignedInt128(0L, 1_000_000_000L).toString())
    assertEquals("0", UnsignedInt128.ZERO.toString())
    val value = UnsignedInt128.Parser.parse("00012345678901234567890123")
    assertEquals(BigInteger("12345678901234567890123"), big(value))
  }

  @Test
  fun parseRejectsEmptyTextAndValuesPast128Bits() {
    assertThrows(IllegalArgumentException::class.java) { UnsignedInt128.Parser.parse("") }
    // 2^128 + 10^9 lies just past the top value, so parse must reject it rather than wrap.
    val tooBig = BigInteger.ONE.shiftLeft(128).add(BigInteger.TEN.pow(9)).toString()
    assertThrows(IllegalArgumentException::class.java) { UnsignedInt128.Parser.parse(tooBig) }
  }

  @Test
  fun comparesAsUnsigned() {
    // Long.MIN_VALUE sets only bit 127, so it ranks above every value with that bit clear, even
    // though it is negative as a signed Long.
    val topBitSet = UnsignedInt128(Long.MIN_VALUE, 0L)
    assertTrue(topBitSet > UnsignedInt128(Long.MAX_VALUE, -1L))
    assertTrue(UnsignedInt128(0L, -1L) > UnsignedInt128(0L, 1L))
  }

  @Test
  fun hexIsTwoUppercaseDigitsPerByte() {
    // -1 prints as FF and -128 as 80, so each byte is read as 0 to 255 and padded to two digits.
    assertEquals("00FF7F80", toHexString(byteArrayOf(0, -1, 127, -128)))
    assertEquals("", toHexString(ByteArray(0)))
  }
}
