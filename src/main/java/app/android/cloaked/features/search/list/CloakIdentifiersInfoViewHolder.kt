/*
 * Turns one Cloak into up to four identifier rows (email, phone, password and username), built
 * once in init when the holder is constructed. Each row carries the cloak id and name, a type and
 * an isCloaked flag. A missing identifier still takes a slot, as a null entry. Equality and
 * hashing depend only on cloak, because identifiers is declared in the class body.
 */
package app.android.cloaked.features.search.list

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.features.common.CloakIdentifierType

data class CloakIdentifiersInfoViewHolder(
  val cloak: Cloak,
) {

  /**
   * init leaves exactly four entries here, in the order email, phone, password, username. A null
   * entry means the cloak lacks that identifier, because the list built in init is added without
   * filtering out nulls.
   */
  val identifiers = arrayListOf<IdentifierViewHolder?>()

  companion object {
    val DEFAULT = CloakIdentifiersInfoViewHolder(
      cloak = Cloak.SAMPLE,
    )
  }


  /**
   * This must come after the identifiers declaration, because property initializers and init
   * blocks run in declaration order.
   */
  init {
    val cloakedEmail = cloak.email
    val cloakedPhone = cloak.phoneNumber
    val cloakedPassword = cloak.password
    val username = cloak.username
    val displayName = cloak.displayName
    // isCloaked is true for the email only when it is a CloakedEmail, and for the phone only when
    // it is a CloakedPhoneNumber. For the password it follows hasId(), and the username is always
    // false.
    val idsToAdd = listOf(
      cloakedEmail?.let {
        IdentifierViewHolder(
          cloakId = cloak.id,
          identifierType = CloakIdentifierType.CloakedEmail,
          isCloaked = cloakedEmail is CloakedEmail,
          identifierValue = it.emailAddress,
          cloakNameValue = cloak.name,
        )
      },
      cloakedPhone?.let {
        IdentifierViewHolder(
          cloakId = cloak.id,
          identifierType = CloakIdentifierType.CloakedPhone,
          isCloaked = cloakedPhone is CloakedPhoneNumber,
          identifierValue = it.number,
          cloakNameValue = cloak.name,
        )
      },
      cloakedPassword?.let {
        IdentifierViewHolder(
          cloakId = cloak.id,
          identifierType = CloakIdentifierType.CloakedPassword,
          isCloaked = cloakedPassword.hasId(),
          identifierValue = it.value,
          cloakNameValue = cloak.name,
        )
      },
      username?.let {
        IdentifierViewHolder(
          cloakId = cloak.id,
          identifierType = CloakIdentifierType.Username,
          isCloaked = false,
          identifierValue = it,
          cloakNameValue = cloak.name,
        )
      },
    )

    identifiers.addAll(idsToAdd)
  }
}
