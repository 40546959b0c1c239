package com.erp.mobile.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.erp.mobile.domain.model.User

/**
 * Content of the `MainShell` scaffold: hosts the app's navigation graph, starting at the
 * POS screen, inside the scaffold's content padding `inner`.
 */
internal class MainShellInnerContent(
    private val nav: NavHostController,
    private val user: User,
    private val currentLanguage: String,
    private val serverUrl: String,
    private val onLogout: () -> Unit,
    private val onClearCache: () -> Unit,
    private val showLanguageDialog: MutableState<Boolean>,
    private val showChangeServerDialog: MutableState<Boolean>,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(inner: PaddingValues) {
        // The start destination must match a route registered below ("pos"). NavHost rejects a
        // graph whose start route is missing. Padding comes after fillMaxSize so every screen
        // stays inside the scaffold's bars rather than under them.
        NavHost(
            navController    = nav,
            startDestination = "pos",
            modifier         = Modifier.fillMaxSize().padding(inner)
        ) {
            // Route strings are matched literally against the ones passed to nav.navigate
            // elsewhere. Renaming one here without changing its callers makes navigation to it
            // fail at runtime, because the graph has no such destination. The user, language and
            // server URL are captured when this instance is built, so a change reaches the screens
            // only through a new instance.
            composable("dashboard")     { DashboardScreen(user, nav) }
            composable("products")      { ProductsScreen(nav, user) }
            composable("categories")    { CategoriesScreen(nav) }
            composable("expense-categories") { ExpenseCategoriesScreen(nav) }
            composable("units")              { UnitsScreen(nav) }
            composable("product-create") { ProductCreateScreen(nav) }
            composable("inventory")     { InventoryScreen(nav) }
            composable("sales")         { SalesScreen(user, nav) }
            composable("sales-tasks")   { SalesTasksScreen(nav, user) }
            composable("transfer-tasks"){ TransferTasksScreen(nav, user) }
            // The id path segment is parsed as a Long. A route like "sales-task-detail/abc" does
            // not match this destination. The screen gets only nav, so the id reaches it as a
            // back-stack argument, not as a parameter.
            composable("sales-task-detail/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { SalesTaskDetailScreen(nav) }
            composable("transfer-task-detail/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { TransferTaskDetailScreen(nav) }
            composable("sales-task-create")    { SalesTaskCreateScreen(nav) }
            composable("transfer-task-create"){ TransferTaskCreateScreen(nav) }
            composable("customers")     { CustomersScreen(nav = nav) }
            composable("expenses")      { ExpensesScreen(nav = nav) }
            composable("purchases")     { PurchasesScreen(nav) }
            composable(
                route     = "purchase-detail/{id}?openPayment={openPayment}",
                arguments = listOf(
                    navArgument("id") { type = NavType.LongType },
                    navArgument("openPayment") {
                        // The flag is a String because Navigation does not allow nullable Long
                        // arguments. With nullable set and a null default, "purchase-detail/7"
                        // matches with openPayment absent, and "purchase-detail/7?openPayment=x"
                        // matches with it set.
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    }
                )
            )                                      { PurchaseDetailScreen(nav) }
            composable("suppliers")     { SuppliersScreen(nav) }
            composable("customer-create"){ CustomerCreateScreen(nav) }
            composable("supplier-create"){ SupplierCreateScreen(nav) }
            composable("pos")            { PosScreen(nav) }
            composable("sale-create")    { SaleCreateScreen(nav) }
            composable("purchase-create"){ PurchaseCreateScreen(nav) }
            composable("edit-sale/{id}",     arguments = listOf(navArgument("id") { type = NavType.LongType }))     { EditSaleScreen(nav) }
            composable("edit-purchase/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { EditPurchaseScreen(nav) }
            // All three segments are required path arguments. A route missing parentId or
            // revisionId, or with non-numeric ones, does not resolve here.
            composable(
                "revision/{mode}/{parentId}/{revisionId}",
                arguments = listOf(
                    navArgument("mode") { type = NavType.StringType },
                    navArgument("parentId") { type = NavType.LongType },
                    navArgument("revisionId") { type = NavType.LongType }
                )
            ) { RevisionScreen(nav) }
            composable("stock-in")       { StockInScreen(nav) }
            composable("stock-out")      { StockOutScreen(nav) }
            composable("expense-create") { ExpenseCreateScreen(nav) }
            composable("warehouses")                                      { WarehousesScreen(nav) }
            composable("warehouse-detail/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { WarehouseDetailScreen(nav) }
            composable("warehouse-edit/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { WarehouseEditScreen(nav) }
            composable("customer-receivables/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) {
                CustomerReceivablesScreen(nav, user)
            }
            composable("transfers")                                       { TransfersScreen(nav) }
            composable("transfer-create")                                      { TransferCreateScreen(nav) }
            composable("reports")                                         { ReportsScreen() }
            composable("alerts")                                          { AlertsScreen(nav) }

            // Accounting module
            composable("accounting")            { AccountingScreen(nav = nav) }
            composable("accounting-sales")       { AccountingSalesScreen() }
            composable("accounting-treasury")    { AccountingTreasuryScreen(nav = nav) }
            composable("accounting-receivables")    { AccountingReceivablesScreen(nav) }
            composable("accounting-zakat")          { AccountingZakatScreen(user) }
            composable("cash-accounts")           { CashAccountsScreen(user) }

            // Reports hub
            composable("reports-hub")                                             { ReportsHubScreen(nav) }
            composable("customer-reports")                                        { CustomerReportsScreen(nav) }
            composable("customer-report-detail/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType }))                                   { CustomerReportDetailScreen(nav, user) }
            composable("supplier-reports")                                        { SupplierReportsScreen(nav) }
            composable("supplier-report-detail/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType }))                                   { SupplierReportDetailScreen(nav, user) }
            composable("commissions")                                            { CommissionsScreen(nav) }
            composable("whatsapp-settings")                                     { WhatsAppSettingsScreen() }
            // The dialog flags are MutableState objects owned by the caller. The shell and this
            // screen therefore read and write the same visibility state rather than separate
            // copies.
            composable("settings") {
                SettingsScreen(
                    user                   = user,
                    currentLanguage        = currentLanguage,
                    serverUrl              = serverUrl,
                    onLogout               = onLogout,
                    onClearCache           = onClearCache,
                    nav                    = nav,
                    showLanguageDialog     = showLanguageDialog,
                    showChangeServerDialog = showChangeServerDialog
                )
            }
            composable("settings-locks")                                         { SettingsLocksScreen(nav) }
            // The literal "customer" and "supplier" segments keep this route and the next one
            // apart even though both take a Long id. The receipt routes below follow the same
            // pattern.
            composable("pay-outstanding/customer/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { PayOutstandingCustomerScreen(nav) }
            composable("pay-outstanding/supplier/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { PayOutstandingSupplierScreen(nav) }
            composable("receipt/customer/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { ReceiptCustomerScreen(nav) }
            composable("receipt/supplier/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { ReceiptSupplierScreen(nav) }
            composable("employee-performance")                                   { EmployeePerformanceScreen(nav) }
            composable("employee-profile/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { EmployeeProfileScreen() }
            composable("product-detail/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { ProductDetailScreen(nav) }
            composable("product-edit/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType }))     { ProductEditScreen(nav) }
            // Edit / detail routes
            composable("customer-edit/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType }))   { CustomerEditScreen(nav) }
            composable("supplier-edit/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType }))   { SupplierEditScreen(nav) }
            composable(
                route = "sale-detail/{id}?openPayment={openPayment}",
                arguments = listOf(
                    navArgument("id") { type = NavType.LongType },
                    navArgument("openPayment") {
                        // Same optional-flag pattern as purchase-detail: "sale-detail/3" works
                        // without the query part, and openPayment is then null.
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    }
                )
            ) { SaleDetailScreen(nav) }
            composable(
                route = "transfer-detail/{id}",
                arguments = listOf(navArgument("id") { type = NavType.LongType })
            ) { TransferDetailScreen() }
            // Barcode scanner results
            composable(
                route     = "scan-result/{mode}/{code}",
                arguments = listOf(
                    navArgument("mode") { type = NavType.StringType },
                    navArgument("code") { type = NavType.StringType }
                )
            ) { ScanResultScreen(nav) }
        }
    }
}
