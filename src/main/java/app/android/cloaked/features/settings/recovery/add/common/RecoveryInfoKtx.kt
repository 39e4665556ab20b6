/*
 * Flags that decide which recovery actions an email or phone entry offers.
 */
package app.android.cloaked.features.settings.recovery.add.common

import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone

/**
 * Which actions the recovery actions sheet offers for an entry: make-primary for a verified
 * secondary one, verify for an unverified one.
 */
fun PersonalEmail.isNotPrimaryAndVerified(): Boolean = verified && !primary

/**
 * The email and phone versions apply the same rules, so change them together.
 */
fun PersonalEmail.isUnverified(): Boolean = !verified

fun PersonalPhone.isNotPrimaryAndVerified(): Boolean = verified && !primary

fun PersonalPhone.isUnverified(): Boolean = !verified
