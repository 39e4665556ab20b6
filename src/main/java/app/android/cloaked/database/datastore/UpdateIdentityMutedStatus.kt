package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentity
import io.realm.kotlin.MutableRealm

/**
 * Muting also disables the linked phone and email, and unmuting re-enables them. A missing link is
 * skipped.
 */
internal class UpdateIdentityMutedStatus(
    private val muted: Boolean
) : (MutableRealm, RmIdentity) -> Unit {
    override fun invoke(realm: MutableRealm, identity: RmIdentity) {
        identity.isMuted = muted

        // Enable or disable the linked phone and email based on mute status
        identity.cloakedPhone?.enabled = !muted
        identity.cloakedEmail?.enabled = !muted
    }
}
