package app.color

import app.graphics.ColorConversion

/**
 * Converts colors from a source color space to a destination color space.
 */
open class ColorTransform(
    // Destination color space as given
    val outputSpace: ColorSpace,
    // Source color space, adapted if it uses the RGB model
    val inputSpace: ColorSpace,
    // Destination color space, adapted if it uses the RGB model
    val pcsSpace: ColorSpace,
    // Per-component scale applied between the two spaces, or null
    val scale: FloatArray?
) {

    /**
     * Creates a new ColorTransform that will perform a transform
     * from the `source` color space to the `destination` color space.
     * Color spaces using the RGB model are adapted first. If `intent` is 3 and only one
     * of the two spaces uses the RGB model, the components are scaled by the ratio of the
     * white points.
     *
     * @param source Source color space
     * @param destination Destination color space
     * @param intent Strategy for converting between the two color spaces
     */
    constructor(
        source: ColorSpace,
        destination: ColorSpace,
        intent: Int
    ) : this(
        destination,
        adaptIfNeeded(source),
        adaptIfNeeded(destination),
        scaleFor(source, destination, intent)
    )

    open fun convert(r: Float, g: Float, b: Float, alpha: Float): Long {
        val inputSpace = inputSpace
        val scale = scale
        // packXyz and getZ each call toXyz, so the source conversion runs twice per color.
        val pack = inputSpace.packXyz(r, g, b)
        // This reverses packXyz: the upper 32 bits hold the first result and the masked lower 32
        // bits hold the second.
        var x = Float.fromBits((pack shr 32).toInt())
        var y = Float.fromBits((pack and 0xffffffffL).toInt())
        var z = inputSpace.getZ(r, g, b)

        // scale is non-null only for intent 3 when exactly one of the two spaces uses the RGB
        // model.
        if (scale != null) {
            x *= scale[0]
            y *= scale[1]
            z *= scale[2]
        }

        // The scaled values go through pcsSpace, but the packed color is built in outputSpace, the
        // destination as given.
        return pcsSpace.transform(x, y, z, alpha, outputSpace)
    }


    /**
     * A color transform between two RGB color spaces that uses a single combined matrix.
     */
    class AdaptedTransform(
        // Input space
        val sourceSpace: RgbColorSpace,
        // Output space
        val targetSpace: RgbColorSpace,
        intent: Int
    ) : ColorTransform(targetSpace, sourceSpace, targetSpace, null) {

        // Combined matrix from the decoded source components to the target components
        val adaptation: FloatArray

        init {
            val sourceWhitePoint = sourceSpace.whitePoint
            val targetWhitePoint = targetSpace.whitePoint
            var inputAdaptation = sourceSpace.transformMatrix
            var targetAdaptation = targetSpace.inverseTransformMatrix

            // With equal white points no adaptation is needed; the target's inverse matrix is
            // applied after the source matrix.
            adaptation = if (ColorMath.sameWhitePoint(sourceWhitePoint, targetWhitePoint)) {
                ColorMath.multiply(targetAdaptation, inputAdaptation)
            } else {
                val srcWhitePoint = sourceWhitePoint.toXyz()
                val dstWhitePoint = targetWhitePoint.toXyz()
                val referenceWhitePoint = Illuminant.REFERENCE_WHITE_POINT

                // Adapt each side to the reference white point when it differs from it
                val chrmSrc = ColorMath.sameWhitePoint(sourceWhitePoint, referenceWhitePoint)
                val referenceXyz = Illuminant.REFERENCE_XYZ
                val adaptationMatrix = Adaptation.STANDARD.matrix
                if (!chrmSrc) {
                    // copyOf(3) hands chromaticAdaptation a fresh array instead of the shared
                    // REFERENCE_XYZ.
                    val srcAdaptation = referenceXyz.copyOf(3)
                    val srcComp = ColorMath.chromaticAdaptation(adaptationMatrix, srcWhitePoint, srcAdaptation)
                    inputAdaptation = ColorMath.multiply(srcComp, inputAdaptation)
                }

                if (!ColorMath.sameWhitePoint(targetWhitePoint, referenceWhitePoint)) {
                    val dstAdaptation = referenceXyz.copyOf(3)
                    val adaptVector = ColorMath.chromaticAdaptation(adaptationMatrix, dstWhitePoint, dstAdaptation)
                    // The target side is adapted before inverting, so the inverse maps from the
                    // reference white back to target components.
                    val inverse = ColorMath.multiply(adaptVector, targetSpace.transformMatrix)
                    targetAdaptation = ColorMath.inverse(inverse)
                }

                // Intent 3 scales by the per-component ratio of source to destination white point;
                // for example, 0.95 / 1.0 scales that component by 0.95.
                val illuminantAdjustment = if (intent == 3) {
                    ColorMath.multiplyDiagonal(
                        floatArrayOf(
                            srcWhitePoint[0] / dstWhitePoint[0],
                            srcWhitePoint[1] / dstWhitePoint[1],
                            srcWhitePoint[2] / dstWhitePoint[2]
                        ),
                        inputAdaptation
                    )
                } else {
                    inputAdaptation
                }

                // The target matrix is on the left, so it is applied after the source matrix and
                // any illuminant adjustment.
                ColorMath.multiply(targetAdaptation, illuminantAdjustment)
            }
        }

        /**
         * Applies this transform to the specified color.
         *
         * @param r The red component of the color to convert
         * @param g The green component of the color to convert
         * @param b The blue component of the color to convert
         * @param alpha Alpha value
         * @return The packed color in the target space
         */
        override fun convert(r: Float, g: Float, b: Float, alpha: Float): Long {
            // Decode the source components
            val source = sourceSpace

            // The combined matrix works on decoded values, so each component passes through
            // toLinear first.
            val red = source.toLinear.evaluate(r.toDouble()).toFloat()
            val green = source.toLinear.evaluate(g.toDouble()).toFloat()
            val blue = source.toLinear.evaluate(b.toDouble()).toFloat()

            // Apply the combined matrix
            val mat = adaptation
            // All three rows read the same decoded red, green and blue, so none of them is
            // overwritten before the others are computed.
            val resultRed = ColorMath.multiplyRow0(red, green, blue, mat)
            val resultGreen = ColorMath.multiplyRow1(red, green, blue, mat)
            val resultBlue = ColorMath.multiplyRow2(red, green, blue, mat)


            val target = targetSpace

            // Encode for the target space
            return ColorConversion.toColor(
                target.fromLinear.evaluate(resultRed.toDouble()).toFloat(),
                target.fromLinear.evaluate(resultGreen.toDouble()).toFloat(),
                target.fromLinear.evaluate(resultBlue.toDouble()).toFloat(),
                alpha,
                target
            )
        }
    }

    companion object {
        val IDENTITY = IdentityTransform(ColorSpaces.DEFAULT_RGB, ColorSpaces.DEFAULT_RGB, 1)

        /**
         * These are built when the companion initializes; intent 0 means scaleFor returns null for
         * both.
         */
        val FORWARD = ColorTransform(ColorSpaces.DEFAULT_RGB, ColorSpaces.CONNECTION_SPACE, 0)
        val INVERSE = ColorTransform(ColorSpaces.CONNECTION_SPACE, ColorSpaces.DEFAULT_RGB, 0)

        private fun adaptIfNeeded(space: ColorSpace): ColorSpace {
            // Only spaces with the RGB model are adapted; any other space is returned unchanged.
            return if (ColorModel.areEqual(space.model, ColorModel.RGB)) {
                ColorMath.adapt(space)
            } else {
                space
            }
        }

        /*
         * With intent 3 and exactly one of the two spaces using the RGB model, returns the
         * ratio of the source white point to the destination white point; the space that
         * does not use the RGB model contributes the reference white point.
         */
        private fun scaleFor(source: ColorSpace, destination: ColorSpace, intent: Int): FloatArray? {
            return if (intent == 3) {
                val src = ColorModel.areEqual(source.model, ColorModel.RGB)
                val dst = ColorModel.areEqual(destination.model, ColorModel.RGB)

                // Scaling applies only when exactly one side uses the RGB model; both or neither
                // gives null.
                if (src && dst || !src && !dst) {
                    null
                } else {
                    // This cast assumes a space with the RGB model is an RgbColorSpace; otherwise
                    // it throws ClassCastException.
                    val connect = (if (src) source else destination) as RgbColorSpace
                    val whitePoint = connect.whitePoint

                    val srcWhitePoint = if (src) {
                        whitePoint.toXyz()
                    } else {
                        Illuminant.REFERENCE_XYZ
                    }
                    val dstWhitePoint = if (dst) {
                        whitePoint.toXyz()
                    } else {
                        Illuminant.REFERENCE_XYZ
                    }
                    // This is float division, so a zero in the destination white point yields
                    // Infinity or NaN rather than an exception.
                    floatArrayOf(
                        srcWhitePoint[0] / dstWhitePoint[0],
                        srcWhitePoint[1] / dstWhitePoint[1],
                        srcWhitePoint[2] / dstWhitePoint[2]
                    )
                }
            } else {
                null
            }
        }
    }
}
