/*
 * Shows a full-screen, scrollable list of custom field types for an identity, under a top bar
 * whose close button navigates back. The entry composable gets its view model from Hilt and passes
 * that view model's selection handler to a stateless content composable, which lets the preview
 * supply an empty lambda instead. Each row gets its icon and label from two extension functions
 * that cover the same seven types. Any other type falls back to a lock icon and the
 * custom_field_other label. Tapping a row sends its type straight to the handler.
 */
package app.android.cloaked.features.identity.detail.customfields.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.CalendarToday
import androidx.compose.material.icons.outlined.Key
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.IdentityCustomFieldType
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.navigation.LocalNavigator

@Composable
fun ChooseCustomFieldTypeScreen() {
    // hiltViewModel returns the same instance across recompositions for the current
    // ViewModelStoreOwner, so the analytics event in the view model's init is sent once per owner,
    // not on every recomposition.
    val viewModel: ChooseCustomFieldTypeViewModel = hiltViewModel()

    // The bound method reference is the only link to the view model; the content composable works
    // only with the lambda.
    ChooseCustomFieldTypeContent(viewModel::onTypeSelected)
}

@Composable
fun ChooseCustomFieldTypeContent(onTypeSelected: (IdentityCustomFieldType) -> Unit) {
    // The close action uses the navigator from the composition local, while forward navigation
    // goes through the Navigator injected into the view model.
    val navigator = LocalNavigator.current
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomFieldsTopBar(
            title = stringResource(R.string.addCustomFields),
            onBackClicked = { navigator.navigateBack(null) },
            Icons.Filled.Close
        )
        // The background is applied before navigationBarsPadding and padding, so it fills the
        // whole area, including behind the navigation bar. verticalScroll comes last, so the
        // content scrolls inside the padded region.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Colors.Background.getBackground(), RectangleShape)
                .navigationBarsPadding()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(26.dp))
            // Only these types are offered in the picker.
            val types =
                remember {
                    // remember keeps the set across recompositions. setOf keeps insertion order,
                    // so rows appear in this order, which differs from the branch order of the
                    // mapping functions below.
                    setOf(
                        IdentityCustomFieldType.Text,
                        IdentityCustomFieldType.Address,
                        IdentityCustomFieldType.AuthKey,
                        IdentityCustomFieldType.BankInformation,
                        IdentityCustomFieldType.Date,
                        IdentityCustomFieldType.Identification,
                        IdentityCustomFieldType.Url
                    )
                }
            // Each row's click lambda captures its own type value, so a tap reports exactly the
            // type shown in that row.
            types.forEach { type ->
                CustomFieldTypeListItem(type = type) {
                    onTypeSelected(type)
                }
            }
        }
    }
}

/**
 * Each of the seven types offered by the picker has its own label. Any other
 * IdentityCustomFieldType value reaches the else branch and shares custom_field_other.
 */
fun IdentityCustomFieldType.typeLabelResId(): Int =
    when (this) {
        IdentityCustomFieldType.Text -> R.string.custom_field_text
        IdentityCustomFieldType.Date -> R.string.custom_field_date
        IdentityCustomFieldType.Url -> R.string.custom_field_url
        IdentityCustomFieldType.AuthKey -> R.string.custom_field_auth_key
        IdentityCustomFieldType.Identification -> R.string.custom_field_identification
        IdentityCustomFieldType.Address -> R.string.custom_field_address
        IdentityCustomFieldType.BankInformation -> R.string.custom_field_bank_information
        else -> R.string.custom_field_other
    }

@Composable
fun CustomFieldTypeListItem(type: IdentityCustomFieldType, onClick: () -> Unit) {
    val shape = RoundedCornerShape(20.dp)
    Surface(modifier = Modifier.fillMaxWidth(1f), shape = shape) {
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 28.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = type.typeIcon(),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(type.typeLabelResId()),
                maxLines = 1,
                style = TextStyles.captionLarge
            )
            Spacer(modifier = Modifier.width(16.dp))
            Icon(
                imageVector = Icons.Filled.ChevronRight,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Colors.Primary.primaryDisabled
            )
        }
    }
}

/**
 * Covers the same seven types as typeLabelResId; any other value falls back to the lock icon.
 */
fun IdentityCustomFieldType.typeIcon(): ImageVector =
    when (this) {
        IdentityCustomFieldType.Text -> Icons.Filled.TextFields
        IdentityCustomFieldType.Address -> Icons.Outlined.LocationOn
        IdentityCustomFieldType.AuthKey -> Icons.Outlined.Key
        IdentityCustomFieldType.BankInformation -> Icons.Outlined.AccountBalance
        IdentityCustomFieldType.Date -> Icons.Outlined.CalendarToday
        IdentityCustomFieldType.Identification -> Icons.Outlined.Badge
        IdentityCustomFieldType.Url -> Icons.Outlined.Link
        else -> Icons.Outlined.Lock
    }

@Preview
@Composable
private fun ChooseCustomFieldTypeContentPreview() {
    cloakedTheme {
        // The preview passes a no-op handler, so it renders without Hilt or a view model.
        ChooseCustomFieldTypeContent {}
    }
}
