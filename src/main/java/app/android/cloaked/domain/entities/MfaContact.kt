/*
 * Empty sealed marker type; its implementations must be declared in this module.
 */
package app.android.cloaked.domain.entities

sealed interface MfaContact {
}
