/*
 * Converts the network limits into the domain entity, turning each null count into 0.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.UserLimitations

fun UserLimitationsDTO.toUserLimitations(): UserLimitations = UserLimitations(
    usedPhoneNumbers = this.usedPhoneNumbers ?: 0,
    maxPhoneNumbers = this.maxPhoneNumbers ?: 0
)
