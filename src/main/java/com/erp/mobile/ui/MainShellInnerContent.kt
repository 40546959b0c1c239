/*
 * Builds the app's navigation graph as a composable function object. The constructor takes the nav
 * controller, the signed-in user, and settings values and callbacks, and invoke registers each
 * route pattern with the screen or destination object that draws it. Any navigate call on this
 * controller must match one of these patterns, as the camera-scan callback does when it builds a
 * scan-result route. Path ids are declared as Long arguments, and two detail routes add an
 * optional openPayment query. Many routes are wrapped in LockGate with a section key, and routes
 * that pass the same key share that gate.
 */
package com.erp.mobile.ui

import android.net.Uri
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
import com.erp.mobile.ui.accounting.AccountingReceivablesScreen
import com.erp.mobile.ui.accounting.AccountingSalesScreen
import com.erp.mobile.ui.accounting.AccountingScreen
import com.erp.mobile.ui.accounting.AccountingTreasuryScreen
import com.erp.mobile.ui.accounting.AccountingZakatScreen
import com.erp.mobile.ui.accounting.CashAccountsScreen
import com.erp.mobile.ui.categories.ExpenseCategoriesScreen
import com.erp.mobile.ui.dashboard.DashboardScreen
import com.erp.mobile.ui.employees.EmployeeProfileScreen
import com.erp.mobile.ui.lock.LockGate
import com.erp.mobile.ui.products.ProductsScreen
import com.erp.mobile.ui.reports.ReportsHubScreen
import com.erp.mobile.ui.reports.ReportsScreen
import com.erp.mobile.ui.screens.ExpenseCreateScreen
import com.erp.mobile.ui.screens.StockOutScreen
import com.erp.mobile.ui.screens.WarehouseDetailScreen
import com.erp.mobile.ui.sections.ExpensesScreen
import com.erp.mobile.ui.sections.PurchasesScreen
import com.erp.mobile.ui.sections.SalesTasksScreen
import com.erp.mobile.ui.sections.TransferTasksScreen
import com.erp.mobile.ui.sections.WarehousesScreen
import com.erp.mobile.ui.settings.WhatsAppSettingsScreen
import com.erp.mobile.ui.transfers.TransferDetailScreen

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

    /**
     * Implementing the composable function type lets an instance be passed wherever a content
     * lambda taking PaddingValues is expected. The constructor values are captured here and handed
     * on to the destinations below, so they are the values from when this instance was built.
     */
    @Composable
    override fun invoke(inner: PaddingValues) {
        // Applying padding after fillMaxSize keeps every screen inside the scaffold's content
        // padding rather than under its bars. Because startDestination is "pos", the POS route
        // below is the first screen shown and the root of the back stack.
        NavHost(
            navController    = nav,
            startDestination = "pos",
            modifier         = Modifier.fillMaxSize().padding(inner)
        ) {
            composable("dashboard")     { DashboardScreen(user, nav) }
            composable("products")      { ProductsScreen(nav, user) }
            // In this pattern a route object is built inside the content lambda, so a new one is
            // made each time the lambda composes. It is then invoked with the animated content
            // scope (this) and the back-stack entry (it).
            composable("categories")    { CategoriesRoute(nav)(this, it) }
            // The section key passed to LockGate is shared with the other "expenses" routes:
            // expenses and expense-create.
            composable("expense-categories") { LockGate("expenses") { ExpenseCategoriesScreen(nav) } }
            composable("units")              { UnitsRoute(nav)(this, it) }
            // Passing content directly means createProductRoute(nav) runs while the graph is being
            // built, not when the destination is shown. The same holds for the .content properties
            // read on the following lines.
            composable("product-create", content = createProductRoute(nav))
            composable("inventory")     { MainShellInventoryRoute(nav)(this, it) }
            composable("sales")         { MainShellSalesRoute(user, nav)(this, it) }
            composable("sales-tasks")   { SalesTasksScreen(nav, user) }
            composable("transfer-tasks"){ TransferTasksScreen(nav, user) }
            // The id path segment is parsed as a Long. A route like "sales-task-detail/abc" does
            // not match this destination. The Route class reads the id from the back-stack entry.
            composable("sales-task-detail/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType }), content = SalesTaskDetailRoute(nav).content)
            // As with sales-task-detail, a non-numeric id segment does not match this destination.
            composable("transfer-task-detail/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType }), content = TransferTaskDetailRoute(nav).content)
            composable("sales-task-create", content = CreateSalesTaskRoute(nav).content)
            composable("transfer-task-create", content = CreateTransferTaskRoute(nav).content)
            // CustomersRoute is built while the graph is built, not each time the route composes.
            composable("customers", content = CustomersRoute(nav).content)
            // The destination is named with a nav argument so that ExpensesScreen receives the
            // shared controller.
            composable("expenses")      { LockGate("expenses") { ExpensesScreen(nav = nav) } }
            composable("purchases")     { LockGate("purchases") { PurchasesScreen(nav) } }
            // A query argument with a null default makes openPayment optional. "purchase-detail/5"
            // matches with openPayment null, and "purchase-detail/5?openPayment=true" passes the
            // text "true".
            composable(
                route     = "purchase-detail/{id}?openPayment={openPayment}",
                arguments = listOf(
                    navArgument("id") { type = NavType.LongType },
                    navArgument("openPayment") {
                        // Because the type is StringType, the destination gets the raw text of
                        // openPayment and does any parsing itself.
                        type = NavType.StringType
                        // The argument must be nullable for the null defaultValue on the next line
                        // to be allowed.
                        nullable = true
                        defaultValue = null
                    }
                )
            )                                      { LockGate("purchases") { with(PurchaseDetailDestination(nav)) { invoke(it) } } }
            // Inside the with block, the destination is the receiver. invoke(it) receives the
            // back-stack entry, and the composable scope stays available as an outer receiver.
            composable("suppliers")     { with(SuppliersDestination(nav)) { invoke(it) } }
            composable("customer-create"){ with(CustomerCreateDestination(nav)) { invoke(it) } }
            composable("supplier-create"){ with(SupplierCreateDestination(nav)) { invoke(it) } }
            // This route is the graph's start destination.
            composable("pos")            { with(PosDestination(nav)) { invoke(it) } }
            composable("sale-create")    { with(SaleCreateDestination(nav)) { invoke(it) } }
            // Every purchase route shares the "purchases" key: the list, detail, create and edit
            // routes.
            composable("purchase-create"){ LockGate("purchases") { PurchaseCreateRoute(nav)(this, it) } }
            // Unlike edit-purchase, this route has no LockGate around it.
            composable("edit-sale/{id}",     arguments = listOf(navArgument("id") { type = NavType.LongType }))     { EditSaleRoute(nav)(this, it) }
            composable("edit-purchase/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { LockGate("purchases") { EditPurchaseRoute(nav)(this, it) } }
            // For a route like "revision/<mode>/12/3", the mode text is passed as given, parentId
            // is 12 and revisionId is 3. Both ids must parse as Long for the route to match.
            composable(
                "revision/{mode}/{parentId}/{revisionId}",
                arguments = listOf(
                    navArgument("mode") { type = NavType.StringType },
                    navArgument("parentId") { type = NavType.LongType },
                    navArgument("revisionId") { type = NavType.LongType }
                )
            ) { RevisionViewerRoute(nav)(this, it) }
            composable("stock-in")       { StockInRoute(nav)(this, it) }
            composable("stock-out")      { StockOutScreen(nav) }
            composable("expense-create") { LockGate("expenses") { ExpenseCreateScreen(nav) } }
            composable("warehouses")                                      { WarehousesScreen(nav) }
            // The id is declared so that "warehouse-detail/7" matches, but WarehouseDetailScreen
            // gets only nav here and not the back-stack entry.
            composable("warehouse-detail/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { WarehouseDetailScreen(nav) }
            composable("warehouse-edit/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { WarehouseEditRoute(nav)(this, it) }
            // Besides nav, this route object also receives the signed-in user.
            composable("customer-receivables/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) {
                CustomerReceivablesRoute(nav, user)(this, it)
            }
            composable("transfers")                                       { TransfersRoute(nav)(this, it) }
            composable("transfer-create")                                      { CreateTransferRoute(nav)(this, it) }
            // ReportsScreen takes no arguments, so it reads nothing from the back-stack entry.
            composable("reports")                                         { LockGate("reports") { ReportsScreen() } }
            composable("alerts")                                          { AlertsRoute(nav)(this, it) }

            // Accounting module
            composable("accounting")            { LockGate("accounting") { AccountingScreen(nav = nav) } }
            // All six accounting routes share the "accounting" key, including cash-accounts, whose
            // name lacks the prefix.
            composable("accounting-sales")       { LockGate("accounting") { AccountingSalesScreen() } }
            composable("accounting-treasury")    { LockGate("accounting") { AccountingTreasuryScreen(nav = nav) } }
            composable("accounting-receivables")    { LockGate("accounting") { AccountingReceivablesScreen(nav) } }
            // Zakat and cash accounts get the user rather than the nav controller.
            composable("accounting-zakat")          { LockGate("accounting") { AccountingZakatScreen(user) } }
            composable("cash-accounts")           { LockGate("accounting") { CashAccountsScreen(user) } }

            // Reports hub
            composable("reports-hub")                                             { LockGate("reports") { ReportsHubScreen(nav) } }
            // Here the report route is a function call whose result is invoked with the scope and
            // the entry. The detail routes also pass the user.
            composable("customer-reports")                                        { LockGate("reports") { customerReportsRoute(nav)(this, it) } }
            composable("customer-report-detail/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType }))                                   { LockGate("reports") { customerReportDetailRoute(nav, user)(this, it) } }
            composable("supplier-reports")                                        { LockGate("reports") { supplierReportsRoute(nav)(this, it) } }
            composable("supplier-report-detail/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType }))                                   { LockGate("reports") { supplierReportDetailRoute(nav, user)(this, it) } }
            composable("commissions")                                            { LockGate("reports") { CommissionsListDestination(nav)(this, it) } }
            // WhatsApp settings share the "settings" key with settings and settings-locks.
            composable("whatsapp-settings")                                     { LockGate("settings") { WhatsAppSettingsScreen() } }
            // The dialog flags are MutableState objects from the caller, not copies. A write by
            // the settings destination is seen by anything else reading those same state objects.
            composable("settings") {
                LockGate("settings") {
                    SettingsDestination(
                        user                   = user,
                        currentLanguage        = currentLanguage,
                        serverUrl              = serverUrl,
                        onLogout               = onLogout,
                        onClearCache           = onClearCache,
                        nav                    = nav,
                        showLanguageDialog     = showLanguageDialog,
                        showChangeServerDialog = showChangeServerDialog
                    )(this, it)
                }
            }
            // The screen for section locks is itself behind the "settings" key.
            composable("settings-locks")                                         { LockGate("settings") { SectionLocksDestination(nav)(this, it) } }
            // The literal customer or supplier segment picks the destination, so the two routes
            // never match the same path. None of the pay-outstanding or receipt routes is gated.
            composable("pay-outstanding/customer/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { PayOutstandingCustomerDestination(nav)(this, it) }
            composable("pay-outstanding/supplier/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { PayOutstandingSupplierDestination(nav)(this, it) }
            composable("receipt/customer/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { MainShellReceiptDetailCustomerRoute(nav)(this, it) }
            composable("receipt/supplier/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { MainShellReceiptDetailSupplierRoute(nav)(this, it) }
            composable("employee-performance")                                   { LockGate("reports") { MainShellEmployeeLeaderboardRoute(nav)(this, it) } }
            // The id is read straight from the entry's arguments bundle, where LongType stores the
            // parsed path segment. For "employee-profile/42", the screen gets 42L.
            composable("employee-profile/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { LockGate("reports") { EmployeeProfileScreen(it.arguments!!.getLong("id")) } }
            // Product detail and product edit take the same Long id and are not gated.
            composable("product-detail/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType })) { MainShellProductDetailRoute(nav)(this, it) }
            composable("product-edit/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType }))     { MainShellEditProductRoute(nav)(this, it) }
            // Edit / detail routes
            composable("customer-edit/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType }))   { EditCustomerRoute(nav)(this, it) }
            // Like customer-edit, this route passes the entry so its route object can read the id.
            composable("supplier-edit/{id}", arguments = listOf(navArgument("id") { type = NavType.LongType }))   { EditSupplierRoute(nav)(this, it) }
            // This route takes the same id and optional openPayment query as purchase-detail, but
            // it has no LockGate.
            composable(
                route = "sale-detail/{id}?openPayment={openPayment}",
                arguments = listOf(
                    navArgument("id") { type = NavType.LongType },
                    navArgument("openPayment") {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    }
                )
            ) { SaleDetailRoute(nav)(this, it) }
            // As with employee-profile, the id is read straight from the arguments bundle and
            // passed as a Long.
            composable(
                route = "transfer-detail/{id}",
                arguments = listOf(navArgument("id") { type = NavType.LongType })
            ) { TransferDetailScreen(it.arguments!!.getLong("id")) }
            // Barcode scanner results
            composable(
                route     = "scan-result/{mode}/{code}",
                arguments = listOf(
                    navArgument("mode") { type = NavType.StringType },
                    navArgument("code") { type = NavType.StringType }
                )
            ) { ScanResultRoute(nav)(this, it) }
            // Barcodes from the camera reach scan-result with the fixed mode "auto". Any other
            // mode value has to come from some other navigate call.
            composable("camera-scan") {
                // Uri.encode keeps characters such as "/" or "?" in a code from splitting the
                // route. For example, "A/B" becomes "A%2FB" and still fills the single {code}
                // segment.
                CameraScanScreen(
                    onResolve = { code ->
                        nav.navigate("scan-result/auto/${Uri.encode(code)}") {
                            // Popping up to camera-scan inclusively removes the camera screen from
                            // the back stack. Going back from the result then returns to the
                            // screen that opened the scanner.
                            popUpTo("camera-scan") { inclusive = true }
                        }
                    },
                    onBack = { nav.popBackStack() },
                )
            }
        }
    }
}
