/*
 * Round-trips shared items through toItemDtos, Gson and IdentitySharedItemParsing.parseSharedItem,
 * then reads a hand-written item whose type string the parser doesn't know. Text, address and TOTP
 * items must each come back equal to what was written, so every field has to survive the DTO form.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.AddressType
import app.android.cloaked.domain.entities.IdentitySharedItem.IdentitySharedAddressItem
import app.android.cloaked.domain.entities.IdentitySharedItem.IdentitySharedTextItem
import app.android.cloaked.domain.entities.IdentitySharedItem.IdentitySharedTotpItem
import app.android.cloaked.domain.entities.ShareIdentifierId
import app.android.cloaked.domain.entities.ShareIdentifierType
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.domain.entities.TotpSecretData
import app.android.cloaked.domain.entities.TotpSecretId
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class IdentitySharedItemParsingTest {

    @Test
    fun `shared items written as DTOs read back as text, address and TOTP items`() {
        val address = Address(AddressType.Work, "1 Main St", "4B", "Springfield", "IL", "62701", "US")
        val items = listOf(
            IdentitySharedTextItem(ShareIdentifierId("name"), "Name", false, ShareIdentifierType.Name, "Ada"),
            IdentitySharedAddressItem(ShareIdentifierId("addr"), "Office", true, ShareIdentifierType.Address, address),
            IdentitySharedTotpItem(
                ShareIdentifierId("totp"), "2FA", true, ShareIdentifierType.TotpSecret,
                TotpSecretData(TotpSecretId("totp"), TotpSecret("JBFHX9CSUMMI2IFV")),
            ),
        )

        // toItemDtos gives the wire form, and Gson turns it into the JSON text parseSharedItem
        // reads.
        val parsed = IdentitySharedItemParsing.parseSharedItem(Gson().toJson(items.toItemDtos()))

        // List equality covers order and subtype, so a reordered list or an address read back as
        // text would fail.
        assertEquals(items, parsed)
    }

    @Test
    fun `an unknown type string is read as a text item`() {
        // hobby matches no type the parser knows.
        val parsed = IdentitySharedItemParsing.parseSharedItem("""[{"i":"x","l":"Misc","s":false,"t":"hobby","v":"chess"}]""")

        // The unknown type falls back to ShareIdentifierType.Text, and its value is kept as the
        // text rather than dropped.
        assertEquals(listOf(IdentitySharedTextItem(ShareIdentifierId("x"), "Misc", false, ShareIdentifierType.Text, "chess")), parsed)
    }
}
