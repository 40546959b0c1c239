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
        val shipped = Regex("""<(string|color|style) name="([^"]+)"""").findAll(values).map { it.destructured }.toList()
        for ((type, name) in shipped) {
            val id = Class.forName("com.erp.mobile.R\$$type").getField(name.replace('.', '_')).getInt(null)
            assertEquals(name, ctx.resources.getResourceEntryName(id))
        }
        assertEquals("ERP Mobile", ctx.getString(R.string.app_name))
        assertEquals("Point of Sale", ctx.getString(R.string.pos_title))
    }
}
