/*
 * Models each row on the identity sharing screen as one of three immutable variants: a plain
 * string whose presentation depends on its ShareIdentifierType, a structured Address, or a
 * TotpSecret. Every variant exposes the same icon, selectability and display string, so a list can
 * render and filter rows without checking the concrete class. The icon and selectability are fixed
 * when an item is built. displayContent is recomputed from content and sensitive on each read.
 * Selection changes go through withSelected, which returns a copy, so holders must replace the old
 * instance in their list.
 */
package app.android.cloaked.features.identity.detail.sharing.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.CalendarToday
import androidx.compose.material.icons.outlined.Key
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.rounded.Group
import androidx.compose.ui.graphics.vector.ImageVector
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.ShareIdentifierId
import app.android.cloaked.domain.entities.ShareIdentifierType
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.utils.ui.ext.maskShortPreview

sealed interface ShareIdentifierUiItem {
    val id: ShareIdentifierId
    val label: String
    /**
     * sensitive only asks for masking; each variant and type decides whether it honours it.
     */
    val sensitive: Boolean
    val isSelected: Boolean
    val type: ShareIdentifierType
    val isSelectable: Boolean

    val icon: ImageVector

    /**
     * The text shown for the row, already masked or formatted where the variant does so; it may be
     * empty, as for TOTP rows.
     */
    val displayContent: String

    /**
     * Row holding a plain string; content itself is never changed, and only displayContent masks
     * or formats it.
     */
    data class ShareIdentifierTextUiItem(
        override val id: ShareIdentifierId,
        override val label: String,
        override val sensitive: Boolean,
        override val isSelected: Boolean,
        override val type: ShareIdentifierType,
        val content: String
    ) : ShareIdentifierUiItem {
        /**
         * Evaluated once at construction. The when has no else branch, so a new
         * ShareIdentifierType value will not compile until it is mapped here and in
         * displayContent.
         */
        override val icon: ImageVector =
            when (type) {
                ShareIdentifierType.Name -> Icons.Rounded.Group
                ShareIdentifierType.Website -> Icons.Outlined.Link
                ShareIdentifierType.CloakedEmail -> Icons.Filled.Email
                ShareIdentifierType.CloakedPhone -> Icons.Filled.Phone
                ShareIdentifierType.CloakedPassword -> Icons.Filled.Key
                ShareIdentifierType.Username -> Icons.Filled.Person
                ShareIdentifierType.Text -> Icons.Filled.TextFields
                // Url reuses the Website icon.
                ShareIdentifierType.Url -> Icons.Outlined.Link
                ShareIdentifierType.Date -> Icons.Outlined.CalendarToday
                ShareIdentifierType.BankInformation -> Icons.Outlined.AccountBalance
                ShareIdentifierType.AuthKey -> Icons.Outlined.Key
                ShareIdentifierType.Identification -> Icons.Outlined.Badge
                ShareIdentifierType.Address, ShareIdentifierType.TotpURL, ShareIdentifierType.TotpSecret -> Icons.Outlined.LocationOn
            }

        /**
         * Only these eight types can be selected; CloakedPhone, Date, Identification, AuthKey,
         * Address and the TOTP types never can.
         */
        override val isSelectable: Boolean =
            when (type) {
                // Because of the else branch, a newly added type defaults to unselectable, whereas
                // the icon and display mappings must be updated explicitly.
                ShareIdentifierType.CloakedPassword,
                ShareIdentifierType.Name,
                ShareIdentifierType.Text,
                ShareIdentifierType.Username,
                ShareIdentifierType.Url,
                ShareIdentifierType.BankInformation,
                ShareIdentifierType.Website,
                ShareIdentifierType.CloakedEmail -> true

                else -> false
            }

        /**
         * A getter rather than a stored value, so the masked or formatted string is rebuilt on
         * every read.
         */
        override val displayContent: String
            get() =
                when (type) {
                    ShareIdentifierType.CloakedPassword,
                    ShareIdentifierType.Text,
                    ShareIdentifierType.Url,
                    ShareIdentifierType.Date,
                    ShareIdentifierType.BankInformation,
                    ShareIdentifierType.Identification,
                    ShareIdentifierType.AuthKey,
                    -> {
                        // Masking applies only to these types; the phone is formatted and the
                        // name, website, email and username are shown in full whatever sensitive says.
                        if (sensitive) {
                            content.maskShortPreview()
                        } else {
                            content
                        }
                    }

                    ShareIdentifierType.CloakedPhone -> content.formatPhoneNumber()

                    ShareIdentifierType.Website,
                    ShareIdentifierType.CloakedEmail,
                    ShareIdentifierType.Name,
                    ShareIdentifierType.Username,
                    -> {
                        content
                    }

                    // Address and TOTP types show no text content
                    ShareIdentifierType.Address,
                    ShareIdentifierType.TotpURL,
                    ShareIdentifierType.TotpSecret,
                    -> ""
                }

        /**
         * copy re-runs the constructor with the same type, so the icon and selectability come out
         * identical and only the selection changes.
         */
        fun withSelected(isSelected: Boolean): ShareIdentifierTextUiItem = copy(isSelected = isSelected)
    }

    /**
     * Structured address row. A text item of type Address displays nothing, but this variant shows
     * fullAddress and masks it when sensitive is set.
     */
    data class ShareIdentifierAddressUiItem(
        override val id: ShareIdentifierId,
        override val label: String,
        override val sensitive: Boolean,
        override val isSelected: Boolean,
        override val type: ShareIdentifierType,
        val content: Address
    ) : ShareIdentifierUiItem {
        /**
         * Icon and selectability are constants here and do not depend on the type field.
         */
        override val icon: ImageVector = Icons.Outlined.LocationOn

        override val isSelectable: Boolean = true

        override val displayContent: String
            get() =
                if (sensitive) {
                    content.fullAddress.maskShortPreview()
                } else {
                    content.fullAddress
                }

        fun withSelected(isSelected: Boolean): ShareIdentifierAddressUiItem = copy(isSelected = isSelected)
    }

    /**
     * Row carrying a TotpSecret that is never rendered as text, so displayContent is empty whether
     * or not sensitive is set.
     */
    data class ShareIdentifierTotpUiItem(
        override val id: ShareIdentifierId,
        override val label: String,
        override val sensitive: Boolean,
        override val isSelected: Boolean,
        override val type: ShareIdentifierType,
        val totpSecret: TotpSecret
    ) : ShareIdentifierUiItem {
        override val icon: ImageVector = Icons.Outlined.Lock

        /**
         * Always selectable, even though text items of the TotpURL and TotpSecret types are not.
         */
        override val isSelectable: Boolean = true

        override val displayContent: String
            get() = ""

        fun withSelected(isSelected: Boolean): ShareIdentifierTotpUiItem = copy(isSelected = isSelected)
    }
}
