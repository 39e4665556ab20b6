/*
 * Compose UI test that AddressTypeField, given a state holder built from an empty address whose
 * type is PostBox, shows the Post box label and not the School label.
 */
package app.android.cloaked.features.profile.address.inputform

import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.AddressType
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The address form's type field shows the label of the address's own type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddressTypeFieldTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aPostBoxAddressShowsThePostBoxLabel() {
        compose.setContent {
            // copy changes only the type, so the label shown can only come from that type.
            AddressTypeField(AddressInputFormStateHolder(Address.EMPTY.copy(type = AddressType.PostBox)))
        }

        compose.onNodeWithText("Post box").assertExists()
        // Checking that School is absent catches a field that shows another type's label or a
        // fixed default.
        compose.onAllNodesWithText("School").assertCountEquals(0)
    }
}
