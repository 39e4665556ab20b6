/*
 * Maps a stored RmDataBreach to the domain DataBreach and wraps the raw id in DataBreachId.
 */
package app.android.cloaked.database.model

import app.android.cloaked.database.toInstant
import app.android.cloaked.domain.entities.DataBreach
import app.android.cloaked.domain.entities.DataBreachId

import java.time.ZoneOffset

fun RmDataBreach.toDataBreach(): DataBreach {
    val breachId = DataBreachId(id)
    // The breach time is read at UTC before toLocalDate, so 23:30 UTC stays on that UTC day rather
    // than moving to the next day as it would in a UTC+2 zone.
    return DataBreach(
        id = breachId,
        domainLogoUrl = domainLogoUrl,
        breachedDomain = breachedDomain,
        breachName = breachName,
        breachDate = breachDate
            .toInstant()
            .atZone(ZoneOffset.UTC)
            .toLocalDate(),
        dismissed = dismissed
    )
}
