/*
 * Listens for download-complete broadcasts and starts decompression of the finished download on
 * the app scope and the IO dispatcher, without waiting for the result.
 */
package app.android.cloaked.utils.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * Hands every finished download to the decompression manager, which unpacks it when it is gzip.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class UnzipDownloadedFileBroadcastReceiver : Hilt_UnzipDownloadedFileBroadcastReceiver() {

    @Inject
    lateinit var decompressionManager: GZipDecompressionManager

    @Inject
    lateinit var dispatcherProvider: DefaultCoroutineDispatcherProvider

    @Inject
    @AppCoroutineScope
    lateinit var coroutineScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt base class injects the fields here, so this call must come before they are
        // used.
        super.onReceive(context, intent)
        if (intent.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) return
        val downloadRequestId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        // -1 is the default when the intent carries no download id, and such intents are ignored.
        if (downloadRequestId == -1L) return
        // The job runs in the application scope with the application context, so it keeps running
        // after onReceive returns.
        decompressionManager.decompress(
            context.applicationContext,
            downloadRequestId,
            coroutineScope,
            dispatcherProvider.getIoDispatcher(),
        )
    }
}
