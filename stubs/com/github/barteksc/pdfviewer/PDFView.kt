// Stands for com.github.barteksc.pdfviewer.PDFView of android-pdf-viewer (not served): shows a PDF
// document's pages one under the other in a vertical scroll, each drawn with the framework's
// PdfRenderer at the view's width; fromUri(uri).scrollHandle(handle).load() as the library has it.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.github.barteksc.pdfviewer.scroll.ScrollHandle
import timber.log.Timber

open class PDFView(context: Context, set: AttributeSet?) : RelativeLayout(context, set) {

    internal val scrollView = ScrollView(context)
    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    var pageCount: Int = 0
        private set

    init {
        scrollView.addView(pages, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun fromUri(uri: Uri): Configurator = Configurator(uri)

    inner class Configurator internal constructor(private val uri: Uri) {
        private var scrollHandle: ScrollHandle? = null

        fun scrollHandle(scrollHandle: ScrollHandle?): Configurator {
            this.scrollHandle = scrollHandle
            return this
        }

        fun load() {
            scrollHandle?.setupLayout(this@PDFView)
            // The pages are drawn once the view knows its width.
            post { render(uri) }
        }
    }

    private fun render(uri: Uri) {
        pages.removeAllViews()
        try {
            context.contentResolver.openFileDescriptor(uri, "r")?.use { descriptor ->
                PdfRenderer(descriptor).use { renderer ->
                    pageCount = renderer.pageCount
                    val targetWidth = width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
                    // Every page is drawn into a full-width bitmap in one pass, with no zoom. The
                    // library instead renders visible parts on demand and supports zooming.
                    for (index in 0 until renderer.pageCount) {
                        renderer.openPage(index).use { page ->
                            val height = (targetWidth.toFloat() * page.height / page.width).toInt().coerceAtLeast(1)
                            val bitmap = Bitmap.createBitmap(targetWidth, height, Bitmap.Config.ARGB_8888)
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            pages.addView(
                                ImageView(context).apply {
                                    adjustViewBounds = true
                                    setImageBitmap(bitmap)
                                },
                                LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are only logged here, whereas the library's Configurator can send them to an
            // onError listener.
            Timber.e(e, "Failed to load the PDF $uri")
        }
    }
}
