/*
 * Write block for a mutable Realm that finds the custom field matching CustomFieldQuery and
 * deletes it.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmIdentityCustomField

import io.realm.kotlin.MutableRealm

/** Deletes the custom field with the specified ID, if it exists. */
internal class DeleteCustomFieldWrite(
    private val customFieldId: String
) : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        val builder = RealmQueryBuilder()
        CustomFieldQuery(customFieldId).invoke(builder)
        // first() narrows the query to one object; if no field has this ID, find() returns null
        // and the let block skips the delete.
        builder.buildQuery(RmIdentityCustomField::class, realm).first().find()
            ?.let { realm.delete(it) }
    }
}
