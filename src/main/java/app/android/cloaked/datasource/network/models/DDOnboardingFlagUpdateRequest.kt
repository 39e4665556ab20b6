/*
 * Marker type with no members, serialized through its concrete class's fields.
 */
package app.android.cloaked.datasource.network.models

interface DDOnboardingFlagUpdateRequest
