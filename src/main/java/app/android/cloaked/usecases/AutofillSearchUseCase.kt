/*
 * Contract for searching cloaks by text and returning the results as a flow.
 */
package app.android.cloaked.usecases

import app.android.cloaked.domain.entities.Cloak
import kotlinx.coroutines.flow.Flow

interface AutofillSearchUseCase {
    fun searchCloaks(searchText: String): Flow<List<Cloak>>
}
