/*
 * Declares a company search by text query that runs off the main thread and wraps the list in a
 * Result.
 */
package app.android.cloaked.repository.brand

import androidx.annotation.WorkerThread
import app.android.cloaked.domain.entities.CompanyInfo

interface BrandRepository {

    @WorkerThread
    suspend fun searchForCompanies(query: String): Result<List<CompanyInfo>>
}
