/*
 * Builds the app's Coil image loader: it registers a GIF decoder, sends network fetches through
 * the injected OkHttp client, and lets Coil decode to the smaller RGB_565 format only when the
 * device check says the device is not high performance.
 */
package app.android.cloaked.imageloading

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

import android.content.Context
import app.android.cloaked.di.qualifiers.FileLoadingClient
import coil.ComponentRegistry
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import okhttp3.OkHttpClient

class CoilImageLoaderFactory @Inject constructor(
    @ApplicationContext private val context: Context,
    private val performanceChecker: PerformanceChecker,
    @FileLoadingClient private val coilClient: OkHttpClient,
) : ImageLoaderFactory {
    override fun newImageLoader(): ImageLoader {
        val isHighPerformance = performanceChecker.isHighPerformance
        val builder = ImageLoader.Builder(context)
        val componentsBuilder = ComponentRegistry.Builder()
        componentsBuilder.add(GifDecoder.Factory())

        builder.components(componentsBuilder.build())

        // A high-performance device passes false here, so RGB_565 is never allowed on it.
        builder.allowRgb565(!isHighPerformance)
        builder.okHttpClient(coilClient)
        return builder.build()
    }
}
