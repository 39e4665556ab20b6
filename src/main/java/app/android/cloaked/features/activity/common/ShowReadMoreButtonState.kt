package app.android.cloaked.features.activity.common

import c0.A1_2
import c0.m1_2
import c0.o0_2

/**
 * Each call returns a fresh state starting at false, independent of ShowFullMessageState.
 */
internal object ShowReadMoreButtonState : () -> o0_2<Boolean> {
    override fun invoke(): o0_2<Boolean> = m1_2.f(false, A1_2.a)
}
