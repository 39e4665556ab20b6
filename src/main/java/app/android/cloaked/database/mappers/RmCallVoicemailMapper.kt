package app.android.cloaked.database.mappers

import app.android.cloaked.database.model.RmCallVoicemail
import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.mapper.Mapper
import kotlin.time.Duration

/**
 * Voicemail duration is stored as an ISO-8601 string, for example 90 seconds is stored as
 * "PT1M30S".
 */
class RmCallVoicemailMapper : Mapper<RmCallVoicemail, CallVoicemail> {

    override fun fromRealm(dto: RmCallVoicemail): CallVoicemail = dto.run {
        CallVoicemail(
            voicemailId = id,
            url = url,
            duration = Duration.parseIsoStringOrNull(duration ?: ""),
            transcriptionText = transcriptionText
        )
    }

    override fun toRealm(entity: CallVoicemail): RmCallVoicemail = entity.run {
        RmCallVoicemail().apply {
            id = voicemailId
            url = this@run.url
            // A null duration is stored as null, and fromRealm reads it back as null.
            duration = this@run.duration?.toIsoString()
            transcriptionText = this@run.transcriptionText
        }
    }
}
