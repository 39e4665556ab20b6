/*
 * Assigns the identity mute service's three dependencies, an app-wide coroutine scope, the
 * identities repository and a network-state monitor, by writing directly to its fields, one static
 * method per field. The methods keep no state and run no checks; each overwrites its field with
 * whatever value it is given, null included, and they may be called in any order.
 */
package app.android.cloaked.features.notification.service.actions;

import coroutines.CoroutineScope;

import app.android.cloaked.di.qualifiers.AppCoroutineScope;
import app.android.cloaked.repository.identity.IdentitiesRepository;
import app.android.cloaked.utils.network.NetworkStateMonitor;

import injection.MembersInjector;

public final class IdentityMuteService_MembersInjector implements MembersInjector<IdentityMuteService> {
  /**
   * The qualifier selects which CoroutineScope binding fills this parameter; the value is stored
   * in the field named applicationScope.
   */
  @AppCoroutineScope
  public static void injectAppCoroutineScope(IdentityMuteService instance,
      CoroutineScope appCoroutineScope) {
    instance.applicationScope = appCoroutineScope;
  }

  public static void injectIdentitiesRepository(IdentityMuteService instance,
      IdentitiesRepository identitiesRepository) {
    instance.identitiesRepository = identitiesRepository;
  }

  public static void injectNetworkStateMonitor(IdentityMuteService instance,
      NetworkStateMonitor networkStateMonitor) {
    instance.networkStateMonitor = networkStateMonitor;
  }
}
