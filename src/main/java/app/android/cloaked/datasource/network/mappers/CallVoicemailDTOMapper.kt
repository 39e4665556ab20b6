/*
 * Maps a voicemail DTO to CallVoicemail, parsing its duration text into a Kotlin Duration.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.CallVoicemailDTO
import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.mapper.Mapper
import kotlin.time.Duration
import javax.inject.Inject

class CallVoicemailDTOMapper @Inject constructor() : Mapper<CallVoicemailDTO, CallVoicemail> {
    private fun CallVoicemailDTO.toCallVoicemail() =
        CallVoicemail(
            this.id,
            this.url,
            try {
                // Duration.parse accepts ISO-8601 text such as PT1M30S or Kotlin's own form such
                // as 1m 30s. Any other text throws IllegalArgumentException, which becomes a null
                // duration rather than failing the mapping.
                Duration.parse(this.duration)
            } catch (e: IllegalArgumentException) {
                null
            },
            this.transcriptionText
        )

    override fun toDto(entity: CallVoicemail): CallVoicemailDTO {
        throw NotImplementedError("mapping to DTOCallVoicemail is not supported")
    }

    override fun toEntity(dto: CallVoicemailDTO): CallVoicemail = dto.toCallVoicemail()
}
