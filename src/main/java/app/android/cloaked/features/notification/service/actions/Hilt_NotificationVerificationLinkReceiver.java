/*
 * Base receiver for verification-link notifications that, on the first onReceive per instance,
 * looks up the component from the context and records that it has done so. The lookup runs under a
 * lock with a volatile flag, so concurrent first calls perform it once.
 */
package app.android.cloaked.features.notification.service.actions;

import resolver.ComponentResolver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class Hilt_NotificationVerificationLinkReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;

  public final Object injectLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!injected) {
      synchronized (injectLock) {
        if (!injected) {
          // The entry point declares no members, so only the component lookup remains.
          NotificationVerificationLinkReceiver_GeneratedInjector injector = (NotificationVerificationLinkReceiver_GeneratedInjector) ComponentResolver.generatedComponent(context);
          // A null result from the resolver throws here, leaving injected false so a later
          // broadcast repeats the lookup.
          injector.getClass();
          // Written only after the lookup succeeds and inside the lock, so every later call skips
          // the synchronized block.
          injected = true;
        }
      }
    }
  }
}
