package app.android.cloaked.di.modules

import android.content.Context
import app.android.cloaked.datasource.network.models.ApplicationStateListener
import app.android.cloaked.utils.logging.FileLoggingTree
import app.android.cloaked.utils.logging.XLogFlattener
import app.android.cloaked.utils.network.DefaultNetworkStateMonitor
import app.android.cloaked.utils.network.NetworkStateMonitor
import app.android.cloaked.utils.ui.ext.DefaultEmulatorCheck
import app.android.cloaked.utils.ui.ext.EmulatorCheck
import com.elvishew.xlog.printer.Printer
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import timber.log.Timber

/**
 * Singleton-component module; any binding added here is shared application-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class InternalUtilsModule {

    /**
     * One monitor for the process: it registers itself with the process lifecycle when made.
     */
    @Singleton
    @Provides
    fun provideNetworkStateMonitor(@ApplicationContext appContext: Context): NetworkStateMonitor =
        DefaultNetworkStateMonitor(appContext)

    /**
     * One listener for the process: the network layer reports a failed token refresh to it and
     * the activity collects from it.
     */
    @Singleton
    @Provides
    fun provideApplicationStateListener(): ApplicationStateListener = ApplicationStateListener()

    @Provides
    fun provideEmulatorCheck(): EmulatorCheck = DefaultEmulatorCheck()

    // The tree CloakedApp plants: Timber's lines go on to XLog's printer below.
    @Provides
    fun bindFileLoggingTree(): Timber.Tree = FileLoggingTree()

    /**
     * Writes to <files>/logs/timber-logs.txt, the file the debug menu exports, one line per entry
     * as XLogFlattener formats it.
     */
    @Provides
    fun bindXLogPrinter(@ApplicationContext appContext: Context): Printer =
        FilePrinter.Builder(appContext.filesDir.toString() + "/logs")
            .fileNameGenerator(ChangelessFileNameGenerator("timber-logs.txt"))
            .flattener(XLogFlattener())
            .build()
}
