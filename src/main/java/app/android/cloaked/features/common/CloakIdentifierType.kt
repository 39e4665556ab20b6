package app.android.cloaked.features.common

/**
 * Kind of identifier that can be generated for an identity; path is the identifier_type segment of
 * the identity API. Analytics and the identifiers info sheet read the ordinal (phone, email,
 * password, username first), so keep the order.
 */
enum class CloakIdentifierType(val path: String) {
    CloakedPhone("phone"),
    CloakedEmail("email"),
    CloakedPassword("password"),
    Username("username"),
    CloakedCard("card"),
    TOTP("totp"),
}
