/*
 * A contract for saving single autofill fields (username, password, email, phone or notes) onto an
 * existing entry chosen by entryId, with each outcome reported as a Result<Unit>.
 */
package app.android.cloaked.repository.autofill

interface StoreAutoFillRepository {
    suspend fun saveUsername(
        entryId: Long,
        username: String,
    ): Result<Unit>

    suspend fun savePassword(
        entryId: Long,
        password: String,
    ): Result<Unit>

    suspend fun saveEmail(
        entryId: Long,
        email: String,
    ): Result<Unit>

    suspend fun savePhone(
        entryId: Long,
        phone: String,
    ): Result<Unit>

    suspend fun saveNotes(
        entryId: Long,
        notes: String,
    ): Result<Unit>
}
