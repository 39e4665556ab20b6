/*
 * Walks the schema version forward one step at a time, from the stored realm's version up to the
 * new one, and applies each step's changes in turn inside a Realm automatic migration. One step
 * empties three classes entirely. Another copies the decrypted text out of nested objects in two
 * autofill classes into flat string fields with the same names.
 */
package app.android.cloaked.database

import io.realm.kotlin.migration.AutomaticSchemaMigration

class RealmMigrations: AutomaticSchemaMigration {

    override fun migrate(migrationContext: AutomaticSchemaMigration.MigrationContext) {
        var oldVersion = migrationContext.oldRealm.schemaVersion()
        val newVersion = migrationContext.newRealm.schemaVersion()

        // Each pass handles the step from oldVersion to oldVersion + 1. An upgrade from 20 to 25
        // therefore runs the branches for 20, 21, 22, 23 and 24 in that order, and versions with
        // no branch or an empty one change nothing.
        while (oldVersion < newVersion) {
            when (oldVersion) {
                20L -> {
                    migrationContext.apply {
                        // Removes every stored object of these classes in the new realm, so they
                        // start empty after the upgrade.
                        newRealm.delete("RmOnboardingFlags")
                        newRealm.delete("RmUserFlags")
                        newRealm.delete("RmUserSubscription")
                    }
                }
                21L -> {}
                22L -> {}
                24L -> {
                    // For each stored object, reads the decryptedValue string from the nested
                    // object that the old schema kept under each name and writes it to the new
                    // field of that name. A missing nested object writes null, and a null
                    // newObject skips every write.
                    migrationContext.enumerate("RmUserAutofill") { oldObject, newObject ->
                        newObject?.set("firstName", oldObject.getObject("firstName")?.getValue("decryptedValue", String::class))
                        newObject?.set("lastName", oldObject.getObject("lastName")?.getValue("decryptedValue", String::class))
                        newObject?.set("dob", oldObject.getObject("dob")?.getValue("decryptedValue", String::class))
                        newObject?.set("sex", oldObject.getObject("sex")?.getValue("decryptedValue", String::class))
                        newObject?.set("addressLevel1", oldObject.getObject("addressLevel1")?.getValue("decryptedValue", String::class))
                        newObject?.set("addressLevel2", oldObject.getObject("addressLevel2")?.getValue("decryptedValue", String::class))
                        newObject?.set("postalCode", oldObject.getObject("postalCode")?.getValue("decryptedValue", String::class))
                        newObject?.set("countryName", oldObject.getObject("countryName")?.getValue("decryptedValue", String::class))
                        newObject?.set("unitOrAptNumber", oldObject.getObject("unitOrAptNumber")?.getValue("decryptedValue", String::class))
                        newObject?.set("streetAddress", oldObject.getObject("streetAddress")?.getValue("decryptedValue", String::class))
                    }

                    migrationContext.enumerate("RmIdentityAutofill") { oldObject, newObject ->
                        newObject?.set("userName", oldObject.getObject("userName")?.getValue("decryptedValue", String::class))
                        newObject?.set("phoneNumber", oldObject.getObject("phoneNumber")?.getValue("decryptedValue", String::class))
                        newObject?.set("emailAddress", oldObject.getObject("emailAddress")?.getValue("decryptedValue", String::class))
                        newObject?.set("password", oldObject.getObject("password")?.getValue("decryptedValue", String::class))
                        newObject?.set("notes", oldObject.getObject("notes")?.getValue("decryptedValue", String::class))
                    }
                }
            }

            oldVersion++
        }
    }
}
