/*
 * Carries an HTTP failure's status code and any server message extracted from it.
 */
package app.android.cloaked.datasource.network.base

data class ApiError(
    val message: String?,
    val code: Int
) : RequestError()
