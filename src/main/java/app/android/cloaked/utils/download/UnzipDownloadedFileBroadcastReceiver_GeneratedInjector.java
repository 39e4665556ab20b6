/*
 * Interface called by the base receiver's first onReceive to inject an
 * UnzipDownloadedFileBroadcastReceiver.
 */
package app.android.cloaked.utils.download;

public interface UnzipDownloadedFileBroadcastReceiver_GeneratedInjector {
  void injectReceiver(UnzipDownloadedFileBroadcastReceiver broadcastReceiver);
}
