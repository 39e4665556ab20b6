/*
 * Returns true when at least one of the cloaked email or phone flags is set.
 */
package app.android.cloaked.features.identity.detail.identifiers

internal fun hasAnyCloakedData(hasCloakedEmail: Boolean, hasCloakedPhoneNumber: Boolean): Boolean {
    return hasCloakedEmail || hasCloakedPhoneNumber
}
