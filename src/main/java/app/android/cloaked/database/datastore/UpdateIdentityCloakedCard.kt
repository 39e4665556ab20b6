/*
 * Update step, invoked with the open MutableRealm during a write, that sets or clears the
 * identity's linked cloaked card.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.copyToRealmUpdating
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.database.model.toRealmCard
import app.android.cloaked.domain.entities.cards.CloakedCard
import io.realm.kotlin.MutableRealm

internal class UpdateIdentityCloakedCard(
    private val card: CloakedCard?
) : (MutableRealm, RmIdentity) -> Unit {
    override fun invoke(realm: MutableRealm, identity: RmIdentity) {
        // A null card unlinks the card; otherwise the converted card is copied into the realm and
        // that copy is linked.
        identity.cloakedCard = card?.let {
            realm.copyToRealmUpdating(it.toRealmCard())
        }
    }
}
