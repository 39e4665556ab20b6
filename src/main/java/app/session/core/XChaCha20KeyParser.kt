/*
 * Bundles roles with no shared state: a Tink parser that turns a serialized XChaCha20-Poly1305 key
 * into an XChaChaKey, an sRGB transfer curve, a session listener event whose invoke does nothing,
 * and static helpers. Parsing checks the type URL, parses the proto, requires version 0, maps the
 * prefix enum to a variant, then builds the key.
 */
package app.session.core

import app.color.TransferCurve
import app.crypto.XChaChaKey
import app.crypto.XChaChaParameters
import app.crypto.XChaChaSerialization
import app.crypto.core.CryptoKey
import app.crypto.proto.XChaChaKeyProto
import app.crypto.util.KeyHolder
import app.crypto.util.SecretKeyData
import app.math.MathUtils
import app.media.decoder.DecoderInfo
import app.media.format.FormatInfo
import app.reflect.ReflectedProperty
import app.util.ListenerRegistry
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import java.security.GeneralSecurityException
import kotlin.jvm.internal.N_2

class XChaCha20KeyParser : ListenerRegistry.Event<SessionListener>, TransferCurve,
    com.google.crypto.tink.internal.b_2.a_2 {

    constructor(context: SessionListener.EventContext, format: FormatInfo, decoder: DecoderInfo)

    constructor()

    @Throws(GeneralSecurityException::class)
    override fun g(u: com.google.crypto.tink.internal.u_2): CryptoKey {
        // Any input that is not an s_2 fails here with ClassCastException, before any other check.
        val serializedKey = u as com.google.crypto.tink.internal.s_2
        val parameters = XChaChaSerialization.config
        // This check sits outside the try, so a wrong URL surfaces as IllegalArgumentException
        // rather than GeneralSecurityException.
        if (serializedKey.a != "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key") {
            throw IllegalArgumentException(
                "Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters"
            )
        }
        try {
            val protoKey =
                XChaChaKeyProto.parse(
                    serializedKey.c,
                    com.google.crypto.tink.shaded.protobuf.n_2.a()
                )
            // The version is checked only after parsing succeeds, so malformed bytes fail first
            // with the parse error below.
            if (protoKey.version() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }

            val outputPrefixTypeEnum = serializedKey.e
            val outputPrefixType =
                when (outputPrefixTypeEnum.ordinal) {
                    1 -> XChaChaParameters.Variant.TINK
                    2 -> XChaChaParameters.Variant.CRUNCHY
                    3 -> XChaChaParameters.Variant.NO_PREFIX
                    4 -> XChaChaParameters.Variant.CRUNCHY
                    else ->
                        throw GeneralSecurityException(
                            "Unable to parse OutputPrefixType: " + outputPrefixTypeEnum.number
                        )
                }

            val keyBytes = SecretKeyData.copyFrom(protoKey.keyValue().q())
            return XChaChaKey.create(outputPrefixType, KeyHolder(keyBytes), serializedKey.f)
        } catch (e: InvalidProtocolBufferException) {
            // Only protobuf decoding errors are translated here, and the original exception is not
            // attached as the cause.
            throw GeneralSecurityException("Parsing XChaCha20Poly1305Key failed")
        }
    }

    /**
     * The sRGB decoding curve: maps a gamma-encoded component to linear light,
     * keeping the sign of the input.
     */
    override fun evaluate(d: Double): Double {
        // Worked: 0.5 is at least 0.04045, so it takes the power branch and gives about 0.214;
        // -0.5 uses the same magnitude and returns about -0.214; 0.02 takes the linear branch,
        // giving about 0.00155.
        val d1 = if (d < 0.0) -d else d
        return Math.copySign(
            if (d1 >= 0.04045) {
                Math.pow(0.9478672985781991 * d1 + 0.05213270142180095, 2.4)
            } else {
                d1 * 0.07739938080495357
            },
            d
        )
    }

    override fun invoke(listener: SessionListener) {
        // This event has nothing to deliver to the listener.
    }

    companion object {
        /**
         * The sum is scaled before rounding: (1.5 + 2.0) * 2 = 7.0 gives 7.
         */
        @JvmStatic
        fun roundedScaledSum(first: Float, second: Float, scale: Float): Int =
            MathUtils.roundToInt((first + second) * scale)

        /**
         * Returns the builder rather than a string, so callers can keep appending.
         */
        @JvmStatic
        fun concatToBuilder(first: String, second: String, third: String): StringBuilder =
            StringBuilder(first).append(second).append(third)

        @JvmStatic
        fun propertyReference(
            owner: Class<*>,
            name: String,
            signature: String,
            flags: Int,
            reflection: N_2,
        ): ReflectedProperty =
            reflection.e(kotlin.jvm.internal.x_2(owner, name, signature, flags))
    }
}
