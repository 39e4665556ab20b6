/*
 * Defines a Realm-stored identity record that groups its optional cloaked phone, email, card,
 * stored password, autofill, share and TOTP objects with display settings, tags and contact lists.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

public class RmIdentity : RealmObject {
  /**
   * Realm primary key; it stays 0 unless set before insert, so each stored identity needs its own
   * id.
   */
  @PrimaryKey
  public var id: Long = 0

  public var cloakedPhone: RmCloakedPhone? = null

  /**
   * Nullable but defaulting to an empty string, as appRef does, so unset and null are separate
   * states.
   */
  public var websiteURL: String? = ""

  public var appRef: String? = ""

  public var nickName: String? = null

  public var color: String? = null

  public var emoji: String? = null

  public var cloakedEmail: RmCloakedEmail? = null

  public var cloakedCard: RmCloakedCard? = null

  public var storedPassword: RmStorePassword? = null

  public var storedAutoFill: RmIdentityAutofill? = null

  public var share: RmIdentityShareData? = null

  /**
   * Both timestamps default to the moment the object is constructed.
   */
  public var createdAt: RealmInstant = RealmInstant.now()

  public var updatedAt: RealmInstant = RealmInstant.now()

  /**
   * Lists start empty, never null.
   */
  public var tags: RealmList<String> = realmListOf()

  public var logoURL: String = ""

  public var isProtected: Boolean = false

  public var favorite: Boolean = false

  public var secondaryColor: String = ""

  public var brandColor: String = ""

  public var replaceNumber: Boolean = false

  public var emailContacts: RealmList<String> = realmListOf()

  public var phoneContacts: RealmList<String> = realmListOf()

  public var isMuted: Boolean = false

  public var customFields: RealmList<RmIdentityCustomField> = realmListOf()

  public var totpSecret: RmTotpSecret? = null
}
