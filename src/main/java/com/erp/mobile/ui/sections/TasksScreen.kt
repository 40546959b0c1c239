/*
 * Shows the tasks of one type, sales or transfer, through a shared TaskList that reads
 * TasksViewModel. Each public screen only fixes the type string and the string resources for its
 * button and its empty message. The type string also builds the navigation routes for creating a
 * task and for opening a task's detail.
 */
package com.erp.mobile.ui.sections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.erp.mobile.R
import com.erp.mobile.domain.model.User
import com.erp.mobile.ui.tasks.taskStatus

/**
 * Passes type "sales", so the routes become sales-task-create and sales-task-detail followed by
 * the task id.
 */
@Composable
fun SalesTasksScreen(nav: NavHostController, user: User, vm: TasksViewModel = hiltViewModel()) =
    TaskList(nav, "sales", R.string.new_sales_task, R.string.sec_no_sales_tasks, vm)

/**
 * Shows the same list with type "transfer", plus its own button text and empty text.
 */
@Composable
fun TransferTasksScreen(nav: NavHostController, user: User, vm: TasksViewModel = hiltViewModel()) =
    TaskList(nav, "transfer", R.string.new_transfer_task, R.string.sec_no_transfer_tasks, vm)

/** The tasks of [type], newest first, with their status; a row opens its detail. */
@Composable
private fun TaskList(nav: NavHostController, type: String, newTask: Int, empty: Int, vm: TasksViewModel) {
    val s by vm.state.collectAsStateWithLifecycle()
    // Runs on every return to the list, so a task just created, accepted or completed shows as it is now.
    LaunchedEffect(vm) { vm.load(type) }
    LazyColumn(Modifier.fillMaxWidth()) {
        item {
            // The route is built from type, so "transfer" gives transfer-task-create.
            Button({ nav.navigate("$type-task-create") }, Modifier.padding(16.dp, 8.dp)) { Text(stringResource(newTask)) }
            if (s.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
            s.error?.let { Text(it, Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
            // The message shows whenever loading is over and the list is empty, whether or not
            // there is an error.
            if (!s.loading && s.tasks.isEmpty()) Text(stringResource(empty), Modifier.padding(16.dp))
        }
        // The headline prefers the route between warehouses, e.g. "Main → Annex", leaving the
        // destination empty if toWarehouse is null. Without a fromWarehouse it falls back to the
        // customer name, then the description, then empty text. The supporting line is the status
        // label, followed, when neededBy is set, by the needed_by label, a colon and the neededBy
        // value.
        items(s.tasks, key = { it.id }) { t ->
            ListItem(
                headlineContent = {
                    Text(t.fromWarehouse?.let { "${it.name} → ${t.toWarehouse?.name.orEmpty()}" } ?: t.customer?.name ?: t.description.orEmpty())
                },
                supportingContent = { Text(listOfNotNull(stringResource(taskStatus(t.status)), t.neededBy?.let { stringResource(R.string.needed_by) + ": " + it }).joinToString(" · ")) },
                modifier = Modifier.clickable { nav.navigate("$type-task-detail/${t.id}") },
            )
        }
    }
}
