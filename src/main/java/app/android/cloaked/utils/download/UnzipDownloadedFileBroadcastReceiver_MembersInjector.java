/*
 * Static setters that assign the decompression manager, dispatcher provider and coroutine scope
 * directly onto a receiver's fields; each writes exactly the argument it is given, null included,
 * and the three are independent of one another in order.
 */
package app.android.cloaked.utils.download;

import Bd.I_2;

import app.android.cloaked.di.qualifiers.AppCoroutineScope;
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider;

import nb.b_2;

public final class UnzipDownloadedFileBroadcastReceiver_MembersInjector implements b_2<UnzipDownloadedFileBroadcastReceiver> {
  public static void injectDecompressionManager(UnzipDownloadedFileBroadcastReceiver instance,
      GZipDecompressionManager decompressionManager) {
    instance.decompressionManager = decompressionManager;
  }

  public static void injectDispatcherProvider(UnzipDownloadedFileBroadcastReceiver instance,
      DefaultCoroutineDispatcherProvider dispatcherProvider) {
    instance.dispatcherProvider = dispatcherProvider;
  }

  /**
   * The AppCoroutineScope qualifier marks which coroutine scope binding is injected into this
   * field.
   */
  @AppCoroutineScope
  public static void injectCoroutineScope(UnzipDownloadedFileBroadcastReceiver instance,
      I_2 coroutineScope) {
    instance.coroutineScope = coroutineScope;
  }
}
