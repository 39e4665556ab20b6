/*
 * Checks that the file viewer, handed a downloaded PDF through its saved state, switches its view
 * model into PDF mode with the content uri parsed from the stored url. The view model is built by
 * hand with real preferences, a saved-state handle holding the FileToView under "file_to_view",
 * and fakes that throw on any call. So the test also shows that opening a local content uri needs
 * neither the download manager nor the navigator. The screen sits in a one-route NavHost whose
 * back-stack entry and view-model store owner come in through composition locals, so
 * FileViewerScreen uses this exact view model.
 */
package app.android.cloaked.features.activity.detail.files.viewer

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.domain.entities.AttachmentType
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.testing.fake
import app.android.cloaked.testing.viewModelOwner
import app.android.cloaked.utils.download.DownloadManagerWrapper
import app.android.cloaked.utils.ui.compose.LocalBackStackEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The attachment viewer opening a file it is given.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileViewerScreenTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun `a downloaded PDF opens from its content uri`() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val url = "content://downloads/all_downloads/12"
        // Both fakes throw with the called method's name, so any download or navigation attempt
        // fails the test and names the call that was made.
        val viewModel = FileViewerScreenViewModel(
            DefaultAppStatePreferences(app.getSharedPreferences("app-state", Context.MODE_PRIVATE)),
            fake<DownloadManagerWrapper> { name, _ -> error("unexpected call $name") },
            SavedStateHandle(mapOf("file_to_view" to FileToView("bill.pdf", url, "application/pdf", AttachmentType.PDF))),
            fake<Navigator> { name, _ -> error("unexpected call $name") },
        )
        // The assertions read this same instance, so the screen has to take its view model from
        // this owner and not build its own.
        val owner = viewModelOwner(viewModel)
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "viewer") {
                composable("viewer") { entry ->
                    CompositionLocalProvider(LocalBackStackEntry provides entry, LocalViewModelStoreOwner provides owner) {
                        FileViewerScreen()
                    }
                }
            }
        }
        // Lets composition and the work it starts settle before the state is read.
        compose.waitForIdle()

        // The result is read from uiState, not from screen nodes, so the test holds whatever the
        // PDF view itself renders.
        assertTrue(viewModel.uiState.value.showPDF)
        assertEquals(Uri.parse(url), viewModel.uiState.value.uri)
    }
}
