/*
 * Writes a recovery key PDF into the app cache directory, then asks the navigator to open an
 * external create-file destination for a PDF with the same file name. When a destination Uri is
 * available, copyPdfToDestination copies the cached file there. Both steps rebuild the cache path
 * from the profile's username, so that username must stay the same between the two calls or the
 * copy reads a different path.
 */
package app.android.cloaked.features.settings.account.recoverykey.save

import android.content.Context
import android.net.Uri
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.features.settings.account.recoverykey.RecoveryKeyPdfGenerator
import app.android.cloaked.features.settings.checklist.usecase.CompleteChecklistTaskUseCase
import app.android.cloaked.features.settings.checklist.usecase.ManualChecklistTask
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.ui.ext.copyContentToFile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveRecoveryKeyHandler @Inject constructor(
    private val navigator: Navigator,
    private val pdfGenerator: RecoveryKeyPdfGenerator,
    private val userProfileRepository: UserProfileRepository,
    @ApplicationContext private val appContext: Context,
    @AppCoroutineScope private val applicationScope: CoroutineScope,
    private val completeChecklistTaskUseCase: CompleteChecklistTaskUseCase,
    private val analyticsManager: AnalyticsManager,
) {
    suspend fun saveRecoveryKeyPdf(recoveryKey: String) {
        // The PDF is written to the same cache path that copyPdfToDestination later reads from.
        pdfGenerator.generate(recoveryKey = recoveryKey, filePath = getRecoveryKeyCacheFileLocation())

        navigator.navigateExternal(ExternalDestination.CreateFileToDestination(getRecoveryKeyFileName(), "application/pdf"))
    }

    // Copies the cached PDF to the Uri the user picked; on success the checklist task is completed in the background.
    suspend fun copyPdfToDestination(destinationUri: Uri): Boolean {
        val copied =
            copyContentToFile(
                context = appContext,
                destinationUri = destinationUri,
                sourceFilePath = getRecoveryKeyCacheFileLocation(),
            )
        if (copied) {
            // Runs on the application scope, so the method returns the copy result without waiting
            // for the checklist update or tracking.
            applicationScope.launch {
                completeChecklistTaskUseCase.complete(ManualChecklistTask.DownloadRecoveryKit)
                analyticsManager.track(SettingsEvent.RecoveryKeyDownloaded)
            }
        }
        return copied
    }

    suspend fun getRecoveryKeyFileName(): String {
        // A missing profile or username becomes an empty string, which gives "_key_acmeapp.pdf".
        val username = userProfileRepository.getUserProfile()?.username.orEmpty()
        return "${username}_key_acmeapp.pdf"
    }

    /**
     * For username "ana" this yields "<cacheDir>/ana_key_acmeapp.pdf".
     */
    suspend fun getRecoveryKeyCacheFileLocation(): String = "${appContext.cacheDir}/${getRecoveryKeyFileName()}"
}
