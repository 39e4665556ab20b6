/*
 * An empty class with no members, properties or methods.
 */
package app.android.cloaked.features.settings.onboarding.bottomsheets

class AppOnBoardingBottomSheetsKt {
}
