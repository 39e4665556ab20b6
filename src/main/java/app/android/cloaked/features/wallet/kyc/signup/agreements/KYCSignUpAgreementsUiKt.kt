/*
 * Builds the KYC sign-up agreements screen as one lazy column holding a header, a pinned tab row
 * with one tab per KYCAgreement entry, the selected agreement's document and a bottom spacer. The
 * selected agreement lives in KYCSignUpAgreementsContent. It flows down to Tabs, whose click
 * callback writes the new choice back, and to Agreement, which crossfades to the new document.
 */
package app.android.cloaked.features.wallet.kyc.signup.agreements

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.common.NavigationTabIndicator
import app.android.cloaked.features.common.NavigationTabItem
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors

@Composable
public fun KYCSignUpAgreementsUi(modifier: Modifier, bottomSpacing: Float) {
    Box(modifier) {
        KYCSignUpAgreementsContent(bottomSpacing)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun KYCSignUpAgreementsContent(bottomSpacing: Float) {
    // Selection is held in remember, not rememberSaveable, so it resets to TERMS when
    // this composable leaves composition or the activity is recreated.
    var selectedAgreement by remember { mutableStateOf(KYCAgreement.TERMS) }
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        // Stable keys let the lazy column match items across recompositions.
        item(key = "header_content") {
            HeaderComposable()
        }
        // The tab bar stays pinned while the agreement text scrolls below it.
        stickyHeader(key = "tabs") {
            Tabs(selectedAgreement = selectedAgreement, onSelect = { selectedAgreement = it })
        }
        item(key = "pager") {
            Agreement(selectedAgreement)
        }
        item(key = "bottom_spacer") {
            Spacer(Modifier.height((16 + bottomSpacing).dp))
        }
    }
}

@Composable
private fun Agreement(agreement: KYCAgreement) {
    // Crossfade keys on the enum value, so each tab click fades the old document out and the new
    // one in.
    Crossfade(targetState = agreement, label = "agreement_doc") {
        AgreementComposable(it)
    }
}

@Composable
private fun Tabs(selectedAgreement: KYCAgreement, onSelect: (KYCAgreement) -> Unit) {
    // The index relies on entries being emitted below in the same order, so the indicator sits
    // under the clicked tab; for example, the second entry gives index 1.
    val selectedIndex = KYCAgreement.entries.indexOf(selectedAgreement)
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        contentColor = Colors.Primary.primary,
        indicator = { NavigationTabIndicator(it, selectedIndex) },
        divider = {},
    ) {
        KYCAgreement.entries.forEach { agreement ->
            NavigationTabItem(
                stringResource(agreement.title),
                agreement == selectedAgreement,
                onClick = { onSelect(agreement) },
            )
        }
    }
}

@Preview
@Composable
public fun KYCSignUpAgreementsPreview() {
    AppTheme {
        // Zero bottomSpacing leaves only the fixed 16 dp gap at the end of the list.
        KYCSignUpAgreementsUi(modifier = Modifier, bottomSpacing = 0f)
    }
}
