/*
 * Keeps three composable lambdas, each created once when the object is initialised through
 * composableLambdaInstance under a fixed integer key and exposed as a JVM field. The first draws
 * an accent-coloured progress spinner inside an AnimatedVisibility scope. The second draws an
 * uppercase footnote label inside a Row. The third renders cloakDetailContactsContent with sample
 * contacts and a fake view model.
 */
package app.android.cloaked.features.identity.detail.contacts

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.domain.entities.Contact
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.IdentityCommunicationSettings
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import java.time.LocalDateTime
import java.util.Locale

object ComposableSingletonsCloakDetailContactsScreenKt {
    /**
     * The scope receiver is unused. The spinner is padded 16dp from the top and is 32dp tall.
     */
    @JvmField
    val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit =
        composableLambdaInstance(
            1257840351,
            false,
            { menuAnimatedVisibilityScope: AnimatedVisibilityScope ->
                CircularProgressIndicator(
                    modifier =
                        Modifier
                            .padding(top = 16.dp)
                            .height(32.dp),
                    color = Colors.Accent.getAccent(),
                )
            },
        )

    /**
     * Locale.ROOT keeps the uppercasing the same on every device, so locale rules such as the
     * Turkish dotted i do not change the label.
     */
    @JvmField
    val `lambda-2`: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            -1780668194,
            false,
            { rowScope: RowScope ->
                Text(
                    text =
                        stringResource(2131952172).uppercase(
                            Locale.ROOT,
                        ),
                    color = Colors.Primary.getPrimaryActive(),
                    style = TextStyles.footnote,
                )
            },
        )

    /**
     * The state is built inline with no remember, so every composition makes a new fake view model
     * and LocalDateTime.now() gives a fresh edit time.
     */
    @JvmField
    val `lambda-3`: @Composable () -> Unit =
        composableLambdaInstance(
            1224274737,
            false,
            {
                // Preview data with a fake view model
                val fakeVM = FakeCloakDetailsContactsViewModel()
                // One base contact; status is the only field varied below.
                val phoneContact =
                    PhoneContact(
                        id = 0,
                        ownerID = 0,
                        status = ContactStatus.APPROVED,
                        firstName = "John",
                        lastName = "Doe",
                        phoneNumber = "+15051234567",
                        cloakPhoneNumber = "+16177654321",
                        locationState = "Massachusetts",
                        locationCountryCode = "",
                        timezone = "",
                        lastEdit = LocalDateTime.now(),
                    )
                // One copy per status, so the approved, pending and blocked lists each get exactly
                // one entry.
                val activeContacts =
                    listOf<Contact>(
                        phoneContact,
                        phoneContact.copy(status = ContactStatus.UNKNOWN),
                        phoneContact.copy(status = ContactStatus.BLOCKED),
                    )
                // With activities empty, the pending entry's activity is null, and with an
                // approved contact present, approvedEmptyStateType is null. isSupportCloak false
                // passes true to every ContactUiState, and both event callbacks do nothing.
                cloakDetailContactsContent(
                    uiState =
                        CloakDetailContactsUiState(
                            allContacts = activeContacts,
                            activities = emptyList(),
                            isLoading = false,
                            isSupportCloak = false,
                            showNoCloakedIdentifierMessage = false,
                            commSettings = IdentityCommunicationSettings(null, null, null),
                        ),
                    viewModel = fakeVM,
                    onEvent = {
                    },
                    onNavigationEvent = {
                    },
                )
            },
        )
}
