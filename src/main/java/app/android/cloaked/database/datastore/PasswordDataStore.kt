/*
 * Declares PasswordDataStore as an interface with no members, so an implementing class has no
 * methods to provide.
 */
package app.android.cloaked.database.datastore

interface PasswordDataStore
