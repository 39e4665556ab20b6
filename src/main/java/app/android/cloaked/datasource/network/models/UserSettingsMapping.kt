/*
 * Converts the network settings DTO to the domain UserSettings through
 * EmailAddressFormat.fromValue, exposed to Java as UserSettingsDTOKt.
 */
@file:JvmName("UserSettingsDTOKt")

package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.EmailAddressFormat
import app.android.cloaked.domain.entities.UserSettings

fun UserSettingsDTO.toUserSettings() = UserSettings(
    emailAddressFormat = EmailAddressFormat.fromValue(emailAddressFormat)
)
