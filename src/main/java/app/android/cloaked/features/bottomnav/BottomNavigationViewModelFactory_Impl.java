/*
 * Implements BottomNavigationViewModelFactory; create ignores the BottomNavRoute it is given, and
 * each call throws a NullPointerException.
 */
package app.android.cloaked.features.bottomnav;

import app.android.cloaked.navigation.bottomnav.BottomNavRoute;

public final class BottomNavigationViewModelFactory_Impl implements BottomNavigationViewModelFactory {
  @Override
  public final BottomNavigationViewModel create(BottomNavRoute route) {
    throw null;
  }
}
