/*
 * A Realm-backed PasswordDataStore. The class declares no members of its own.
 */
package app.android.cloaked.database.datastore

class RealmPasswordDataStore : PasswordDataStore {
}
