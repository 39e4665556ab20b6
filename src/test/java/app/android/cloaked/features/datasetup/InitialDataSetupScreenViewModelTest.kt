/*
 * Runs the initial data setup view model over fake repositories that serve numbered pages,
 * recording every page requested and every navigation. Each fake page reports more data until its
 * last page number, so the recorded order shows identities paged to the end before phone contacts,
 * then email contacts. The view model must reach COMPLETED and then navigate once, to bottom
 * navigation.
 */
package app.android.cloaked.features.datasetup

import android.app.Application
import android.os.Looper
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.DataDownloadState
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.network.NetworkStateMonitor
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The first data setup after sign-in: every page of the identities, then of the approved contacts
 * (phone, then email), is downloaded before the app opens on home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InitialDataSetupScreenViewModelTest {

    @Test
    fun downloadsEveryPageOfIdentitiesAndContactsThenOpensHome() {
        // Each requested page as its kind followed by the page number the caller passed.
        val pages = mutableListOf<String>()
        // A repository's page answers "more" until its last page; a successful Result reaches the caller unboxed.
        fun page(kind: String, args: Array<Any?>, last: Int) =
            DataDownloadState(resultCount = 50, moreDataAvailable = args[1] != last).also { pages += "$kind ${args[1]}" }
        val navigations = mutableListOf<Any?>()
        val viewModel = InitialDataSetupScreenViewModel(
            fake<IdentitiesRepository> { name, args -> if (name == "countCloaks") 120 else page("identities", args, last = 3) },
            fake<ContactRepository> { name, args ->
                when (name) {
                    "countContactsWithStatus" -> 60
                    "loadContactsRange" -> page("phone contacts", args, last = 2)
                    else -> page("email contacts", args, last = 1)
                }
            },
            fake<Navigator> { _, args -> navigations += args[0]; Unit },
            DefaultAnalyticsManager(emptySet()),
            fake<NetworkStateMonitor> { _, _ -> flowOf(true) },
        )

        // Five seconds of main-looper time let every paging coroutine, and any delay between
        // steps, run to the end.
        shadowOf(Looper.getMainLooper()).idleFor(5.seconds.toJavaDuration())

        assertEquals(
            listOf("identities 1", "identities 2", "identities 3", "phone contacts 1", "phone contacts 2", "email contacts 1"),
            pages,
        )
        // Completion is checked on the view model's own state, apart from the navigation it
        // triggers.
        assertEquals(InitialUserDataStatus.COMPLETED, viewModel.dataLoadingState.value.status)
        // Exactly one navigation happens, to the bottom navigation root, and only after all pages
        // are loaded.
        assertEquals(listOf(Destination.BottomNavigation()), navigations)
    }
}
