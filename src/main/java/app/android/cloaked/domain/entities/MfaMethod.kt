/*
 * Sealed Parcelable base: each subclass passes its MfaMethodType up through this constructor.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable

sealed class MfaMethod(open val method: MfaMethodType) : Parcelable
