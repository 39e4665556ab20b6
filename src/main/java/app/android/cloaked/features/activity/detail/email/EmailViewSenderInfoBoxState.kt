/*
 * A private factory; each call creates a new state holding false.
 */
package app.android.cloaked.features.activity.detail.email

import androidx.compose.runtime.mutableStateOf

private val EmailViewSenderInfoBoxState = { mutableStateOf(value = false) }
