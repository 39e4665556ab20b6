/*
 * Models one identity as an immutable record: a name and colors for display, up to four
 * identifiers (phone, email, password, card), and metadata such as contacts, tags and sharing
 * data. Value semantics are written by hand. equals and hashCode both cover all 28 constructor
 * fields, so instances with matching fields behave as the same key in sets and maps. copyWithId
 * clones a record under a new id. isEmpty is fixed when the object is built. displayName is worked
 * out on every read and falls back to the creation time when the name is empty.
 */
package app.android.cloaked.domain.entities

import app.android.cloaked.common.formatDateTime
import app.android.cloaked.domain.entities.cards.CloakedCard

import java.time.LocalDateTime
import java.util.Date

/**
 * Classe que representa um cloak.
 * Agrupa informações relacionadas a uma identidade virtual.
 *
 * Características de um Cloak:
 * - Um nome que o identifica
 * - Uma thumbnail (emoji/logo) e cores correspondentes
 * - Diferentes tipos de identificadores:
 *   - Número de telefone (opcional)
 *   - Email (opcional)
 *   - Cartão virtual (opcional)
 *
 * @param id ID único do cloak
 * @param name Nome identificador do cloak
 * @param thumbnail Informações para representação visual
 * @param updatedAt Data/hora da última atualização
 * @param createdAt Data/hora da criação
 * @param primaryColor Cor primária em formato hex
 * @param secondaryColor Cor secundária em formato hex
 * @param brandColor Cor principal/brand em formato hex
 * @param phoneNumber Identificador de telefone opcional
 * @param email Identificador de email opcional
 * @param password Senha associada ao cloak
 * @param websiteUrl Referência opcional a um website
 * @param cloakedCard Cartão virtual associado
 */
class Cloak(
    val id: Long,
    val name: String,
    val thumbnail: CloakThumbnail,
    val updatedAt: LocalDateTime,
    val createdAt: LocalDateTime,
    val primaryColor: String,
    val secondaryColor: String,
    val brandColor: String,
    val phoneNumber: PhoneNumberIdentifier?,
    val email: EmailIdentifier?,
    val password: CloakPassword?,
    val cloakedCard: CloakedCard? = null,
    val websiteUrl: String?,
    val username: String? = null,
    val tags: List<String> = listOf(),
    val appRef: String? = null,
    val unreadCount: Int = 0,
    val isProtected: Boolean = false,
    val favorite: Boolean = false,
    val activityUpdateAt: Date? = null,
    val emailContacts: List<String>,
    val phoneContacts: List<String>,
    val isMuted: Boolean = false,
    val replacePhoneNumber: Boolean = false,
    val notes: String? = null,
    val totpSecret: TotpSecretData? = null,
    val customFields: List<IdentityCustomField> = listOf(),
    val share: IdentitySharedData?
) {
    /**
     * Evaluated once during construction; that is safe because every field it reads is a val. It
     * is true only when all four identifiers are null. websiteUrl, username, notes and the other
     * fields do not count, so a cloak holding only notes still reports empty.
     */
    val isEmpty: Boolean = phoneNumber == null && email == null && password == null && cloakedCard == null
    /**
     * This is a getter with no backing field, so the fallback is rebuilt from createdAt on each
     * access.
     */
    val displayName: String
        get() {
            var displayName = name
            // Only a zero-length name triggers the fallback. A name of spaces is returned
            // unchanged.
            if (displayName.isEmpty())
                // Combines two formatDateTime calls, one with pattern "M/d/yy" for the date and
                // one with "hh:mm a" for the 12-hour time, inside a "(created … at …)" label.
                displayName = "(created ${createdAt.formatDateTime("M/d/yy")} at ${createdAt.formatDateTime("hh:mm a")})"

            return displayName
        }

    /**
     * Passes every other field through unchanged. The lists and nested objects are shared by
     * reference with the original, not duplicated. If a field is added to the constructor, it must
     * be added here, or the copy silently takes its default.
     */
    fun copyWithId(newId: Long) = Cloak(
        id = newId,
        name = this.name,
        thumbnail = this.thumbnail,
        updatedAt = this.updatedAt,
        createdAt = this.createdAt,
        primaryColor = this.primaryColor,
        secondaryColor = this.secondaryColor,
        brandColor = this.brandColor,
        phoneNumber = this.phoneNumber,
        email = this.email,
        password = this.password,
        cloakedCard = this.cloakedCard,
        websiteUrl = this.websiteUrl,
        username = this.username,
        tags = this.tags,
        appRef = this.appRef,
        unreadCount = this.unreadCount,
        isProtected = this.isProtected,
        favorite = this.favorite,
        activityUpdateAt = this.activityUpdateAt,
        emailContacts = this.emailContacts,
        phoneContacts = this.phoneContacts,
        isMuted = this.isMuted,
        replacePhoneNumber = this.replacePhoneNumber,
        notes = this.notes,
        totpSecret = this.totpSecret,
        customFields = this.customFields,
        share = this.share
    )

    /**
     * Compares every field, including updatedAt, unreadCount and the contact lists. Two records
     * with the same id but a different timestamp or unread count are therefore unequal. Nested
     * values use their own equals, and the List fields compare element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Cloak) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (thumbnail != other.thumbnail) return false
        if (updatedAt != other.updatedAt) return false
        if (createdAt != other.createdAt) return false
        if (primaryColor != other.primaryColor) return false
        if (secondaryColor != other.secondaryColor) return false
        if (brandColor != other.brandColor) return false
        if (phoneNumber != other.phoneNumber) return false
        if (email != other.email) return false
        if (password != other.password) return false
        if (cloakedCard != other.cloakedCard) return false
        if (websiteUrl != other.websiteUrl) return false
        if (username != other.username) return false
        if (tags != other.tags) return false
        if (appRef != other.appRef) return false
        if (unreadCount != other.unreadCount) return false
        if (isProtected != other.isProtected) return false
        if (favorite != other.favorite) return false
        if (activityUpdateAt != other.activityUpdateAt) return false
        if (emailContacts != other.emailContacts) return false
        if (phoneContacts != other.phoneContacts) return false
        if (isMuted != other.isMuted) return false
        if (replacePhoneNumber != other.replacePhoneNumber) return false
        if (notes != other.notes) return false
        if (totpSecret != other.totpSecret) return false
        if (customFields != other.customFields) return false
        if (share != other.share) return false

        return true
    }

    /**
     * Must stay consistent with equals, so any field added to one has to be added to the other. It
     * is built as a base-31 polynomial, with null optionals contributing 0. unreadCount is added
     * as its raw Int, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + thumbnail.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + primaryColor.hashCode()
        result = 31 * result + secondaryColor.hashCode()
        result = 31 * result + brandColor.hashCode()
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + (cloakedCard?.hashCode() ?: 0)
        result = 31 * result + (websiteUrl?.hashCode() ?: 0)
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        result = 31 * result + (appRef?.hashCode() ?: 0)
        result = 31 * result + unreadCount
        result = 31 * result + isProtected.hashCode()
        result = 31 * result + favorite.hashCode()
        result = 31 * result + (activityUpdateAt?.hashCode() ?: 0)
        result = 31 * result + emailContacts.hashCode()
        result = 31 * result + phoneContacts.hashCode()
        result = 31 * result + isMuted.hashCode()
        result = 31 * result + replacePhoneNumber.hashCode()
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (totpSecret?.hashCode() ?: 0)
        result = 31 * result + customFields.hashCode()
        result = 31 * result + (share?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints every field by delegating to each nested value's own toString.
        return "Cloak(id=$id, name=$name, thumbnail=$thumbnail, updatedAt=$updatedAt, createdAt=$createdAt, primaryColor=$primaryColor, secondaryColor=$secondaryColor, brandColor=$brandColor, phoneNumber=$phoneNumber, email=$email, password=$password, cloakedCard=$cloakedCard, websiteUrl=$websiteUrl, username=$username, tags=$tags, appRef=$appRef, unreadCount=$unreadCount, isProtected=$isProtected, favorite=$favorite, activityUpdateAt=$activityUpdateAt, emailContacts=$emailContacts, phoneContacts=$phoneContacts, isMuted=$isMuted, replacePhoneNumber=$replacePhoneNumber, notes=$notes, totpSecret=$totpSecret, customFields=$customFields, share=$share)"
    }


    /**
     * SAMPLE is a fixed instance with id 100. It is built once, when the companion object is first
     * initialized.
     */
    companion object {
        /**
         * Exposes SAMPLE to Java as a plain static field instead of through a getter.
         */
        @JvmField
        val SAMPLE = Cloak(
            id = 100,
            name = "Test Cloak",
            thumbnail = CloakThumbnail(
                emoji = "",
                logoUrl = ""
            ),
            updatedAt = LocalDateTime.now(),
            createdAt = LocalDateTime.now(),
            primaryColor = "#A7EBEF",
            secondaryColor = "#5A9893",
            brandColor = "",
            phoneNumber = CustomPhoneNumber(
                number = "12345678",
                updatedAt = null
            ),
            email = CustomEmail(
                address = "test@mail.com",
                updatedAt = null
            ),
            password = CloakPassword(
                value = "r8yn39r8"
            ),
            websiteUrl = "https://www.website.com",
            emailContacts = listOf(
                "test.gmail.com",
                "john.doe.red.wolf.go@test.com",
                "random.wolf@test.com",
            ),
            phoneContacts = listOf(
                "10393043944",
                "10393043948",
                "10393043944",
            ),
            share = null
        )
    }
}
