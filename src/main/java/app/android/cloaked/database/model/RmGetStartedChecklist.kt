/*
 * Realm-persisted object holding an ordered list of checklist sections, created empty or from a
 * supplied list.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

class RmGetStartedChecklist : RealmObject {
    var sections: RealmList<RmGetStartedChecklistSection> = realmListOf()

    constructor()
    constructor(sections: RealmList<RmGetStartedChecklistSection>) : this() {
        // Replaces the default empty list with the caller's list.
        this.sections = sections
    }
}
