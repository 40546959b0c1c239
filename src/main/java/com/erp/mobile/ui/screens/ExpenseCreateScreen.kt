/*
 * Builds the new-expense form. The chosen type, category, account, amount and description are
 * local Compose state. The lists to pick from, the saving flag, the error and the saved flag come
 * from ExpenseCreateVm. When the type is commission, a highlighted block drawn by
 * ExpenseCreateScreenContent receives the shared holders for customer, period, rate and amount.
 * Save builds one CreateExpenseRequest from the local state and hands it to the view model. Once
 * the view model reports saved, the screen pops itself off the back stack.
 */
package com.erp.mobile.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.erp.mobile.R
import com.erp.mobile.data.remote.dto.CreateExpenseRequest

/** Expense types as the server names them, with their labels. */
val expenseTypes = listOf(
    "general" to R.string.expense_type_general, "rent" to R.string.expense_type_rent, "salary" to R.string.expense_type_salary,
    "commission" to R.string.expense_type_commission, "other" to R.string.expense_type_other,
)

/** A new expense paid from a cash account; a commission also names its customer, period and rate. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ExpenseCreateScreen(nav: NavHostController, vm: ExpenseCreateVm = hiltViewModel()) {
    // Kept as the State object rather than unwrapped with by, because the commission block is
    // given this same s.
    val s = vm.s.collectAsStateWithLifecycle()
    val st = s.value
    var type by remember { mutableStateOf("general") }
    var categoryId by remember { mutableStateOf<Long?>(null) }
    var accountId by remember { mutableStateOf<Long?>(null) }
    var description by remember { mutableStateOf("") }
    // From here on the values are plain State holders, not delegated vars, so the same instances
    // can be handed to the commission block, which reads and writes them. amountTouched records
    // that the user has typed an amount.
    val amount = remember { mutableStateOf("") }
    val amountTouched = remember { mutableStateOf(false) }
    val customerId = remember { mutableStateOf<Long?>(null) }
    val from = remember { mutableStateOf("") }
    val to = remember { mutableStateOf("") }
    val rate = remember { mutableStateOf("") }
    // Keyed on saved, so it fires once when the save succeeds; the initial run with false does
    // nothing.
    LaunchedEffect(st.saved) { if (st.saved) nav.popBackStack() }
    // Placeholder label shown by a picker when nothing is chosen.
    val select = "— ${stringResource(R.string.select)} —"
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(stringResource(R.string.new_expense), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.expense_type), style = MaterialTheme.typography.labelSmall, color = MutedGray)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            expenseTypes.forEach { (k, label) -> FilterChip(type == k, { type = k }, label = { Text(stringResource(label)) }) }
        }
        // Every commission-only field is sent as null unless this is true. Switching away from
        // commission therefore drops those fields from the request, although their typed values
        // are kept in state.
        val commission = type == "commission"
        if (commission) Surface(color = Color(0xFFFEF3C7), shape = RoundedCornerShape(12.dp)) {
            ExpenseCreateScreenContent(vm, s, customerId, amountTouched, from, to, rate, amount)()
        }
        // The category list starts with a null entry, so the user can clear a chosen category back
        // to the placeholder.
        DropdownPicker(stringResource(R.string.expense_category), st.categories.find { it.id == categoryId }?.name ?: select,
            listOf<Pair<Long?, String?>>(null to select) + st.categories.map { it.id to it.name }) { categoryId = it }
        // With nothing picked, the button shows the default account's name while accountId stays
        // null and is sent as null. This list has no null entry, so a picked account can only be
        // replaced, not cleared.
        DropdownPicker(stringResource(R.string.account), (st.accounts.find { it.id == accountId } ?: st.accounts.find { it.isDefault })?.name ?: select,
            st.accounts.map { it.id to it.name }) { accountId = it }
        // Typing also sets amountTouched, which the commission block receives.
        OutlinedTextField(amount.value, { amount.value = it; amountTouched.value = true }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.amount)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal), singleLine = true)
        OutlinedTextField(description, { description = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.description)) })
        st.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Parsed on every recomposition. For example, "12.5" gives 12.5, while "" or "12,5" give
        // null and keep Save disabled.
        val value = amount.value.toDoubleOrNull()
        // value!! cannot fail, because the button is enabled only when value is non-null and above
        // zero. A blank description is sent as null.
        Button(
            onClick = {
                vm.save(CreateExpenseRequest(type, value!!, description.ifBlank { null }, categoryId, accountId,
                    customerId.value.takeIf { commission }, from.value.takeIf { commission }, to.value.takeIf { commission }, rate.value.takeIf { commission }))
            },
            enabled = value != null && value > 0 && !st.saving, modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.save)) }
    }
}
