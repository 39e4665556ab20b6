// Stands for com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle of android-pdf-viewer (not
// served): a handle at the document's edge that shows where in the pages the view is, here the
// scroll view's scroll bar, kept visible.
package com.github.barteksc.pdfviewer.scroll

import android.content.Context
import android.view.View
import com.github.barteksc.pdfviewer.PDFView

open class DefaultScrollHandle(context: Context) : View(context), ScrollHandle {

    /**
     * Adds no view and shows no page number, unlike the library's handle.
     */
    override fun setupLayout(pdfView: PDFView) {
        pdfView.scrollView.isVerticalScrollBarEnabled = true
        pdfView.scrollView.isScrollbarFadingEnabled = false
    }
}
