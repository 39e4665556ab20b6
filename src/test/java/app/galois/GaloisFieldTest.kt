/*
 * Checks GaloisField's exponent and log tables, and antilog, against a reference GF(256) multiply.
 */
package app.galois

import org.junit.Assert.assertEquals
import org.junit.Test

class GaloisFieldTest {
  /** Carry-less multiplication reduced by x^8 + x^4 + x^3 + x^2 + 1 (0x11D). */
  private fun multiply(a: Int, b: Int): Int {
    var product = 0
    var x = a
    var y = b
    while (y != 0) {
      if (y and 1 != 0) product = product xor x
      x = x shl 1
      // A carry into bit 8 is reduced by XOR with 0x11D, which keeps x below 256. For example,
      // 0x80 shifted becomes 0x100, which reduces to 0x1D.
      if (x and 0x100 != 0) x = x xor 0x11D
      y = y shr 1
    }
    return product
  }

  @Test
  fun tablesArePowersOfTwoInGf256AndTheirLogarithms() {
    for (i in 1 until 256) {
      assertEquals(multiply(GaloisField.expTable[i - 1], 2), GaloisField.expTable[i])
    }
    assertEquals(1, GaloisField.expTable[255])
    for (i in 0 until 255) {
      assertEquals(i, GaloisField.logTable[GaloisField.expTable[i]])
    }
  }

  @Test
  fun antilogWrapsExponentsByTheGroupOrder() {
    // Exponents are taken modulo 255 and negatives are brought into range: -1 gives 254 and 300
    // gives 45.
    assertEquals(GaloisField.expTable[254], GaloisField.antilog(-1))
    assertEquals(GaloisField.expTable[45], GaloisField.antilog(300))
    assertEquals(GaloisField.expTable[255], GaloisField.antilog(255))
    assertEquals(GaloisField.expTable[10], GaloisField.antilog(10 - 3 * 255))
  }
}
