package app.android.cloaked.database.model

import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.domain.entities.TotpSecretData
import app.android.cloaked.domain.entities.TotpSecretId
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * A stored TOTP secret, keyed by the id of the field or shared item that carries it.
 */
class RmTotpSecret : RealmObject {
    @PrimaryKey
    var id: String = ""
    var secret: String = ""
}

fun TotpSecretData.toRmTotpSecret(): RmTotpSecret = RmTotpSecret().apply {
    id = this@toRmTotpSecret.id.value
    secret = this@toRmTotpSecret.secret.value
}

fun RmTotpSecret.toTotpSecretData(): TotpSecretData = TotpSecretData(TotpSecretId(id), TotpSecret(secret))
