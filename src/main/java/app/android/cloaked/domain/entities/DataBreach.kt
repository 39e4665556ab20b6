package app.android.cloaked.domain.entities

import java.time.LocalDate

/**
 * A breach of a site where the user's data leaked; dismissed breaches stay stored but are not
 * shown as open.
 */
data class DataBreach(
    val id: DataBreachId,
    val domainLogoUrl: String?,
    val breachedDomain: String,
    val breachName: String,
    val breachDate: LocalDate,
    val dismissed: Boolean,
)
