/*
 * A Realm write transaction that looks up a voicemail by id through VoicemailIdQuery and sets its
 * transcription text.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.findFirstUpdateable
import app.android.cloaked.database.model.RmCallVoicemail
import io.realm.kotlin.MutableRealm

internal class VoicemailTranscriptUpdate(val transcription: String?, val voicemailId: Int): (MutableRealm) -> Any {
    override operator fun invoke(toUpdate: MutableRealm) {
        // If no voicemail matches, the safe call skips the assignment and nothing changes. A null
        // transcription clears any text already stored.
        toUpdate.findFirstUpdateable<RmCallVoicemail>(VoicemailIdQuery(id = voicemailId))?.transcriptionText = transcription
    }
}
