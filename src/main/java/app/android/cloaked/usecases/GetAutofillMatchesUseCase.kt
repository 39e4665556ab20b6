/*
 * Declares the lookup of identities that match an autofill field.
 */
package app.android.cloaked.usecases

import app.android.cloaked.domain.entities.Cloak
import kotlinx.coroutines.flow.Flow

/**
 * Finds the identities whose website or name matches the field being autofilled.
 */
interface GetAutofillMatchesUseCase {
    /**
     * Both the field text and the web domain may be null.
     */
    fun findMatches(fieldText: String?, webDomain: String?): Flow<List<Cloak>>
}
