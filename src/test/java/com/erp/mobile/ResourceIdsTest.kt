/*
 * Robolectric tests that read the resource XML straight from the source tree, with paths relative
 * to the working directory. One checks that each declared string, color and style resolves through
 * R back to its own name. The other checks that the Arabic and Chinese strings match English in
 * names and format arguments.
 */
package com.erp.mobile

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    /** Each value resource shipped in src/main/res answers to the id the checked-in R.java gives its name. */
    @Test fun everyShippedResourceKeepsItsRJavaId() {
        val values = File("src/main/res/values").listFiles()!!.joinToString("\n") { it.readText() }
        // Only string, color and style entries are matched; other resource types are not checked.
        val shipped = Regex("""<(string|color|style) name="([^"]+)"""").findAll(values).map { it.destructured }.toList()
        for ((type, name) in shipped) {
            // R field names replace dots with underscores, e.g. a style "Theme.App" is read from
            // R$style.Theme_App.
            val id = Class.forName("com.erp.mobile.R\$$type").getField(name.replace('.', '_')).getInt(null)
            assertEquals(name, ctx.resources.getResourceEntryName(id))
        }
        assertEquals("ERP Mobile", ctx.getString(R.string.app_name))
        assertEquals("Point of Sale", ctx.getString(R.string.pos_title))
    }

    /** Arabic and Chinese hold every string, each with the English string's format arguments. */
    @Test fun everyLanguageHoldsEveryStringWithItsArguments() {
        // Maps each name to its sorted format specifiers: "%1$s of %2$d" → ["%1$s", "%2$d"].
        // Sorting lets a translation reorder them, and `.*` skips strings that span lines.
        fun strings(dir: String) = Regex("""<string name="([^"]+)">(.*)</string>""").findAll(File("src/main/res/$dir/strings.xml").readText())
            .map { it.destructured }.associate { (name, text) -> name to Regex("""%(\d+\$)?[-#+ 0,(]*\d*(\.\d+)?[a-zA-Z%]""").findAll(text).map { it.value }.sorted().toList() }
        val english = strings("values")
        // Comparing whole maps also fails on a missing or extra name; the language is the
        // assertion message.
        for (language in listOf("values-ar", "values-zh")) assertEquals(language, english, strings(language))
    }
}
