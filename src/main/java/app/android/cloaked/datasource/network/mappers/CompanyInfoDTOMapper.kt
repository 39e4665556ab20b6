/*
 * Maps a company DTO to CompanyInfo, picking a display name and filling in brand colours when the
 * API leaves them out.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.CompanyInfoDTO
import app.android.cloaked.domain.entities.CompanyInfo
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

/**
 * Maps the API response to the [CompanyInfo].
 */
internal class CompanyInfoDTOMapper @Inject constructor() : Mapper<CompanyInfoDTO, CompanyInfo> {
    override fun toDto(entity: CompanyInfo): CompanyInfoDTO = TODO("Converting to CompanyInfoDTO is not supported")

    override fun toEntity(dto: CompanyInfoDTO): CompanyInfo {
        // The elvis falls back to domain only when the name is null; an empty name stays empty and
        // leads to the white default below.
        val displayName = dto.name ?: dto.domain
        val (primaryColor, secondaryColor) = dto.run {
            // Both colours are replaced if either one is null or empty, so a half-filled pair is
            // never kept.
            if (primaryColor.isNullOrEmpty() || secondaryColor.isNullOrEmpty()) {
                if (displayName.isNullOrEmpty()) {
                    Pair("#FFFFFF", "#FFFFFF")
                } else {
                    // Example: "Acme" starts with a and gives #FF550C. "Zeta", a leading digit or
                    // any character outside a to v falls to else and gives #E0FF4F.
                    val startingLetterPrimary = when (displayName.first().lowercaseChar()) {
                        in 'a'..'f' -> "#FF550C"
                        in 'g'..'k' -> "#E75D72"
                        in 'l'..'q' -> "#00C49A"
                        in 'r'..'v' -> "#9C95DC"
                        else -> "#E0FF4F"
                    }
                    Pair(startingLetterPrimary, "#F7F7F7")
                }
            } else {
                Pair(primaryColor, secondaryColor)
            }
        }
        return CompanyInfo(
            dto.id,
            dto.objectUrl,
            dto.domain,
            displayName,
            dto.updatedAt,
            dto.iconUrl,
            primaryColor,
            secondaryColor
        )
    }
}
