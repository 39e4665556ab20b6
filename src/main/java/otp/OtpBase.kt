package otp

import lazyinit.LazyFactory
import lazyinit.LazyValue
import kotlin.math.pow

abstract class OtpBase(otpLength: OtpLength, digest: Digest) {
    /**
     * Computed on first use; length 6 gives 10^6 = 1000000.
     */
    val modulus: LazyValue<Int> = LazyFactory.create {
        10.0.pow(otpLength.length).toInt()
    }
}
