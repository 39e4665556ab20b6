/*
 * Checks that ContactNameStateHolder listens on a real AppNavigator for company-search results and
 * takes only those sent under its own result key. An unconfined scope runs the holder's collection
 * inside sendResult, so holder.value can be read right after each send.
 */
package app.android.cloaked.features.activity.init

import app.android.cloaked.domain.entities.CompanyInfo
import app.android.cloaked.features.search.company.CompanySearchListItem
import app.android.cloaked.navigation.AppNavigator
import app.android.cloaked.navigation.NavigationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The contact name of the init-activity sheets follows the company picked in the company search:
 * a result under the sheet's own key replaces the name, one under another sheet's key does not.
 */
class ContactNameStateHolderTest {

    private val navigator = AppNavigator()
    /**
     * Unconfined, so each result is applied before sendResult returns and no waiting is needed.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun pickedCompanyUnderOwnKeyBecomesTheContactName() {
        // The holder is keyed to Call, so results sent for Text must be ignored.
        val holder = ContactNameStateHolder(navigator, scope, ContactNameResultKey.Call)
        val company = CompanyInfo.PLACEHOLDER.copy(iconUrl = "https://logo.example/acme.png")

        navigator.sendResult(
            NavigationResult(ContactNameResultKey.Text.key, CompanySearchListItem("1", "Other", null)),
        )
        // Still the empty initial state after a result under another key.
        assertEquals(ContactNameState(name = "", logoUrl = null, companyName = null), holder.value)

        navigator.sendResult(
            NavigationResult(ContactNameResultKey.Call.key, CompanySearchListItem("2", "Acme support", company)),
        )
        // The name is the list item's title and the logo is the company's iconUrl. "Company1" is
        // the placeholder's own name, because the copy changes only the icon.
        assertEquals(
            ContactNameState(name = "Acme support", logoUrl = "https://logo.example/acme.png", companyName = "Company1"),
            holder.value,
        )
    }
}
