package com.erp.mobile

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.erp.mobile.data.local.ApiCache
import com.erp.mobile.data.local.ErpDatabase
import com.erp.mobile.data.local.SectionLockStore
import com.erp.mobile.data.local.TokenStore
import com.erp.mobile.data.remote.ApiProvider
import com.erp.mobile.data.repository.AccountingRepository
import com.erp.mobile.data.repository.AlertRepository
import com.erp.mobile.data.repository.AuthRepository
import com.erp.mobile.data.repository.CustomerRepository
import com.erp.mobile.data.repository.DashboardRepository
import com.erp.mobile.data.repository.EmployeeRepository
import com.erp.mobile.data.repository.ExpenseRepository
import com.erp.mobile.data.repository.InventoryRepository
import com.erp.mobile.data.repository.ProductDetailRepository
import com.erp.mobile.data.repository.ProductRepository
import com.erp.mobile.data.repository.PurchaseDetailRepository
import com.erp.mobile.data.repository.PurchaseRepository
import com.erp.mobile.data.repository.ReportRepository
import com.erp.mobile.data.repository.SaleDetailRepository
import com.erp.mobile.data.repository.SaleRepository
import com.erp.mobile.data.repository.SetupRepository
import com.erp.mobile.data.repository.SupplierRepository
import com.erp.mobile.data.repository.TaskRepository
import com.erp.mobile.data.repository.TransferRepository
import com.erp.mobile.data.repository.WarehouseRepository
import com.erp.mobile.di.NetworkModule
import com.erp.mobile.ui.accounting.AccountingViewModel
import com.erp.mobile.ui.accounting.CashAccountsViewModel
import com.erp.mobile.ui.accounting.ZakatViewModel
import com.erp.mobile.ui.auth.LoginViewModel
import com.erp.mobile.ui.categories.CategoriesVm
import com.erp.mobile.ui.categories.ExpenseCategoriesVm
import com.erp.mobile.ui.connect.ConnectViewModel
import com.erp.mobile.ui.create.CreateCustomerVm
import com.erp.mobile.ui.create.CreateProductVm
import com.erp.mobile.ui.create.CreatePurchaseVm
import com.erp.mobile.ui.create.CreateSaleVm
import com.erp.mobile.ui.create.CreateSupplierVm
import com.erp.mobile.ui.dashboard.DashboardViewModel
import com.erp.mobile.ui.edit.EditCustomerVm
import com.erp.mobile.ui.edit.EditProductVm
import com.erp.mobile.ui.edit.EditPurchaseVm
import com.erp.mobile.ui.edit.EditSaleVm
import com.erp.mobile.ui.edit.EditSupplierVm
import com.erp.mobile.ui.employees.EmployeeViewModel
import com.erp.mobile.ui.lock.LockGateVm
import com.erp.mobile.ui.pos.PosViewModel
import com.erp.mobile.ui.products.ProductDetailViewModel
import com.erp.mobile.ui.products.ProductsViewModel
import com.erp.mobile.ui.purchases.PurchaseDetailViewModel
import com.erp.mobile.ui.receipts.PayOutstandingVm
import com.erp.mobile.ui.receipts.ReceiptDetailVm
import com.erp.mobile.ui.reports.CommissionsListVm
import com.erp.mobile.ui.reports.CustomerReportDetailVm
import com.erp.mobile.ui.reports.CustomerReportsVm
import com.erp.mobile.ui.reports.ReportsViewModel
import com.erp.mobile.ui.reports.SupplierReportDetailVm
import com.erp.mobile.ui.reports.SupplierReportsVm
import com.erp.mobile.ui.revisions.RevisionListVm
import com.erp.mobile.ui.revisions.RevisionViewerVm
import com.erp.mobile.ui.sales.SaleDetailViewModel
import com.erp.mobile.ui.sales.SalesViewModel
import com.erp.mobile.ui.scanner.ScanResultViewModel
import com.erp.mobile.ui.screens.CustomerReceivablesVm
import com.erp.mobile.ui.screens.ExpenseCreateVm
import com.erp.mobile.ui.screens.StockInVm
import com.erp.mobile.ui.screens.StockOutVm
import com.erp.mobile.ui.screens.WarehouseDetailVm
import com.erp.mobile.ui.screens.WarehouseEditVm
import com.erp.mobile.ui.sections.AlertsViewModel
import com.erp.mobile.ui.sections.CustomersViewModel
import com.erp.mobile.ui.sections.ExpensesViewModel
import com.erp.mobile.ui.sections.InventoryViewModel
import com.erp.mobile.ui.sections.PurchasesViewModel
import com.erp.mobile.ui.sections.SuppliersViewModel
import com.erp.mobile.ui.sections.TasksViewModel
import com.erp.mobile.ui.sections.WarehousesViewModel
import com.erp.mobile.ui.settings.SectionLocksVm
import com.erp.mobile.ui.settings.WhatsAppSettingsViewModel
import com.erp.mobile.ui.tasks.TaskCreateVm
import com.erp.mobile.ui.tasks.TaskDetailVm
import com.erp.mobile.ui.transfers.CreateTransferVm
import com.erp.mobile.ui.transfers.TransfersViewModel
import com.erp.mobile.ui.units.UnitsVm
import com.erp.stub.ErpStub
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * The stub ERP server started in-process, and the app's data layer pointed at it, built as the app's
 * Hilt graph builds it; [vms] answers hiltViewModel() with the real view models.
 */
class TestEnv {
    val stub = ErpStub().also { it.start() }
    val ctx: Context = ApplicationProvider.getApplicationContext()
    val json = NetworkModule.provideJson()
    val tokenStore = TokenStore(ctx)
    val api = ApiProvider(ctx, tokenStore, json)
    val db: ErpDatabase = Room.inMemoryDatabaseBuilder(ctx, ErpDatabase::class.java).allowMainThreadQueries().build()
    val apiCache = ApiCache(db.apiCacheDao())
    val auth = AuthRepository(api, tokenStore, json)
    val setup = SetupRepository(tokenStore, api)
    val locks = SectionLockStore(ctx)

    /** Every view model a screen may ask hiltViewModel() for, from its real constructor. */
    val vms: Map<Class<out ViewModel>, (SavedStateHandle) -> ViewModel> = mapOf(
        ConnectViewModel::class.java to { _ -> ConnectViewModel(setup) },
        LoginViewModel::class.java to { _ -> LoginViewModel(auth) },
        SectionLocksVm::class.java to { _ -> SectionLocksVm(locks) },
        LockGateVm::class.java to { _ -> LockGateVm(locks) },
        WhatsAppSettingsViewModel::class.java to { _ -> WhatsAppSettingsViewModel(api) },
        CategoriesVm::class.java to { _ -> CategoriesVm(api) },
        ExpenseCategoriesVm::class.java to { _ -> ExpenseCategoriesVm(api) },
        UnitsVm::class.java to { _ -> UnitsVm(api) },
        PosViewModel::class.java to { _ -> PosViewModel(ctx, api, apiCache, db.pendingSaleDao(), json) },
        InventoryViewModel::class.java to { _ -> InventoryViewModel(InventoryRepository(api)) },
        StockInVm::class.java to { _ -> StockInVm(api) },
        StockOutVm::class.java to { _ -> StockOutVm(api) },
        AlertsViewModel::class.java to { _ -> AlertsViewModel(AlertRepository(api)) },
        DashboardViewModel::class.java to { _ -> DashboardViewModel(DashboardRepository(api)) },
        ProductsViewModel::class.java to { _ -> ProductsViewModel(ProductRepository(api, db.productDao()), api) },
        ProductDetailViewModel::class.java to { _ -> ProductDetailViewModel(ProductDetailRepository(api), api) },
        CreateProductVm::class.java to { _ -> CreateProductVm(api) },
        EditProductVm::class.java to { h -> EditProductVm(api, h) },
        SalesViewModel::class.java to { _ -> SalesViewModel(SaleRepository(api)) },
        SaleDetailViewModel::class.java to { _ -> SaleDetailViewModel(SaleDetailRepository(api), api) },
        RevisionListVm::class.java to { _ -> RevisionListVm(SaleDetailRepository(api), PurchaseDetailRepository(api)) },
        RevisionViewerVm::class.java to { _ -> RevisionViewerVm(SaleDetailRepository(api), PurchaseDetailRepository(api)) },
        CreateSaleVm::class.java to { _ -> CreateSaleVm(api) },
        EditSaleVm::class.java to { _ -> EditSaleVm(api) },
        CustomersViewModel::class.java to { _ -> CustomersViewModel(CustomerRepository(api, apiCache)) },
        CreateCustomerVm::class.java to { _ -> CreateCustomerVm(api) },
        EditCustomerVm::class.java to { h -> EditCustomerVm(api, h) },
        CustomerReceivablesVm::class.java to { _ -> CustomerReceivablesVm(api) },
        PayOutstandingVm::class.java to { _ -> PayOutstandingVm(api) },
        ReceiptDetailVm::class.java to { _ -> ReceiptDetailVm(api) },
        ScanResultViewModel::class.java to { _ -> ScanResultViewModel(ProductRepository(api, db.productDao()), SaleRepository(api), api) },
        ExpensesViewModel::class.java to { _ -> ExpensesViewModel(ExpenseRepository(api)) },
        ExpenseCreateVm::class.java to { _ -> ExpenseCreateVm(api) },
        CashAccountsViewModel::class.java to { _ -> CashAccountsViewModel(api) },
        ZakatViewModel::class.java to { _ -> ZakatViewModel(api) },
        WarehousesViewModel::class.java to { _ -> WarehousesViewModel(WarehouseRepository(api, apiCache)) },
        WarehouseDetailVm::class.java to { _ -> WarehouseDetailVm(api) },
        WarehouseEditVm::class.java to { _ -> WarehouseEditVm(api) },
        TransfersViewModel::class.java to { _ -> TransfersViewModel(TransferRepository(api)) },
        CreateTransferVm::class.java to { _ -> CreateTransferVm(api) },
        AccountingViewModel::class.java to { _ -> AccountingViewModel(AccountingRepository(api)) },
        CommissionsListVm::class.java to { _ -> CommissionsListVm(api) },
        EmployeeViewModel::class.java to { _ -> EmployeeViewModel(EmployeeRepository(api)) },
        TasksViewModel::class.java to { _ -> TasksViewModel(TaskRepository(api), api) },
        TaskCreateVm::class.java to { _ -> TaskCreateVm(api) },
        TaskDetailVm::class.java to { _ -> TaskDetailVm(api) },
        ReportsViewModel::class.java to { _ -> ReportsViewModel(ReportRepository(api)) },
        CustomerReportsVm::class.java to { _ -> CustomerReportsVm(api) },
        CustomerReportDetailVm::class.java to { _ -> CustomerReportDetailVm(api) },
        SupplierReportsVm::class.java to { _ -> SupplierReportsVm(api) },
        SupplierReportDetailVm::class.java to { _ -> SupplierReportDetailVm(api) },
        SuppliersViewModel::class.java to { _ -> SuppliersViewModel(SupplierRepository(api, apiCache)) },
        CreateSupplierVm::class.java to { _ -> CreateSupplierVm(api) },
        EditSupplierVm::class.java to { h -> EditSupplierVm(api, h) },
        PurchasesViewModel::class.java to { _ -> PurchasesViewModel(PurchaseRepository(api)) },
        PurchaseDetailViewModel::class.java to { _ -> PurchaseDetailViewModel(PurchaseDetailRepository(api)) },
        CreatePurchaseVm::class.java to { _ -> CreatePurchaseVm(api) },
        EditPurchaseVm::class.java to { _ -> EditPurchaseVm(api) },
    )

    init { runBlocking { tokenStore.setBaseUrl(stub.url) } }

    fun signIn() = runBlocking { auth.login("admin@erp.local", "admin123").getOrThrow() }

    /** Shows [graph] in a NavHost starting at [start], in an activity whose hiltViewModel() answers from [vms]. */
    fun show(start: String, graph: NavGraphBuilder.(NavHostController) -> Unit): NavHostController {
        TestHiltActivity.vms = vms
        shadowOf(ctx.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = TestHiltActivity::class.java.name; packageName = ctx.packageName })
        lateinit var nav: NavHostController
        ActivityScenario.launch(TestHiltActivity::class.java).onActivity {
            it.setContent {
                nav = rememberNavController()
                NavHost(nav, startDestination = start) { graph(nav) }
            }
        }
        return nav
    }

    fun close() {
        stub.stop()
        db.close()
    }
}

/**
 * Waits (up to 10 s) for [condition]. Answers come from the stub on other threads and are posted to the
 * main looper, which Robolectric runs only when asked, so it is run on every poll.
 */
fun ComposeTestRule.await(condition: () -> Boolean) = waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

/** Waits until a node shows [text]. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    await { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Answers Hilt's view-model lookup as the generated component does, from a map of constructors. */
class TestHiltActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    companion object { var vms: Map<Class<out ViewModel>, (SavedStateHandle) -> ViewModel> = emptyMap() }

    private val builder = object : ViewModelComponentBuilder {
        var handle: SavedStateHandle? = null
        override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
        override fun build(): ViewModelComponent = object : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
            override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = vms.entries.associate { (k, f) -> k to Provider { f(handle!!) } }
            override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
        }
    }
    private val component = object : GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
        override fun getViewModelKeys(): Map<Class<*>, Boolean> = vms.keys.associate<Class<out ViewModel>, Class<*>, Boolean> { it to true }
        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = builder
        override fun getHiltInternalFactoryFactory() = DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, builder)
    }
    override fun generatedComponent(): Any = component
}
