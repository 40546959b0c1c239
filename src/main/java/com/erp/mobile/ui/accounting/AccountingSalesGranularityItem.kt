/*
 * Renders a pill-shaped segmented control that picks the revenue chart's period from four options.
 * Tapping a segment writes its key into the shared granularity state and calls reload with that
 * key and the current selected year. Which segment is highlighted is worked out from granularity
 * on every recomposition, so a change made to that state elsewhere also moves the highlight. The
 * year state is only read here, never changed.
 */
package com.erp.mobile.ui.accounting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.erp.mobile.R

/**
 * Item: the period toggle (day/week/month/year) of the revenue chart.
 * Parameters: granularity, selectedYear, reload
 */
@Composable
internal fun LazyItemScope.AccountingSalesGranularityItem(
    granularity: MutableState<String>,
    selectedYear: MutableIntState,
    reload: (String, Int) -> Unit
) {
    // CircleShape rounds the ends fully.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 1.dp
    ) {
        // Each segment gets weight 1f, so the four options split the row's width equally.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(4.dp)
        ) {
            // Each pair maps the key stored in granularity and passed to reload to its localized
            // label, and the list order is the left-to-right order on screen. If granularity holds
            // a value other than these four keys, no segment is highlighted.
            listOf(
                "day" to stringResource(R.string.acc_daily),
                "week" to stringResource(R.string.acc_weekly),
                "month" to stringResource(R.string.acc_monthly),
                "year" to stringResource(R.string.acc_yearly)
            ).forEach { (g, label) ->
                val isActive = granularity.value == g
                // reload gets g directly rather than reading the state back. Tapping the already
                // active segment still calls reload.
                Surface(
                    onClick = {
                        granularity.value = g
                        reload(g, selectedYear.intValue)
                    },
                    modifier = Modifier.weight(1f),
                    shape = CircleShape,
                    color = if (isActive) Color(0xFF0F172A) else Color.Transparent
                ) {
                    // The Text fills its segment's width, so TextAlign.Center centers the label
                    // within that equal share. The active segment shows bold white text on the
                    // dark fill.
                    Text(
                        text = label,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 9.dp),
                        textAlign = TextAlign.Center,
                        fontSize = 13.sp,
                        fontWeight = if (isActive) FontWeight.Bold else FontWeight.Medium,
                        color = if (isActive) Color.White
                        else MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
    }
}
