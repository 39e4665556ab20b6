package app.animation;

import androidx.compose.animation.core.FloatDecayAnimationSpec;
import androidx.compose.ui.unit.Density;

import org.jetbrains.annotations.NotNull;

public final class SplineFlingDecay implements FloatDecayAnimationSpec {
    @NotNull
    public final FlingCalculator decay;

    public SplineFlingDecay(@NotNull Density density) {
        // Friction is the platform scroll friction, read once when FlingDefaults loads.
        this.decay = new FlingCalculator(FlingDefaults.scrollFriction, density);
    }

    @Override
    public final float getTargetValue(float initialValue, float velocity) {
        FlingCalculator decay = this.decay;
        double deceleration = decay.deceleration(velocity);
        double rate = (double) FlingConstants.decelerationRate;
        double magnitude = decay.initialVelocity * decay.deceleration;
        float distance = (float) (Math.exp(rate / (rate - 1.0) * deceleration) * magnitude);
        // Distance is unsigned, so the sign of velocity sets the direction. This is the same
        // formula as FlingCalculator.flingInfo.
        return Math.signum(velocity) * distance + initialValue;
    }

    @Override
    public final long getDurationNanos(float initialValue, float initialVelocity) {
        double deceleration = this.decay.deceleration(initialVelocity);
        double rate = (double) FlingConstants.decelerationRate;
        // Milliseconds are truncated to a long before being scaled to nanoseconds, so
        // sub-millisecond parts are dropped.
        return (long) (Math.exp(deceleration / (rate - 1.0)) * 1000.0) * 1000000L;
    }

    @Override
    public final float getAbsVelocityThreshold() {
        return 0.0f;
    }

    @Override
    public final float getValueFromNanos(long playTimeNanos, float initialValue, float velocity) {
        long playTimeMillis = playTimeNanos / 1000000L;
        FlingCalculator.FlingInfo info = this.decay.flingInfo(velocity);
        long duration = info.duration;
        // A zero duration counts as finished, which avoids dividing by zero.
        float progress = duration > 0L ? (float) playTimeMillis / duration : 1.0f;
        return Math.signum(info.initialVelocity) * info.distance * Easing.lookup(progress).distanceCoefficient + initialValue;
    }

    @Override
    public final float getVelocityFromNanos(long playTimeNanos, float initialValue, float velocity) {
        long playTimeMillis = playTimeNanos / 1000000L;
        FlingCalculator.FlingInfo info = this.decay.flingInfo(velocity);
        long duration = info.duration;
        Easing.FlingResult result = Easing.lookup(duration > 0L ? (float) playTimeMillis / duration : 1.0f);
        // The table slope is per unit of progress. Dividing by duration in ms and multiplying by
        // 1000 turns it into per second.
        return Math.signum(info.initialVelocity) * result.velocityCoefficient * info.distance / duration * 1000.0f;
    }
}
