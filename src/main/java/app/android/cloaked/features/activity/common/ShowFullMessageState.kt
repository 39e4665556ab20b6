package app.android.cloaked.features.activity.common

import c0.A1_2
import c0.m1_2
import c0.o0_2

/**
 * Each call creates a new state starting at false; callers must remember it to keep it across
 * recompositions.
 */
internal object ShowFullMessageState : () -> o0_2<Boolean> {
    override fun invoke(): o0_2<Boolean> = m1_2.f(false, A1_2.a)
}
