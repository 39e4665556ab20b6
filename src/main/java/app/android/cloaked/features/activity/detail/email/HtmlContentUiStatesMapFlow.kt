/*
 * Maps each email activity list to HTML content downloaders, cancelling the previous list's scope
 * first so only downloaders for the latest list keep running; the new downloaders are stored on
 * the view model and emitted.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.domain.entities.EmailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<List<EmailActivity>>.mapToHtmlContentDownloaders(
    viewModel: ActivityEmailDetailViewModel
) = map { emailActivities ->
    // Stop downloads started for the previous list before creating new downloaders
    viewModel.htmlContentJob.cancel()
    // SupervisorJob keeps one failing downloader from cancelling its siblings, and Main.immediate
    // skips redispatch when already on the main thread.
    CoroutineScope(
        Dispatchers.Main.immediate + SupervisorJob()
    ).also { newCoroutineScope ->
        viewModel.htmlContentJob = newCoroutineScope
    }
    emailActivities.map { emailActivity: EmailActivity ->
        EmailHtmlContentDownloader(
            emailActivity = emailActivity,
            activityRepository = viewModel.activityRepository,
            coroutineScope = viewModel.htmlContentJob
        )
    }.also {
        viewModel.htmlContentDownloaders = it
    }
}
