/*
 * Shows expense categories in the shared category list screen, where back pops the navigation
 * stack.
 */
package com.erp.mobile.ui.categories

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.erp.mobile.R

/** Expense categories: add, rename, delete. */
@Composable
fun ExpenseCategoriesScreen(nav: NavHostController, vm: ExpenseCategoriesVm = hiltViewModel()) {
    CategoryListScreen(stringResource(R.string.expense_category), vm) { nav.popBackStack() }
}
