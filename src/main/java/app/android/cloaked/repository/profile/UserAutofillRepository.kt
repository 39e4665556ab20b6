/*
 * Declares access to the user's stored autofill data: a direct read that may be null, lookups by
 * first and last name or by date of birth, a scope-bound loader whose refreshOnCreate flag
 * defaults to false, and address or gender updates returning the resulting autofill.
 */
package app.android.cloaked.repository.profile

import kotlinx.coroutines.CoroutineScope
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.utils.constants.Gender
import java.time.LocalDate

interface UserAutofillRepository {
    suspend fun getAutofill(): UserStoreAutofill?
    suspend fun getAutofillByName(
        firstName: String,
        lastName: String
    ): Result<UserStoreAutofill?>

    fun createAutofillLoader(
        scope: CoroutineScope, refreshOnCreate: Boolean = false
    ): SimpleCachingDataLoader<UserStoreAutofill>

    suspend fun updateAddress(address: Address): Result<UserStoreAutofill?>
    suspend fun updateGender(gender: Gender): Result<UserStoreAutofill?>

    suspend fun getAutofillForDate(dateOfBirth: LocalDate): Result<UserStoreAutofill>
}
