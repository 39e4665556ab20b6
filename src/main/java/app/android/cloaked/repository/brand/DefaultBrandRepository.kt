/*
 * Searches companies through the brand API, maps the returned DTOs to domain entities and sorts
 * them before returning. Entries whose domain is in popularWebsites come first, then .com domains,
 * then the rest alphabetically by domain. Any exception during the request, mapping or sorting is
 * logged and returned as a failed Result instead of being thrown.
 */
package app.android.cloaked.repository.brand

import app.android.cloaked.datasource.network.api.BrandAPI
import app.android.cloaked.datasource.network.models.CompanyInfoDTO
import app.android.cloaked.domain.entities.CompanyInfo
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.mapper.mapToEntities
import javax.inject.Inject
import timber.log.Timber

class DefaultBrandRepository @Inject constructor(
    private val brandAPI: BrandAPI,
    mapperProvider: MapperProvider,
) : BrandRepository {

    /**
     * getValue throws during construction if no mapper is registered for CompanyInfoDTO. That
     * happens outside the try in searchForCompanies, so the failure surfaces when the repository
     * is created.
     */
    @Suppress("UNCHECKED_CAST")
    private val companyMapper =
        mapperProvider.mappers.getValue(CompanyInfoDTO::class.java).get() as Mapper<CompanyInfoDTO, CompanyInfo>

    override suspend fun searchForCompanies(query: String): Result<List<CompanyInfo>> {
        return try {
            val companies = companyMapper.mapToEntities(brandAPI.searchBrands(query, 100).results)
            // Read once into a local, so every comparison in the sort uses the same set.
            val popularSites = popularWebsites
            // Descending on a Boolean puts true before false. Example: b.org, a.com and a popular
            // c.net sort as c.net, a.com, b.org.
            Result.success(
                companies.sortedWith(
                    compareByDescending<CompanyInfo> { it.domain in popularSites }
                        .thenByDescending { it.domain.endsWith(".com") }
                        .thenBy { it.domain }
                )
            )
        } catch (ex: Throwable) {
            Timber.e(ex, "Failed searching for companies")
            Result.failure(ex)
        }
    }
}
