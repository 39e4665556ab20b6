/*
 * Sealed base for onboarding sheets, built with DefaultBottomSheet(16).
 */
package app.android.cloaked.features.settings.onboarding.bottomsheets

import app.android.cloaked.features.design.components.DefaultBottomSheet

/**
 * Kotlin requires subclasses of this sealed class to be in this package and module.
 */
sealed class AppOnBoardingBottomSheets : DefaultBottomSheet(16)
