/*
 * Realm-persisted voicemail record keyed by an integer id, holding a url string, an optional
 * duration and an optional transcription.
 */
package app.android.cloaked.database.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RmCallVoicemail : RealmObject {
    @PrimaryKey
    var id: Int = 0

    var url: String = ""

    var duration: String? = null

    var transcriptionText: String? = null
}
