/*
 * Wraps a list of strings as a Parcelable, so Android components can pass it in a Bundle or
 * Intent.
 */
package app.android.cloaked.features.activity.detail.files.listing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class S3UrlList(val list: List<String>) : Parcelable
