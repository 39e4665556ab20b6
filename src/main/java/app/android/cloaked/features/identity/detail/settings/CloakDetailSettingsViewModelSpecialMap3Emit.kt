/*
 * Turns each emitted cloak into a contact flag.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Null fails an is check, so a cloak with only a CloakedPhoneNumber still yields true.
 */
internal fun Flow<Cloak>.mapToHasContact() =
    map { identity -> identity.email is CloakedEmail || identity.phoneNumber is CloakedPhoneNumber }
