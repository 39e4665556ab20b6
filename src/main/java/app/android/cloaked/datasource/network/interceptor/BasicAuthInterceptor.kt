/*
 * Stamps every request, whatever its host, with the same device headers used for API calls and
 * with HTTP Basic credentials built from the client id and secret.
 */
package app.android.cloaked.datasource.network.interceptor

import app.android.cloaked.datasource.network.models.ClientInfoDetail
import app.android.cloaked.datasource.network.models.CloakAgent
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class BasicAuthInterceptor(
    private val clientInfoDetail: ClientInfoDetail,
    private val cloakAgent: CloakAgent
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()

        return request.newBuilder()
            .apply {
                // header() replaces existing values, so a request that already carries any of
                // these names, or an Authorization header, ends up with only the values set here.
                header("Cloaked-Platform", cloakAgent.platform)
                header("Cloaked-Environment", cloakAgent.environment)
                header("Cloaked-Os-Version", cloakAgent.osVersion)
                header("Cloaked-Device-Model", cloakAgent.deviceName)
                header("Cloaked-App-Version", cloakAgent.appVersion)
                header("Cloaked-Build-Number", cloakAgent.appCode)
            }
            .header("Authorization", Credentials.basic(clientInfoDetail.id, clientInfoDetail.secret))
            .build()
            .run {
                chain.proceed(this)
            }
    }
}
