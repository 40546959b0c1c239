/*
 * Shared colours and two small building blocks for the form screens: a labelled dropdown picker
 * that reports the chosen id, and a compact coloured badge.
 */
package com.erp.mobile.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Fixed colours shared across screens. MutedGray is the label colour in DropdownPicker and in the
 * expense form.
 */
val GreenTextMuted = Color(0xFF047857)
val MutedGray = Color(0xFF6B7280)
val PurplePrimary = Color(0xFF7C3AED)
val PurpleBgBadge = Color(0xFFEDE9FE)
val PurpleTextBadge = Color(0xFF5B21B6)

/** A labelled button showing [selected] that opens a menu of [items] (id to name). */
@Composable
fun DropdownPicker(label: String, selected: String, items: List<Pair<Long?, String?>>, onSelect: (Long?) -> Unit) {
    // Remembered per picker instance, so each menu opens and closes on its own.
    var open by remember { mutableStateOf(false) }
    Column {
        Text(label, style = MaterialTheme.typography.labelSmall, color = MutedGray)
        Box {
            OutlinedButton(onClick = { open = true }, modifier = Modifier.fillMaxWidth()) { Text(selected) }
            DropdownMenu(open, { open = false }) {
                // Choosing an item closes the menu before calling onSelect. The id may be null,
                // which lets a list offer a "none" entry, and a null name is shown as empty text.
                items.forEach { (id, name) -> DropdownMenuItem(text = { Text(name.orEmpty()) }, onClick = { open = false; onSelect(id) }) }
            }
        }
    }
}

@Composable
fun MiniBadge(text: String, bg: Color, fg: Color) {
    // Draws the text in fg on a rounded bg surface, with small padding and the small label style.
    Surface(color = bg, shape = RoundedCornerShape(6.dp)) {
        Text(text, Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = fg, style = MaterialTheme.typography.labelSmall)
    }
}
