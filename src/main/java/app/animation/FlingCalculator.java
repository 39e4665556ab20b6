package app.animation;

import androidx.compose.ui.unit.Density;

import org.jetbrains.annotations.NotNull;

/**
 * Turns a fling velocity into distance and duration with a log-based decay curve.
 */
public final class FlingCalculator {
    @NotNull
    public final Density density;
    public final float initialVelocity;
    public final float deceleration;

    public static final class FlingInfo {
        public FlingInfo(float initialVelocity, float distance, long duration) {
            this.initialVelocity = initialVelocity;
            this.distance = distance;
            this.duration = duration;
        }

        public final float initialVelocity;
        public final float distance;
        public final long duration;

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FlingCalculator.FlingInfo)) {
                return false;
            }
            FlingCalculator.FlingInfo other = (FlingCalculator.FlingInfo) obj;
            return Float.compare(this.initialVelocity, other.initialVelocity) == 0 && Float.compare(this.distance, other.distance) == 0 && this.duration == other.duration;
        }

        @Override
        public final int hashCode() {
            // Equals ((hash(initialVelocity) * 31 + hash(distance)) * 31) + hash(duration).
            return Long.hashCode(this.duration) + (Float.hashCode(this.distance) + Float.hashCode(this.initialVelocity) * 31) * 31;
        }

        @Override
        @NotNull
        public final String toString() {
            return "FlingInfo(initialVelocity=" + this.initialVelocity + ", distance=" + this.distance + ", duration=" + this.duration + ")";
        }
    }

    public FlingCalculator(float friction, @NotNull Density density) {
        this.initialVelocity = friction;
        this.density = density;
        float densityValue = density.getDensity();
        float unusedRate = FlingConstants.decelerationRate;
        // Scales with screen density. At density 2.0 this gives 2 * 386.0878 * 160 * 0.84, about
        // 103780.
        this.deceleration = densityValue * 386.0878F * 160.0F * 0.84F;
    }

    /**
     * Returns log(0.35 * |val| / (the friction held in initialVelocity * deceleration)). A val of
     * 0 gives negative infinity.
     */
    public final double deceleration(float val) {
        float[] unusedTable = Easing.table;
        float velocity = this.initialVelocity * this.deceleration;
        return Math.log((double) (0.35f * Math.abs(val)) / ((double) velocity));
    }

    @NotNull
    public final FlingCalculator.FlingInfo flingInfo(float velocity) {
        // With l as that log, distance is friction * deceleration * exp(rate / (rate - 1) * l),
        // and duration in ms is 1000 * exp(l / (rate - 1)).
        double deceleration = this.deceleration(velocity);
        double scrollFriction = (double) FlingConstants.decelerationRate;
        double coeff = scrollFriction - 1.0;
        float distance = (float) (Math.exp(scrollFriction / coeff * deceleration) * ((double) (this.initialVelocity * this.deceleration)));
        // Zero velocity makes l negative infinity, so both distance and duration come out 0.
        long duration = (long) (1000.0 * Math.exp(deceleration / coeff));
        // Keeps the signed velocity, since distance is built from its absolute value only.
        return new FlingCalculator.FlingInfo(velocity, distance, duration);
    }
}
