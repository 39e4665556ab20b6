/*
 * MembersInjector for the application whose injectMembers sets nothing on the instance.
 */
package app.android.cloaked;

import dagger.MembersInjector;

public final class CloakedApp_MembersInjector implements MembersInjector<CloakedApp> {
  @Override
  public void injectMembers(CloakedApp instance) {
  }
}
