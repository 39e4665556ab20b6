/*
 * Filters the repository's hidden cloaks into autofill suggestions and re-emits them, newest
 * updatedAt first, whenever the cloaks change. A web domain, when present, takes priority and
 * fieldText is then ignored. Matching uses case-insensitive substring tests, and with neither
 * input the result is empty.
 */
package app.android.cloaked.usecases

import javax.inject.Inject

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.ui.ext.extractDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DefaultGetAutofillMatchesUseCase @Inject constructor(
    private val identitiesRepository: IdentitiesRepository
) : GetAutofillMatchesUseCase {

    override fun findMatches(fieldText: String?, webDomain: String?): Flow<List<Cloak>> {
        return identitiesRepository.observeHiddenCloaks().map { cloaks ->
            when {
                webDomain != null -> {
                    val target = extractDomain(webDomain)
                    // This guard matters because contains("") is true for every string, so an
                    // empty target would match every cloak.
                    if (target.isEmpty()) return@map emptyList()
                    
                    cloaks.filter { cloak ->
                        val appRefMatch = !cloak.appRef.isNullOrEmpty() && cloak.appRef.contains(target, ignoreCase = true)
                        val urlMatch = !cloak.websiteUrl.isNullOrEmpty() && cloak.websiteUrl.contains(target, ignoreCase = true)
                        val nameMatch = cloak.name.contains(target, ignoreCase = true)
                        appRefMatch || urlMatch || nameMatch
                    }.sortedByDescending { it.updatedAt }
                }
                fieldText != null -> {
                    // The direction is reversed here, so the field text must contain the cloak's
                    // name or appRef, and empty values are skipped because they would match any
                    // text.
                    cloaks.filter { cloak ->
                        (cloak.name.isNotEmpty() && fieldText.contains(cloak.name, ignoreCase = true)) ||
                        (!cloak.appRef.isNullOrEmpty() && fieldText.contains(cloak.appRef, ignoreCase = true))
                    }.sortedByDescending { it.updatedAt }
                }
                else -> emptyList()
            }
        }
    }
}
