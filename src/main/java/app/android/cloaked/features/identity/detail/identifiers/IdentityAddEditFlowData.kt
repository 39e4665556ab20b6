/*
 * Sealed root for add/edit sheet payloads, each required to be Parcelable.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.os.Parcelable

sealed class IdentityAddEditFlowData : Parcelable
