/*
 * Saves a downloaded PDF body under the app cache and opens it through a FileProvider URI in
 * whatever viewer handles application/pdf.
 */
package com.erp.mobile.util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

object PdfOpener {
    /** Writes [body] to `<cache>/[dir]/[name].pdf` and opens it in a PDF viewer. */
    suspend fun downloadToFile(ctx: Context, body: ResponseBody, dir: String, name: String): File {
        // dir may nest; a second download with the same dir and name overwrites the file.
        val file = File(ctx.cacheDir, "$dir/$name.pdf")
        // Runs on IO; body.use closes the response body even when copying fails.
        withContext(Dispatchers.IO) { file.parentFile!!.mkdirs(); body.use { b -> file.outputStream().use { b.byteStream().copyTo(it) } } }
        val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.files", file)
        // NEW_TASK lets a non-Activity context start the viewer; the read grant lets the viewer
        // open the content URI.
        ctx.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK))
        return file
    }
}
