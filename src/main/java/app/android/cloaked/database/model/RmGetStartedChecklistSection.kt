package app.android.cloaked.database.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * One section of the stored get-started checklist.
 */
class RmGetStartedChecklistSection : EmbeddedRealmObject {
    var title: String = ""
    var description: String = ""
    var tasks: RealmList<RmGetStartedChecklistTask> = realmListOf()

    constructor()
    constructor(title: String, description: String, tasks: RealmList<RmGetStartedChecklistTask>) : this() {
        this.title = title
        this.description = description
        this.tasks = tasks
    }
}
