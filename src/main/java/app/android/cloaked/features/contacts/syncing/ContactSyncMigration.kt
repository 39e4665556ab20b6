/*
 * Runs one-time upgrades of contact sync data on the device, stepping a stored schema version up
 * to a fixed target. migrateIfNeeded first requires contacts permission and sync enabled, then
 * runs each version's step in order and stops at the first failure. The only step, version zero to
 * one, looks up device contacts whose display name is one of three localized strings and whose
 * number is among the repository's cloaked phones, then deletes them. Settings are cleared only
 * after every step succeeds.
 */
package app.android.cloaked.features.contacts.syncing

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import android.content.Context
import android.telephony.PhoneNumberUtils
import app.android.cloaked.R
import app.android.cloaked.datasource.database.preferences.ContactsSettingsPreferences
import app.android.cloaked.datasource.database.preferences.DefaultContactsSettingsPreferences
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.utils.coroutines.CoroutineDispatcherProvider
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import app.android.cloaked.utils.ui.ext.hasContactsPermissions
import contacts.ContactFilter
import contacts.ContactsInteractor
import contacts.and
import contacts.equal
import contacts.execute
import contacts.inList
import contacts.or
import java.util.Locale

/**
 * Target version; a step numbered N upgrades data from N-1 to N.
 */
private const val CURRENT_SCHEMA_VERSION: Int = 1

public class ContactSyncMigration @Inject constructor(
  contactsSettingsPreferences: DefaultContactsSettingsPreferences,
  @ApplicationContext appContext: Context,
  contactsInteractor: ContactsInteractor,
  dispatcherProvider: DefaultCoroutineDispatcherProvider,
  contactRepository: ContactRepository,
) {
  private val settingsPreferences: ContactsSettingsPreferences = contactsSettingsPreferences

  private val appContext: Context = appContext

  private val contactsInteractor: ContactsInteractor = contactsInteractor

  private val dispatcherProvider: CoroutineDispatcherProvider = dispatcherProvider

  private val contactRepository: ContactRepository = contactRepository

  public suspend fun migrateIfNeeded(): Boolean {
    // Returning false here changes no stored setting, so a later call can try again.
    if (!appContext.hasContactsPermissions()) {
      return false
    } else {
      val isSyncEnabled = settingsPreferences.isSyncEnabled

      if (!isSyncEnabled) {
        return false
      } else {
        // If the stored version is above the target, check throws IllegalStateException rather
        // than returning false.
        val contactsVersion = settingsPreferences.getContactsVersion()

        // Ensure that our current schema version is not lower than the existing version
        check(CURRENT_SCHEMA_VERSION >= contactsVersion) {
          "Schema version should not be lower than existing version"
        }

        // Increment the schema version until we reach the CURRENT_SCHEMA_VERSION
        var existingVersion = contactsVersion

        // Stored 0: the loop runs once with existingVersion 1. Stored 1: no step runs, but
        // settings are still cleared and true is returned.
        while (existingVersion < CURRENT_SCHEMA_VERSION) {
          existingVersion++

          val migrationSuccessful = when (existingVersion) {
            // Versions with no step of their own count as successful.
            1 -> versionZeroToOneMigration()
            else -> true
          }

          // Settings stay uncleared, so the stored version is kept for a retry.
          if (!migrationSuccessful) {
            // Terminate early in case of error
            return false
          }
        }

        // Clear contact sync preferences after successful migration operations
        settingsPreferences.clearContactsSettings()
        return true
      }
    }
  }

  private suspend fun versionZeroToOneMigration(): Boolean {
    val contactsResult = contactRepository.getPhoneContacts()
    // A failed repository read aborts the step without touching device contacts.
    if (contactsResult.isFailure) {
      return false
    }

    // Numbers are formatted with the US region; Android returns null for numbers it cannot format.
    val cloakedPhones = contactsResult.getOrThrow().map { phoneContact ->
      PhoneNumberUtils.formatNumberToE164(phoneContact.cloakedContactPhone, Locale.US.country)
    }

    val findResult = contactsInteractor.query().apply {
      where {
        val defaultNameFilter = ContactFilter.Name.DisplayName equal appContext.getString(R.string.contact_name_cloaked)
        val spanishNameFilter = ContactFilter.Name.DisplayName equal appContext.getString(R.string.contact_name_cloaked_spanish)
        val chineseNameFilter = ContactFilter.Name.DisplayName equal appContext.getString(R.string.contact_name_cloaked_chinese)
        // A contact has one display name, so any of the three names matches.
        (defaultNameFilter or spanishNameFilter or chineseNameFilter) and inList(ContactFilter.Phone.Number, cloakedPhones)
      }
    }.execute(dispatcherProvider.getDefaultDispatcher())

    // Delete all existing contacts from the list
    val result = if (findResult.isNotEmpty()) {
      // Deletes the contacts the query returned, so only matched contacts are removed.
      runCatching {
        // runCatching turns a thrown delete error into false instead of letting it propagate.
        contactsInteractor.delete().apply { add(findResult) }
          .execute(dispatcherProvider.getDefaultDispatcher())
      }.isSuccess
    } else {
      // Finding no matching contacts counts as success.
      true
    }

    return result
  }
}
