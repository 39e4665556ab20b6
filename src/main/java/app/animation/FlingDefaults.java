package app.animation;

import android.view.ViewConfiguration;

import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpecKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;

import org.jetbrains.annotations.NotNull;

public final class FlingDefaults {
    public static final float scrollFriction;

    @NotNull
    public static final DecayAnimationSpec<Float> rememberFlingDecay(Composer composer) {
        composer.startReplaceableGroup(904445851);
        Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
        Float densityValue = density.getDensity();
        composer.startReplaceableGroup(1157296644);
        boolean changed = composer.changed(densityValue);
        Object group = composer.rememberedValue();
        // A new decay is built only when density changes or nothing is cached yet, so it follows
        // density updates.
        if (changed || group == Composer.Companion.getEmpty()) {
            SplineFlingDecay decay = new SplineFlingDecay(density);
            group = DecayAnimationSpecKt.generateDecayAnimationSpec(decay);
            composer.updateRememberedValue(group);
        }
        composer.endReplaceableGroup();
        DecayAnimationSpec<Float> result = (DecayAnimationSpec<Float>) group;
        composer.endReplaceableGroup();
        return result;
    }

    static {
        // Read once at class load, so later changes on the platform side are not seen.
        scrollFriction = ViewConfiguration.getScrollFriction();
    }
}
