/*
 * Converts a stored voicemail to the domain CallVoicemail and back, keeping its duration as an
 * ISO-8601 duration string in storage.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.model.RmCallVoicemail
import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.domain.entities.CallVoicemailId
import app.android.cloaked.mapper.Mapper
import kotlin.time.Duration
import javax.inject.Inject

class RmCallVoicemailMapper @Inject constructor() : Mapper<RmCallVoicemail, CallVoicemail> {

    /**
     * A null stored duration is replaced by an empty string, which parseIsoStringOrNull rejects,
     * so it yields a null Duration. A malformed string also yields null, while "PT45S" gives 45
     * seconds.
     */
    override fun toEntity(dto: RmCallVoicemail): CallVoicemail = dto.run {
        CallVoicemail(
            id = CallVoicemailId(id),
            url = url,
            duration = Duration.parseIsoStringOrNull(duration ?: ""),
            transcriptionText = transcriptionText
        )
    }

    override fun toDto(entity: CallVoicemail): RmCallVoicemail = entity.run {
        RmCallVoicemail().apply {
            id = this@run.id.value
            url = this@run.url
            // A null duration is stored as null, and toEntity reads it back as null.
            duration = this@run.duration?.toIsoString()
            transcriptionText = this@run.transcriptionText
        }
    }
}
