/*
 * Drives the removals view model against a repository whose removal-log fetch always fails, and
 * counts the error events the view model emits. The fake repository answers the other members with
 * empty state flows or Unit and throws for any member not listed. The view model fetches the logs
 * on creation and again after an action is marked as done. So, once the main looper has run both,
 * two error events are expected.
 */
package app.android.cloaked.features.datadeletion.removal

import android.app.Application
import android.os.Looper
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.features.datadeletion.GetDataDeletionRequestsUseCase
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.datadeletion.DataDeletionRepository
import app.android.cloaked.testing.fake
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Offline, the removals screen reports the failed removal-log fetch as an error, on opening and
 * after "mark as done", instead of crashing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataDeletionRemovalViewModelTest {

    // A suspend function hands its Result back unboxed: its value, or the failure it holds.
    private val offline: Any? = Result.failure<Unit>(IOException("offline")).let {
        // Reads Result's private value field to get the failure object that a failed Result wraps,
        // which is what a suspending member hands back at runtime; the fake can then return it
        // as-is.
        Result::class.java.getDeclaredField("value").apply { isAccessible = true }.get(it)
    }

    /**
     * error(name) makes any member the view model calls beyond these throw, naming the member.
     */
    private val repository = fake<DataDeletionRepository> { name, _ ->
        when (name) {
            "getRemovalLogs" -> offline
            "getRemovalLogsFlow", "getEnrollment" -> MutableStateFlow(null)
            "getLoadingState" -> MutableStateFlow(false)
            "markActionAsDone", "getEnrollmentData" -> Unit
            else -> error(name)
        }
    }

    @Test
    fun aFailedRemovalLogFetchIsReportedOnOpeningAndAfterMarkAsDone() {
        val viewModel = DataDeletionRemovalViewModel(
            fake<Navigator> { name, _ -> error(name) },
            repository,
            GetDataDeletionRequestsUseCase(repository),
            fake<AnalyticsManager> { _, _ -> Unit },
        )
        // The second fetch follows marking the action as done, so this call must come before the
        // looper is idled.
        viewModel.onActionMarkedAsDone("action-1", "Broker")
        // Idling the main looper runs the coroutines started on creation and by the mark-as-done
        // call before the events are collected.
        shadowOf(Looper.getMainLooper()).idle()

        // take(2) under a one-second timeout: if fewer than two error events arrive, the test
        // fails by timeout rather than hanging.
        assertEquals(2, runBlocking { withTimeout(1_000) { viewModel.errorEvents.take(2).toList() } }.size)
    }
}
