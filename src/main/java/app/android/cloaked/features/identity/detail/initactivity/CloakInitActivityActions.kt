/*
 * Declares no members, so CloakDetailInitActivityViewModel gains no obligations by implementing
 * it.
 */
package app.android.cloaked.features.identity.detail.initactivity

interface CloakInitActivityActions {
}
