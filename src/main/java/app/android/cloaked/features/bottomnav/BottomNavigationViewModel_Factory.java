/*
 * Empty final class with no fields or methods.
 */
package app.android.cloaked.features.bottomnav;

public final class BottomNavigationViewModel_Factory {}
