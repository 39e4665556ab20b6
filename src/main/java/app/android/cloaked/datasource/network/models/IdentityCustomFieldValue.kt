/*
 * Sealed marker type, so the set of custom field value variants, such as the text value, is fixed
 * at compile time.
 */
package app.android.cloaked.datasource.network.models

sealed interface IdentityCustomFieldValue
