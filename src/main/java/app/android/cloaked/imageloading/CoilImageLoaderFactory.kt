package app.android.cloaked.imageloading

import android.content.Context
import app.android.cloaked.di.qualifiers.FileLoadingClient
import o4.b_2
import o4.g_2
import o4.h_2
import o4.j_2
import okhttp3.OkHttpClient
import q4.p_2

/**
 * Builds the shared image loader with the dedicated file-loading HTTP client and a flag taken from
 * the device performance check.
 */
class CoilImageLoaderFactory(
    private val context: Context,
    private val performanceChecker: PerformanceChecker,
    @FileLoadingClient private val coilClient: OkHttpClient,
) : h_2 {
    override fun a(): j_2 {
        val isHighPerformance = performanceChecker.isHighPerformance
        val builder = g_2.a_2(context)
        val componentsBuilder = b_2.a_2()
        componentsBuilder.a(p_2.a_2())

        builder.e = componentsBuilder.d()

        // The flag passed here is the inverse of isHighPerformance, so it is true only on weaker
        // devices.
        builder.a(!isHighPerformance)
        builder.d()
        builder.e(coilClient)
        return builder.b()
    }
}
