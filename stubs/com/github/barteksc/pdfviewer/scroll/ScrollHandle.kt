// Stands for com.github.barteksc.pdfviewer.scroll.ScrollHandle of android-pdf-viewer (not served):
// what a PDFView's scroll handle is given when the document loads.
package com.github.barteksc.pdfviewer.scroll

import com.github.barteksc.pdfviewer.PDFView

interface ScrollHandle {
    /**
     * The library's interface has more members.
     */
    fun setupLayout(pdfView: PDFView)
}
