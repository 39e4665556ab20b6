/*
 * Composes two identifier sheets on their own, with recording lambdas or a fake actions object,
 * and checks what their buttons do. The first test records the order of the re-roll sheet's two
 * callbacks. The second reads the system clipboard after Copy.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.app.Application
import android.content.ClipboardManager
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.domain.entities.CustomFieldId
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.features.identity.RerollPhoneNumberSheet
import app.android.cloaked.features.identity.detail.customfields.CustomFieldOptionsBottomSheetUi
import app.android.cloaked.features.identity.detail.customfields.FakeCloakDetailCustomFieldsActions
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sheets of the identifier detail screen: the re-roll sheet's OK re-rolls the number before it
 * closes, and a custom field's Copy puts the field's value on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloakIdentifierDetailSheetsTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun rerollSheetsOkRerollsTheNumberThenCloses() {
        val performed = mutableListOf<String>()
        compose.setContent {
            // Both callbacks append to the same list, so the list records which ran first.
            RerollPhoneNumberSheet("shop.example", yesClick = { performed += "reroll" }, onClose = { performed += "close" })
        }

        compose.onNodeWithText(context.getString(R.string.button_ok)).performClick()

        // Exact order: the re-roll callback runs before close, and each runs once.
        compose.runOnIdle { assertEquals(listOf("reroll", "close"), performed) }
    }

    @Test
    fun customFieldCopyPutsTheValueOnTheClipboard() {
        val field = IdentityCustomField.Text("locker 12", CustomFieldId("text-field"), false, "Locker")
        compose.setContent {
            // The text field's value, locker 12, is what Copy must place on the clipboard; closing
            // the sheet does nothing here.
            CustomFieldOptionsBottomSheetUi(field, closeSheet = {}, actions = FakeCloakDetailCustomFieldsActions())
        }

        compose.onNodeWithText(context.getString(R.string.general_button_copy)).performClick()

        compose.runOnIdle {
            // The service or its primary clip may be null. The ?. chain turns that into a null,
            // which fails assertEquals instead of throwing.
            val clip = context.getSystemService(ClipboardManager::class.java)?.primaryClip
            assertEquals("locker 12", clip?.getItemAt(0)?.text?.toString())
        }
    }
}
