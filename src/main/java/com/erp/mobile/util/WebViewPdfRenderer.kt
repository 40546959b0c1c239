/*
 * Renders a URL to a PDF in two suspended steps, all on the main thread. First it loads the page
 * and waits until it finishes or its main frame returns an HTTP error. Then it lays out and writes
 * the page through WebView's print adapter into a cache file. Each callback API is bridged with
 * suspendCancellableCoroutine. The WebView is destroyed in finally, whether the render succeeds,
 * fails or is cancelled.
 */
package com.erp.mobile.util

import android.content.Context
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** Prints a web page to a PDF file, as the print dialog's "Save as PDF" would. */
object WebViewPdfRenderer {
    /** Loads [url] in an off-screen WebView, sending [authHeader] as Authorization, and writes it as A4 pages to `<cache>/[fileName].pdf`. */
    suspend fun renderUrlToPdf(ctx: Context, url: String, authHeader: String, fileName: String): File = withContext(Dispatchers.Main) {
        // WebView must be created and used on the main thread, hence the Main context above.
        val web = WebView(ctx)
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                web.webViewClient = object : WebViewClient() {
                    // onPageFinished can fire more than once, including after an error; the
                    // isActive check avoids resuming an already resumed continuation, which would
                    // throw.
                    override fun onPageFinished(view: WebView, url: String) { if (cont.isActive) cont.resume(Unit) }
                    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, response: WebResourceResponse) {
                        // Only a main-frame error fails the render; failed images or scripts still
                        // let the page finish.
                        if (request.isForMainFrame && cont.isActive) cont.resumeWithException(IOException("HTTP ${response.statusCode}"))
                    }
                }
                web.loadUrl(url, mapOf("Authorization" to authHeader))
            }
            val adapter = web.createPrintDocumentAdapter(fileName)
            // A4 at 300 dpi with no margins.
            val attrs = PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(PrintAttributes.Resolution("pdf", "pdf", 300, 300)).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build()
            val file = File(ctx.cacheDir, "$fileName.pdf")
            // onWrite is called only inside onLayoutFinished, since the adapter must be laid out
            // before it can write.
            suspendCancellableCoroutine<Unit> { cont ->
                adapter.onLayout(null, attrs, CancellationSignal(), object : PrintDocumentAdapter.LayoutResultCallback() {
                    override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) {
                        // TRUNCATE ensures an earlier, longer file of the same name leaves no
                        // tail.
                        val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE or ParcelFileDescriptor.MODE_WRITE_ONLY)
                        adapter.onWrite(arrayOf(PageRange.ALL_PAGES), fd, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {
                            // The descriptor is closed on both outcomes before the coroutine
                            // resumes.
                            override fun onWriteFinished(pages: Array<PageRange>) { fd.close(); cont.resume(Unit) }
                            override fun onWriteFailed(error: CharSequence?) { fd.close(); cont.resumeWithException(IOException(error.toString())) }
                        })
                    }
                    override fun onLayoutFailed(error: CharSequence?) { cont.resumeWithException(IOException(error.toString())) }
                }, null)
            }
            file
        } finally {
            // Destroyed even on failure or cancellation, so no off-screen WebView is left behind.
            web.destroy()
        }
    }
}
