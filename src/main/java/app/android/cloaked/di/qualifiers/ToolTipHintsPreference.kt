package app.android.cloaked.di.qualifiers

import javax.inject.Qualifier

/**
 * Dagger qualifier that distinguishes injected values sharing a single type.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ToolTipHintsPreference
