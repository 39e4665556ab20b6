/*
 * Feeds EmailRecoveryInformationalViewModel a recovery data flow for cloak 9 with two verified
 * emails, then checks the boxes it derives and the selection it returns. Robolectric's main looper
 * is run after each step so the derived state catches up.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.email

import android.app.Application
import android.os.Looper
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.identity.detail.common.AccountRecoveryBoxData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountEmailsChooserList
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountEmailsRecoveryData
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The recovery-email sheet lists one box per verified email with the current one selected, and
 * picking another email selects it and hands it back with the cloak it belongs to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailRecoveryInformationalViewModelTest {

    /**
     * Every email is verified and not primary; the MIN timestamps take no part in the checks.
     */
    private fun email(id: Long, address: String) =
        PersonalEmail(id, address, verified = true, primary = false, LocalDateTime.MIN, LocalDateTime.MIN)

    @Test
    fun pickingAnEmailSelectsItAndReturnsItForTheCloak() {
        val home = email(1, "home@mail.example")
        val work = email(2, "work@mail.example")
        val viewModel = EmailRecoveryInformationalViewModel(DefaultAnalyticsManager(emptySet()))
        // Cloak 9, two emails, current email id 1L; the flow is set after construction and before
        // accountRecoveryBoxes is read.
        viewModel.accountRecoveryDataFlow =
            MutableStateFlow(AccountEmailsRecoveryData(9L, AccountEmailsChooserList(listOf(home, work), 1L)))

        val boxes = viewModel.accountRecoveryBoxes
        // The boxes' value is read only after the looper has run, so it reflects the data set
        // above: home selected, work not.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf(AccountRecoveryBoxData(1, "home@mail.example", true), AccountRecoveryBoxData(2, "work@mail.example", false)),
            boxes.value,
        )

        // Picking id 2 returns work together with cloak 9, and the selected flag moves from home
        // to work.
        val selection = viewModel.getAccountEmailSelection(2)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(9L, selection.cloakID)
        assertEquals(work, selection.email)
        assertEquals(listOf(false, true), boxes.value.map { it.selected })
    }
}
