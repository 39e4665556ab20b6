/*
 * Parcelable pair of username and password, passed between Android components as one value.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginCredentials(
    val username: String,
    val password: String,
) : Parcelable
