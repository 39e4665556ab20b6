package app.android.cloaked.features.identity.detail.sharing.common

import W.K_2
import W.S_2
import W.a_2
import W.f0_2
import W.f_2
import W.h0_2
import W.j_2
import X.M_2
import X.Q_2
import X.Y_2
import X.n0_2
import X.n_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Group
import androidx.compose.ui.graphics.vector.ImageVector
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.ShareIdentifierId
import app.android.cloaked.domain.entities.ShareIdentifierType
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.utils.ui.ext.maskShortPreview

/**
 * One sharing row. Each variant fixes its own icon, whether it can be selected and what text it
 * shows for its content.
 */
sealed interface ShareIdentifierUiItem {
    val id: ShareIdentifierId
    val label: String
    val sensitive: Boolean
    val isSelected: Boolean
    val type: ShareIdentifierType
    val isSelectable: Boolean

    val icon: ImageVector

    val displayContent: String

    data class ShareIdentifierTextUiItem(
        override val id: ShareIdentifierId,
        override val label: String,
        override val sensitive: Boolean,
        override val isSelected: Boolean,
        override val type: ShareIdentifierType,
        val content: String
    ) : ShareIdentifierUiItem {
        /**
         * The when has no else branch, so adding a ShareIdentifierType value stops compiling until
         * it gets an icon here and a branch in displayContent.
         */
        override val icon: ImageVector =
            when (type) {
                ShareIdentifierType.ALIAS -> Icons.Rounded.Group
                ShareIdentifierType.FIRST_NAME -> K_2.a()
                ShareIdentifierType.LAST_NAME -> Q_2.a()
                ShareIdentifierType.PHONE -> n_2.a()
                ShareIdentifierType.PASSWORD -> M_2.a()
                ShareIdentifierType.EMAIL -> Y_2.a()
                ShareIdentifierType.USERNAME -> n0_2.a()
                // PERSONAL_NUMBER reuses the FIRST_NAME icon.
                ShareIdentifierType.PERSONAL_NUMBER -> K_2.a()
                ShareIdentifierType.CREDIT_CARD -> j_2.a()
                ShareIdentifierType.DOCUMENT_NUMBER -> a_2.a()
                ShareIdentifierType.DRIVER_LICENSE -> h0_2.a()
                ShareIdentifierType.PIN -> f_2.a()
                ShareIdentifierType.ZIP_CODE, ShareIdentifierType.CITY, ShareIdentifierType.COUNTRY -> S_2.a()
            }

        /**
         * Only these eight types can be selected; PHONE, CREDIT_CARD, PIN, DRIVER_LICENSE and the
         * location parts never can.
         */
        override val isSelectable: Boolean =
            when (type) {
                ShareIdentifierType.PASSWORD,
                ShareIdentifierType.ALIAS,
                ShareIdentifierType.USERNAME,
                ShareIdentifierType.EMAIL,
                ShareIdentifierType.PERSONAL_NUMBER,
                ShareIdentifierType.DOCUMENT_NUMBER,
                ShareIdentifierType.FIRST_NAME,
                ShareIdentifierType.LAST_NAME -> true

                else -> false
            }

        /**
         * A getter, not a stored value, so masking and formatting run again on each read.
         */
        override val displayContent: String
            get() =
                when (type) {
                    ShareIdentifierType.PASSWORD,
                    ShareIdentifierType.USERNAME,
                    ShareIdentifierType.PERSONAL_NUMBER,
                    ShareIdentifierType.CREDIT_CARD,
                    ShareIdentifierType.DOCUMENT_NUMBER,
                    ShareIdentifierType.PIN,
                    ShareIdentifierType.DRIVER_LICENSE,
                    -> {
                        // Masking applies only to these types; PHONE is formatted and names or
                        // email are shown in full whatever sensitive says.
                        if (sensitive) {
                            content.maskShortPreview()
                        } else {
                            content
                        }
                    }

                    ShareIdentifierType.PHONE -> content.formatPhoneNumber()

                    ShareIdentifierType.FIRST_NAME,
                    ShareIdentifierType.LAST_NAME,
                    ShareIdentifierType.ALIAS,
                    ShareIdentifierType.EMAIL,
                    -> {
                        content
                    }

                    // Location parts show no text content
                    ShareIdentifierType.ZIP_CODE,
                    ShareIdentifierType.CITY,
                    ShareIdentifierType.COUNTRY,
                    -> ""
                }
    }

    /**
     * The type field is stored as given; the icon, selectability and text do not depend on it.
     */
    data class ShareIdentifierAddressUiItem(
        override val id: ShareIdentifierId,
        override val label: String,
        override val sensitive: Boolean,
        override val isSelected: Boolean,
        override val type: ShareIdentifierType,
        val content: Address
    ) : ShareIdentifierUiItem {
        override val icon: ImageVector = S_2.a()

        override val isSelectable: Boolean = true

        override val displayContent: String
            get() =
                if (sensitive) {
                    // The whole joined address is masked as one string.
                    content.fullAddress.maskShortPreview()
                } else {
                    content.fullAddress
                }
    }

    /**
     * The secret is never shown: displayContent is always empty, while the item stays selectable.
     */
    data class ShareIdentifierTotpUiItem(
        override val id: ShareIdentifierId,
        override val label: String,
        override val sensitive: Boolean,
        override val isSelected: Boolean,
        override val type: ShareIdentifierType,
        val totpSecret: TotpSecret
    ) : ShareIdentifierUiItem {
        override val icon: ImageVector = f0_2.a()

        override val isSelectable: Boolean = true

        override val displayContent: String
            get() = ""
    }
}
