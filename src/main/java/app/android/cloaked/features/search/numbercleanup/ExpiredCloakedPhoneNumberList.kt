package app.android.cloaked.features.search.numbercleanup

import android.os.Parcelable

import app.android.cloaked.domain.entities.ExpiredCloakedPhoneNumber

import kotlinx.parcelize.Parcelize

/**
 * ExpiredCloakedPhoneNumberList wraps the data with metadata.
 *
 * hasMoreData: tells if there is more data to be loaded
 */
@Parcelize
data class ExpiredCloakedPhoneNumberList(
    val hasMoreData: Boolean,
    val data: List<ExpiredCloakedPhoneNumber>
) : Parcelable
