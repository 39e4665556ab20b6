/*
 * Base receiver that injects dependencies into its UnzipDownloadedFileBroadcastReceiver subclass
 * on the first onReceive, guarded by the volatile injected flag and lock.
 */
package app.android.cloaked.utils.download;

import O.Y0_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class Hilt_UnzipDownloadedFileBroadcastReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;

  public final Object lock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // Injects dependencies once, on the first broadcast received.
    if (!injected) {
      synchronized (lock) {
        // The second check inside the lock stops two concurrent broadcasts from both injecting.
        if (!injected) {
          ((UnzipDownloadedFileBroadcastReceiver_GeneratedInjector) Y0_2.d(context)).injectReceiver((UnzipDownloadedFileBroadcastReceiver) this);
          // Set only after injection completes, so other threads skip the lock afterwards.
          injected = true;
        }
      }
    }
  }
}
