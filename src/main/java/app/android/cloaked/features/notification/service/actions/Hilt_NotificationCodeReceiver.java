/*
 * Base receiver for notification codes that resolves the application component once per receiver
 * instance, the first time onReceive runs, using a volatile flag and a lock.
 */
package app.android.cloaked.features.notification.service.actions;

import resolver.ComponentResolver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class Hilt_NotificationCodeReceiver extends BroadcastReceiver {
  /**
   * Volatile so the unlocked read in onReceive sees a true written by another thread.
   */
  public volatile boolean injected = false;

  public final Object injectLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!injected) {
      // The second check inside the lock prevents two concurrent onReceive calls from both
      // resolving the component.
      synchronized (injectLock) {
        if (!injected) {
          // The entry point declares no members, so only the component lookup remains.
          NotificationCodeReceiver_GeneratedInjector injector = (NotificationCodeReceiver_GeneratedInjector) ComponentResolver.generatedComponent(context);
          // Dereferencing the result means a null component throws here, before the flag is set,
          // so the next call will retry the lookup.
          injector.getClass();
          injected = true;
        }
      }
    }
  }
}
