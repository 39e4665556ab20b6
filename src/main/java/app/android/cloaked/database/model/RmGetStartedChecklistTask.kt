package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * One task of the stored get-started checklist; completionState is the raw state string.
 */
class RmGetStartedChecklistTask : RealmObject {
    @PrimaryKey
    var id: Long = 0
    var title: String = ""
    var slug: String = ""
    var completionState: String = ""
    var link: String? = null

    constructor()
    constructor(id: Long, title: String, slug: String, completionState: String, link: String?) : this() {
        this.id = id
        this.title = title
        this.slug = slug
        this.completionState = completionState
        this.link = link
    }
}
