package app.animation;

import org.jetbrains.annotations.NotNull;

/**
 * A 101-point distance curve against time fraction, read by linear interpolation between points.
 */
public final class Easing {
    @NotNull
    public static final float[] table = new float[101];

    @NotNull
    public static final Easing.FlingResult lookup(float progress) {
        float distanceOffset;
        float velocityOffset;
        // Truncates to a whole percent to pick the segment. For example, 0.257 uses points 25 and
        // 26.
        int start = (int) (100f * progress);
        // Progress of 1 or more counts as done, with full distance and zero velocity.
        if (start >= 100) {
            distanceOffset = 1.0f;
            velocityOffset = 0.0f;
        } else {
            float tVal1 = ((float) start) / 100f;
            int next = start + 1;
            float startValue = Easing.table[start];
            // Velocity is the slope across the 0.01-wide segment.
            velocityOffset = (Easing.table[next] - startValue) / ((((float) next)) / 100f - tVal1);
            distanceOffset = (progress - tVal1) * velocityOffset + startValue;
        }
        return new FlingResult(distanceOffset, velocityOffset);
    }

    // Fills the spline table by bisecting each sample point; the second series is computed but not kept.
    static {
        float[] samples = new float[101];
        float lowX = 0.0f;
        float lowY = 0.0f;
        // lowX and lowY carry over between samples. This works because alpha rises, so each
        // solution lies above the previous bound.
        for (int sampleIndex = 0; sampleIndex < 100; sampleIndex++) {
            float alpha = (float) sampleIndex / 100;
            float highX = 1.0f;
            float midX;
            float invX;
            float weightX;
            float cubeX;
            while (true) {
                midX = (highX - lowX) / 2.0f + lowX;
                invX = 1.0f - midX;
                weightX = midX * 3.0f * invX;
                cubeX = midX * midX * midX;
                // A cubic Bezier with inner control values 0.175 and 0.35. It rises with midX,
                // which the bisection relies on.
                float xVal = (midX * 0.35000002F + invX * 0.175F) * weightX + cubeX;
                // Bisection stops once within 1e-05 of alpha.
                if (Math.abs(xVal - alpha) < 1e-05) {
                    break;
                }
                if (xVal > alpha) {
                    highX = midX;
                    continue;
                }
                lowX = midX;
            }
            // Stores the other cubic, inner values 0.5 and 1, at the parameter that was found,
            // which maps one curve's x onto the other's y.
            table[sampleIndex] = (invX * 0.5F + midX) * weightX + cubeX;
            float highY = 1.0f;
            float midY;
            float invY;
            float weightY;
            float cubeY;
            while (true) {
                midY = (highY - lowY) / 2.0f + lowY;
                invY = 1.0f - midY;
                weightY = midY * 3.0f * invY;
                cubeY = midY * midY * midY;
                float yVal = (invY * 0.5F + midY) * weightY + cubeY;
                if (Math.abs(yVal - alpha) < 1e-05) {
                    break;
                }
                if (yVal > alpha) {
                    highY = midY;
                    continue;
                }
                lowY = midY;
            }
            samples[sampleIndex] = (midY * 0.35000002F + invY * 0.175F) * weightY + cubeY;
        }
        // The loop stops at 99, so the last point is pinned to 1 for full distance at the end.
        samples[100] = 1.0f;
        table[100] = 1.0f;
    }

    public static final class FlingResult {
        public FlingResult(float distanceCoefficient, float velocityCoefficient) {
            this.distanceCoefficient = distanceCoefficient;
            this.velocityCoefficient = velocityCoefficient;
        }

        public final float distanceCoefficient;
        public final float velocityCoefficient;

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Easing.FlingResult)) {
                return false;
            }
            Easing.FlingResult other = (Easing.FlingResult) obj;
            return Float.compare(this.distanceCoefficient, other.distanceCoefficient) == 0 && Float.compare(this.velocityCoefficient, other.velocityCoefficient) == 0;
        }

        @Override
        public final int hashCode() {
            // Equals hash(distance) * 31 + hash(velocity).
            return Float.hashCode(this.velocityCoefficient) + (31 * Float.hashCode(this.distanceCoefficient));
        }

        @Override
        @NotNull
        public final String toString() {
            return FormatUtils.appendFloatChar(new StringBuilder("FlingResult(distanceCoefficient=").append(this.distanceCoefficient)
                    .append(", velocityCoefficient="), this.velocityCoefficient, ')');
        }
    }
}
