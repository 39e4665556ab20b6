/*
 * Plain JUnit tests of the domain entities' own logic, run without a Robolectric runner. They
 * cover stored-value lookups and their fallbacks, the fixed ShareIdentifierType ordering,
 * cent-based money, subscription activity windows, pairing cloaks with unread counts, the fallback
 * name of an unnamed cloak, and the JSON keys that the app's Gson writes for two reply requests.
 * Each test builds its inputs directly and asserts on the returned values.
 */
package app.android.cloaked.domain.entities

import app.android.cloaked.di.modules.NetworkModule
import app.android.cloaked.domain.entities.cards.Currency
import app.android.cloaked.domain.entities.cards.MonetaryValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDateTime
import java.time.ZonedDateTime

class DomainEntitiesTest {

    @Test
    fun storedValuesReadBackToTheirConstantsAndUnknownOnesFallBack() {
        // A round trip over every constant: fromValue must map each constant's own value back to
        // that constant, so two constants that share a value would fail here.
        ContactStatus.entries.forEach { assertEquals(it, ContactStatus.fromValue(it.value)) }
        assertEquals(ContactStatus.UNKNOWN, ContactStatus.fromValue(null))
        assertEquals(ContactStatus.UNKNOWN, ContactStatus.fromValue("nonsense"))
        // The fallbacks differ by type: AddressType falls back to Other, CommunicationSendRule to
        // Push on null, and CloakedCardCollectionsStatus to null, so callers of that last lookup
        // have to handle a missing result.
        assertEquals(AddressType.Other, AddressType.fromValue("nonsense"))
        assertEquals(CommunicationSendRule.Push, CommunicationSendRule.fromString(null))
        assertEquals(EncryptionVersion.V2, EncryptionVersion.fromValue(2))
        assertNull(CloakedCardCollectionsStatus.fromValue("nonsense"))
        // The abbreviation lookup is given lowercase input and must still resolve it.
        assertEquals(UserCountry.USA, UserCountry.fromAbbreviation("us"))
        assertEquals(UserCountry.UNKNOWN, UserCountry.fromValue(""))
    }

    @Test
    fun sharedTotpItemsAreTheTypesAtOrdinals13And14() {
        // The shared payload parser tells TOTP items apart by these two ordinals.
        assertEquals(ShareIdentifierType.TotpURL, ShareIdentifierType.entries[13])
        assertEquals(ShareIdentifierType.TotpSecret, ShareIdentifierType.entries[14])
        // from takes the snake_case wire name, which is a separate lookup from the ordinal
        // positions checked above.
        assertEquals(ShareIdentifierType.TotpSecret, ShareIdentifierType.from("totp_secret"))
    }

    @Test
    fun moneyIsParsedToCentsAndRejectsFractionsOfACent() {
        // MonetaryValue holds a whole number of cents: "0.29" parses to 29, while a third decimal
        // place makes parse return null instead of rounding.
        assertEquals(MonetaryValue(29, Currency.UsDollar), MonetaryValue.parse("0.29"))
        assertNull(MonetaryValue.parse("1.234"))
        assertNull(MonetaryValue.parse(""))
        // 1205 cents prints as $12.05, so the cents part keeps its leading zero.
        assertEquals("$12.05", MonetaryValue(1205, Currency.UsDollar).format())
        // Subtraction may go below zero: 100 − 150 gives −50 cents and is not clamped.
        assertEquals(MonetaryValue(-50, Currency.UsDollar), MonetaryValue(100, Currency.UsDollar) - MonetaryValue(150, Currency.UsDollar))
    }

    @Test
    fun subscriptionIsActiveWhilePaidOrInTrialAndNeedsRenewalOnceItRunsOut() {
        val info = SubscriptionInfo(SubscriptionPlatform.GooglePlay, "Annual")
        // One day on either side of now keeps every comparison with the current time well clear of
        // the moment the test runs.
        val past = ZonedDateTime.now().minusDays(1)
        val future = ZonedDateTime.now().plusDays(1)
        // Canceled stays active only until its end passes. New is active before its date and needs
        // renewal after it. A New with no date never needs renewal, while an Expired with no date
        // always does.
        assertTrue(UserSubscription.Paid(info).isActive())
        assertTrue(UserSubscription.Canceled(info, future).isActive())
        assertFalse(UserSubscription.Canceled(info, past).isActive())
        assertTrue(UserSubscription.New(future).isActive())
        assertFalse(UserSubscription.New(future).needsRenewal())
        assertTrue(UserSubscription.New(past).needsRenewal())
        assertFalse(UserSubscription.New(null).needsRenewal())
        assertTrue(UserSubscription.Expired(null).needsRenewal())
        assertFalse(UserSubscription.Unknown.isActive())
    }

    @Test
    fun cloaksArePairedWithTheirUnreadCountsOrNone() {
        // copyWithId gives a second cloak that differs only in its id, so counts can only be
        // matched to cloaks by identityId.
        val other = Cloak.SAMPLE.copyWithId(7)
        val counts = listOf(UnreadCount(identityId = 7, all = 3, email = 1, message = 1, call = 1, requests = 0))
        val zipped = listOf(Cloak.SAMPLE, other).zipWithUnreadCounts(counts)
        // SAMPLE has no entry in the count list, yet it keeps its place with an all-zero count
        // instead of being dropped; the result follows the order of the input list.
        assertEquals(0, zipped[0].unreadCount.all)
        assertEquals(3, zipped[1].unreadCount.all)
    }

    @Test
    fun unnamedCloakIsShownByItsCreationTime() {
        // With an empty name, the display name falls back to the creation time in
        // month/day/two-digit-year form with a 12-hour clock, so 14:07 reads as 02:07 PM.
        val created = LocalDateTime.of(2024, 3, 5, 14, 7)
        val cloak = Cloak(
            id = 1, name = "", thumbnail = CloakThumbnail(emoji = "", logoUrl = ""),
            updatedAt = created, createdAt = created, primaryColor = "", secondaryColor = "", brandColor = "",
            phoneNumber = null, email = null, password = null, websiteUrl = null,
            emailContacts = listOf(), phoneContacts = listOf(), share = null,
        )
        assertEquals("(created 3/5/24 at 02:07 PM)", cloak.displayName)
        // A cloak whose text fields are blank and whose contact fields are null or empty counts as
        // empty.
        assertTrue(cloak.isEmpty)
    }

    @Test
    fun onlyOtpauthUrlsCarryTheirOwnTotpSettings() {
        assertTrue(TotpSecret("otpauth://totp/Acme?secret=ABC").isOtpauthUrl())
        assertFalse(TotpSecret("JBFHX9CSUMMI2IFV").isOtpauthUrl())
    }

    @Test
    fun plainTextEmailReplyIsSentUnderTheTextAndOriginalTextKeys() {
        // Serializing through the declared base type EmailReplyRequest checks that the subtype's
        // fields are still written, under snake_case keys from the app's Gson setup. The exact
        // string also fixes the key order.
        val json = NetworkModule().createGson().toJson(EmailReplyTextRequest("Dinner", "See you at 8", "Dinner?"), EmailReplyRequest::class.java)
        assertEquals("""{"subject":"Dinner","text":"See you at 8","original_text":"Dinner?"}""", json)
    }

    @Test
    fun messageReplyIsSentUnderTheTextKey() {
        // An empty attachment list is written as an empty media array, not left out.
        val json = NetworkModule().createGson().toJson(ActivityMessageReply("On my way", emptyList()))
        assertEquals("""{"text":"On my way","media":[]}""", json)
    }
}
