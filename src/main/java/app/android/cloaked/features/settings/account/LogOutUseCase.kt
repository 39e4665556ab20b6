/*
 * Contract for signing the user out, with server logout optional.
 */
package app.android.cloaked.features.settings.account

interface LogOutUseCase {
    suspend fun logOut(logOutFromServer: Boolean)
}
