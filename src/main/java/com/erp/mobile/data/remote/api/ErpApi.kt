/*
 * Describes the ERP server's endpoints for Retrofit, which builds the implementation. Each suspend
 * method sends one request and returns the body decoded by Retrofit's configured converter as its
 * result type. Calls throw on network failure or on a status outside 2xx, so callers handle errors
 * by catching. A null @Query or @Header argument leaves that parameter out of the request; this is
 * how the optional filters and the default Cache-Control work. Methods with no result type discard
 * the body. health and the PDF return a raw ResponseBody, which the caller has to close.
 */
package com.erp.mobile.data.remote.api

import com.erp.mobile.data.remote.dto.AccountingDashboardDto
import com.erp.mobile.data.remote.dto.AlertDto
import com.erp.mobile.data.remote.dto.CashAccountRequest
import com.erp.mobile.data.remote.dto.CashAccountSummaryDto
import com.erp.mobile.data.remote.dto.CategoryDto
import com.erp.mobile.data.remote.dto.CategoryRequest
import com.erp.mobile.data.remote.dto.CommissionDto
import com.erp.mobile.data.remote.dto.CompleteTaskRequest
import com.erp.mobile.data.remote.dto.CreateCustomerRequest
import com.erp.mobile.data.remote.dto.CreateExpenseRequest
import com.erp.mobile.data.remote.dto.CreateReturnRequest
import com.erp.mobile.data.remote.dto.CreateSaleRequest
import com.erp.mobile.data.remote.dto.CreateTaskRequest
import com.erp.mobile.data.remote.dto.CreateTransferRequest
import com.erp.mobile.data.remote.dto.CustomerDto
import com.erp.mobile.data.remote.dto.CustomerReportDetailDto
import com.erp.mobile.data.remote.dto.DashboardDto
import com.erp.mobile.data.remote.dto.EmployeeDto
import com.erp.mobile.data.remote.dto.ExpenseDto
import com.erp.mobile.data.remote.dto.ExpenseSummaryDto
import com.erp.mobile.data.remote.dto.InitialPayment
import com.erp.mobile.data.remote.dto.LoginRequest
import com.erp.mobile.data.remote.dto.LoginResponse
import com.erp.mobile.data.remote.dto.OutstandingDto
import com.erp.mobile.data.remote.dto.Page
import com.erp.mobile.data.remote.dto.PartyReportDto
import com.erp.mobile.data.remote.dto.PayOutstandingRequest
import com.erp.mobile.data.remote.dto.PeriodInfoDto
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.ProductRequest
import com.erp.mobile.data.remote.dto.PurchaseDto
import com.erp.mobile.data.remote.dto.PurchaseRequest
import com.erp.mobile.data.remote.dto.ReceiptDetailDto
import com.erp.mobile.data.remote.dto.ReceivablesFullDto
import com.erp.mobile.data.remote.dto.ReportDto
import com.erp.mobile.data.remote.dto.ReturnResponse
import com.erp.mobile.data.remote.dto.RevisionDto
import com.erp.mobile.data.remote.dto.SalesSeriesDto
import com.erp.mobile.data.remote.dto.ScanMatchDto
import com.erp.mobile.data.remote.dto.StockInRequest
import com.erp.mobile.data.remote.dto.StockOutRequest
import com.erp.mobile.data.remote.dto.SupplierDto
import com.erp.mobile.data.remote.dto.SupplierReportDetailDto
import com.erp.mobile.data.remote.dto.TaskDto
import com.erp.mobile.data.remote.dto.TransferDto
import com.erp.mobile.data.remote.dto.TreasurySnapshotDto
import com.erp.mobile.data.remote.dto.UnitDto
import com.erp.mobile.data.remote.dto.UnitRequest
import com.erp.mobile.data.remote.dto.UpdateSaleRequest
import com.erp.mobile.data.remote.dto.UpdateWarehouseRequest
import com.erp.mobile.data.remote.dto.WarehouseDto
import com.erp.mobile.data.remote.dto.WhatsAppSendResult
import com.erp.mobile.data.remote.dto.WhatsAppSettingsDto
import com.erp.mobile.data.remote.dto.WhatsAppTestRequest
import com.erp.mobile.data.remote.dto.ZakatDto
import com.erp.mobile.domain.model.Sale
import com.erp.mobile.domain.model.User
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The ERP server's HTTP API. Paths are relative to the stored server URL. */
interface ErpApi {
    /** Answers {"app": "erp", ...} on this ERP server; read as raw text so any answer can be checked. */
    @GET("api/health") suspend fun health(): ResponseBody

    /**
     * Paths have no leading slash, so they resolve under the base URL's own path. With base path
     * /erp/, this call posts to /erp/api/auth/login; a leading slash would drop /erp/.
     */
    @POST("api/auth/login") suspend fun login(@Body body: LoginRequest): LoginResponse
    /**
     * Takes no arguments; which user comes back depends on the credentials the client sends with
     * the request.
     */
    @GET("api/auth/me") suspend fun me(): User
    /**
     * Returns no body; only the status matters, and a failure status throws.
     */
    @POST("api/auth/logout") suspend fun logout()

    /**
     * Reading and saving both use WhatsAppSettingsDto, so the saved settings come back in the same
     * shape they were sent in.
     */
    @GET("api/settings/whatsapp") suspend fun whatsappSettings(): WhatsAppSettingsDto
    @PUT("api/settings/whatsapp") suspend fun saveWhatsappSettings(@Body body: WhatsAppSettingsDto): WhatsAppSettingsDto
    /**
     * Sends a test message built from the request; nothing comes back but the status.
     */
    @POST("api/settings/whatsapp/test") suspend fun sendWhatsappTest(@Body body: WhatsAppTestRequest)

    // Catalogue lists, kept an hour in the HTTP cache; `cacheControl = "no-cache"` fetches them afresh.
    @GET("api/categories") suspend fun categories(@Header("Cache-Control") cacheControl: String? = null): List<CategoryDto>
    /**
     * The same CategoryRequest serves create and update; update and delete name the category by
     * its id in the path.
     */
    @POST("api/categories") suspend fun createCategory(@Body body: CategoryRequest): CategoryDto
    @PUT("api/categories/{id}") suspend fun updateCategory(@Path("id") id: Long, @Body body: CategoryRequest): CategoryDto
    @DELETE("api/categories/{id}") suspend fun deleteCategory(@Path("id") id: Long)

    /**
     * Expense categories reuse CategoryDto and CategoryRequest, under their own paths.
     */
    @GET("api/expense-categories") suspend fun expenseCategories(@Header("Cache-Control") cacheControl: String? = null): List<CategoryDto>
    @POST("api/expense-categories") suspend fun createExpenseCategory(@Body body: CategoryRequest): CategoryDto
    @PUT("api/expense-categories/{id}") suspend fun updateExpenseCategory(@Path("id") id: Long, @Body body: CategoryRequest): CategoryDto
    @DELETE("api/expense-categories/{id}") suspend fun deleteExpenseCategory(@Path("id") id: Long)

    /**
     * Units follow the same list, create, update and delete pattern as categories.
     */
    @GET("api/units") suspend fun units(@Header("Cache-Control") cacheControl: String? = null): List<UnitDto>
    @POST("api/units") suspend fun createUnit(@Body body: UnitRequest): UnitDto
    @PUT("api/units/{id}") suspend fun updateUnit(@Path("id") id: Long, @Body body: UnitRequest): UnitDto
    @DELETE("api/units/{id}") suspend fun deleteUnit(@Path("id") id: Long)

    /** Products with their stock in [warehouseId]. */
    @GET("api/products") suspend fun products(
        @Query("per_page") perPage: Int,
        @Query("warehouse_id") warehouseId: Long?,
        @Query("search") search: String? = null,
        @Header("Cache-Control") cacheControl: String? = null,
    ): Page<ProductDto>
    /** One product with its stock per warehouse and its variants. */
    @GET("api/products/{id}") suspend fun product(@Path("id") id: Long, @Header("Cache-Control") cacheControl: String? = null): ProductDto
    /**
     * The same ProductRequest creates and updates a product; update names the product by its path
     * id.
     */
    @POST("api/products") suspend fun createProduct(@Body body: ProductRequest): ProductDto
    @PUT("api/products/{id}") suspend fun updateProduct(@Path("id") id: Long, @Body body: ProductRequest): ProductDto
    /** The product whose SKU or barcode is [code]. */
    @GET("api/products/lookup/{code}") suspend fun lookupProduct(@Path("code") code: String, @Query("warehouse_id") warehouseId: Long?): ProductDto

    /**
     * Stock movements answer with no body, so a refused movement shows only as a thrown error.
     */
    @POST("api/stock-in") suspend fun stockIn(@Body body: StockInRequest)
    @POST("api/stock-out") suspend fun stockOut(@Body body: StockOutRequest)

    @GET("api/alerts") suspend fun alerts(): List<AlertDto>

    @GET("api/dashboard") suspend fun dashboard(): DashboardDto

    /**
     * Warehouses can be fetched fresh by passing "no-cache", like the catalogue lists.
     */
    @GET("api/warehouses") suspend fun warehouses(@Header("Cache-Control") cacheControl: String? = null): List<WarehouseDto>
    /**
     * Answers with the warehouse as stored after the update.
     */
    @PUT("api/warehouses/{id}") suspend fun updateWarehouse(@Path("id") id: Long, @Body body: UpdateWarehouseRequest): WarehouseDto
    /** Refused (422, has_stock) while the warehouse holds stock. */
    @DELETE("api/warehouses/{id}") suspend fun deleteWarehouse(@Path("id") id: Long)

    /**
     * Returns all transfers, or one by id; neither call takes a cache header.
     */
    @GET("api/transfers") suspend fun transfers(): List<TransferDto>
    @GET("api/transfers/{id}") suspend fun transfer(@Path("id") id: Long): TransferDto
    /** Moves the items' stock; refused (422) for equal warehouses or more than the source holds. */
    @POST("api/transfers") suspend fun createTransfer(@Body body: CreateTransferRequest): TransferDto

    /** Customers whose name, phone or email holds [search]. */
    @GET("api/customers") suspend fun customers(@Query("per_page") perPage: Int, @Header("Cache-Control") cacheControl: String? = null, @Query("search") search: String? = null): Page<CustomerDto>
    /**
     * A single customer; pass "no-cache" to skip a stored HTTP answer.
     */
    @GET("api/customers/{id}") suspend fun customer(@Path("id") id: Long, @Header("Cache-Control") cacheControl: String? = null): CustomerDto
    /**
     * Customers and suppliers both use CreateCustomerRequest for create and update.
     */
    @POST("api/customers") suspend fun createCustomer(@Body body: CreateCustomerRequest): CustomerDto
    @PUT("api/customers/{id}") suspend fun updateCustomer(@Path("id") id: Long, @Body body: CreateCustomerRequest): CustomerDto
    /**
     * What the customer still owes, as an OutstandingDto, the same shape that supplierPayables
     * returns.
     */
    @GET("api/customers/{id}/receivables") suspend fun customerReceivables(@Path("id") id: Long, @Header("Cache-Control") cacheControl: String? = null): OutstandingDto
    /** Settles the customer's oldest unpaid sales first; answers with the receipt. */
    @POST("api/customers/{id}/pay-outstanding") suspend fun payCustomerOutstanding(@Path("id") id: Long, @Body body: PayOutstandingRequest): ReceiptDetailDto

    /**
     * Ids here are customer receipt ids; supplier receipts have their own path below.
     */
    @GET("api/customer-receipts/{id}") suspend fun customerReceiptDetail(@Path("id") receiptId: Long): ReceiptDetailDto
    /**
     * Asks the server to send the receipt over WhatsApp and reports the outcome in
     * WhatsAppSendResult.
     */
    @POST("api/customer-receipts/{id}/whatsapp") suspend fun customerReceiptSendWhatsApp(@Path("id") receiptId: Long): WhatsAppSendResult

    /**
     * Unlike customers, suppliers take no search filter.
     */
    @GET("api/suppliers") suspend fun suppliers(@Query("per_page") perPage: Int, @Header("Cache-Control") cacheControl: String? = null): Page<SupplierDto>
    @GET("api/suppliers/{id}") suspend fun supplier(@Path("id") id: Long, @Header("Cache-Control") cacheControl: String? = null): SupplierDto
    /**
     * Answers with SupplierDto, although the request type is the one used for customers.
     */
    @POST("api/suppliers") suspend fun createSupplier(@Body body: CreateCustomerRequest): SupplierDto
    @PUT("api/suppliers/{id}") suspend fun updateSupplier(@Path("id") id: Long, @Body body: CreateCustomerRequest): SupplierDto
    /**
     * The counterpart of customerReceivables: what is owed to the supplier, in the same
     * OutstandingDto shape.
     */
    @GET("api/suppliers/{id}/payables") suspend fun supplierPayables(@Path("id") id: Long, @Header("Cache-Control") cacheControl: String? = null): OutstandingDto
    /**
     * Answers with the receipt, as the customer side does.
     */
    @POST("api/suppliers/{id}/pay-outstanding") suspend fun paySupplierOutstanding(@Path("id") id: Long, @Body body: PayOutstandingRequest): ReceiptDetailDto

    /**
     * Supplier receipts are read and sent over WhatsApp the same way as the customer ones above.
     */
    @GET("api/supplier-receipts/{id}") suspend fun supplierReceiptDetail(@Path("id") receiptId: Long): ReceiptDetailDto
    @POST("api/supplier-receipts/{id}/whatsapp") suspend fun supplierReceiptSendWhatsApp(@Path("id") receiptId: Long): WhatsAppSendResult

    /**
     * Answers with the domain Sale type directly, not a DTO, as the sales list and detail calls
     * do.
     */
    @POST("api/sales") suspend fun createSale(@Body body: CreateSaleRequest): Sale
    /** Sales, newest first; the server returns only the user's own without the view-all-sales permission. */
    @GET("api/sales") suspend fun sales(@Query("status") status: String?, @Query("payment_status") paymentStatus: String?, @Query("search") search: String? = null): Page<Sale>
    @GET("api/sales/{id}") suspend fun sale(@Path("id") id: Long): Sale
    /** Replaces the lines; the server keeps the previous version as a revision and moves the stock difference. */
    @PUT("api/sales/{id}") suspend fun updateSale(@Path("id") id: Long, @Body body: UpdateSaleRequest): Sale
    /**
     * The InitialPayment body is reused here to record a later payment; the call answers with the
     * sale.
     */
    @POST("api/sales/{id}/payments") suspend fun recordSalePayment(@Path("id") id: Long, @Body body: InitialPayment): Sale
    /**
     * Lists a sale's kept revisions; one revision is fetched by its own id under the sale's path.
     */
    @GET("api/sales/{id}/revisions") suspend fun saleRevisions(@Path("id") id: Long): List<RevisionDto>
    @GET("api/sales/{id}/revisions/{revisionId}") suspend fun saleRevision(@Path("id") id: Long, @Path("revisionId") revisionId: Long): RevisionDto

    /** The purchase, customer or supplier a scanned code names; 404 when none. */
    @GET("api/scan/{code}") suspend fun scan(@Path("code") code: String): ScanMatchDto

    /**
     * Posts a return under the blind path; no sale id appears in the path.
     */
    @POST("api/returns/blind") suspend fun createBlindReturn(@Body body: CreateReturnRequest): ReturnResponse

    /**
     * Sends no paging or filter arguments, so the page that comes back uses the server's defaults.
     */
    @GET("api/purchases") suspend fun purchases(): Page<PurchaseDto>
    @GET("api/purchases/{id}") suspend fun purchase(@Path("id") id: Long): PurchaseDto
    /**
     * The same PurchaseRequest serves both create and update.
     */
    @POST("api/purchases") suspend fun createPurchase(@Body body: PurchaseRequest): PurchaseDto
    /** Replaces the lines; the server keeps the previous ones as a revision (and moves the stock difference once received). */
    @PUT("api/purchases/{id}") suspend fun updatePurchase(@Path("id") id: Long, @Body body: PurchaseRequest): PurchaseDto
    /** Marks the goods received, raising the warehouse's stock. */
    @POST("api/purchases/{id}/receive") suspend fun receivePurchase(@Path("id") id: Long): PurchaseDto
    /**
     * Payments on a purchase use the same InitialPayment body as sale payments.
     */
    @POST("api/purchases/{id}/payments") suspend fun recordPurchasePayment(@Path("id") id: Long, @Body body: InitialPayment): PurchaseDto
    /**
     * Purchase revisions mirror the sale ones: a list, then one revision by id under the purchase.
     */
    @GET("api/purchases/{id}/revisions") suspend fun purchaseRevisions(@Path("id") id: Long): List<RevisionDto>
    @GET("api/purchases/{id}/revisions/{revisionId}") suspend fun purchaseRevision(@Path("id") id: Long, @Path("revisionId") revisionId: Long): RevisionDto

    /** Tasks of [type] ("sales" or "transfer"), newest first. */
    @GET("api/tasks") suspend fun tasks(@Query("type") type: String): List<TaskDto>
    @GET("api/tasks/{id}") suspend fun task(@Path("id") id: Long): TaskDto
    /**
     * Creating a task sends CreateTaskRequest and answers with the task as stored.
     */
    @POST("api/tasks") suspend fun createTask(@Body body: CreateTaskRequest): TaskDto
    /** Taken by the signed-in user; refused (403) when the task is another user's. */
    @POST("api/tasks/{id}/accept") suspend fun acceptTask(@Path("id") id: Long): TaskDto
    /** By the user who accepted it; a transfer task moves its stock (422 when the source holds too little). */
    @POST("api/tasks/{id}/complete") suspend fun completeTask(@Path("id") id: Long, @Body body: CompleteTaskRequest): TaskDto

    /**
     * Users come back as the domain User type, the same type that me returns.
     */
    @GET("api/users") suspend fun users(): List<User>

    /**
     * Creating and updating a cash account both send CashAccountRequest.
     */
    @GET("api/accounting/accounts") suspend fun accountingAccounts(): List<CashAccountSummaryDto>
    @POST("api/accounting/accounts") suspend fun createCashAccount(@Body body: CashAccountRequest): CashAccountSummaryDto
    @PUT("api/accounting/accounts/{id}") suspend fun updateCashAccount(@Path("id") id: Long, @Body body: CashAccountRequest): CashAccountSummaryDto
    /** An account holding money is deleted only once its balance moves to [transferTo]. */
    @DELETE("api/accounting/accounts/{id}") suspend fun deleteCashAccount(@Path("id") id: Long, @Query("transfer_to") transferTo: Long? = null)
    @GET("api/accounting/zakat") suspend fun zakat(): ZakatDto
    @GET("api/accounting/dashboard") suspend fun accountingDashboard(): AccountingDashboardDto
    /** Sales of [from]..[to] (this month when absent) bucketed by [granularity]: day, week, month or year. */
    @GET("api/accounting/sales-series") suspend fun accountingSalesSeries(@Query("from") from: String?, @Query("to") to: String?, @Query("granularity") granularity: String): SalesSeriesDto
    /**
     * Treasury and receivables each come back as one snapshot object, not a page.
     */
    @GET("api/accounting/treasury") suspend fun accountingTreasury(): TreasurySnapshotDto
    @GET("api/accounting/receivables") suspend fun accountingReceivables(): ReceivablesFullDto

    /**
     * Expenses come paged with the server's default page size, since no per_page is sent.
     */
    @GET("api/expenses") suspend fun expenses(): Page<ExpenseDto>
    /**
     * Only the summary, not the expense list, can be fetched fresh with "no-cache".
     */
    @GET("api/expenses/summary") suspend fun expensesSummary(@Header("Cache-Control") cacheControl: String? = null): ExpenseSummaryDto
    @POST("api/expenses") suspend fun createExpense(@Body body: CreateExpenseRequest): ExpenseDto

    /** Per customer, the revenue no paid commission covers yet. */
    @GET("api/commissions") suspend fun commissions(): List<CommissionDto>
    /**
     * from and to are optional strings; null leaves them out of the query.
     */
    @GET("api/commissions/period-info") suspend fun commissionPeriodInfo(@Query("customer_id") customerId: Long, @Query("from") from: String?, @Query("to") to: String?): PeriodInfoDto

    /**
     * period is sent exactly as given; this interface does not check its value.
     */
    @GET("api/employees/performance") suspend fun employeePerformance(@Query("period") period: String): List<EmployeeDto>
    /**
     * One employee by id, in the same EmployeeDto shape as the performance list.
     */
    @GET("api/employees/{id}") suspend fun employee(@Path("id") id: Long): EmployeeDto

    @GET("api/reports") suspend fun reports(): ReportDto
    /**
     * Customer and supplier report lists share PartyReportDto; each detail call has its own type.
     */
    @GET("api/reports/customers") suspend fun customerReports(): List<PartyReportDto>
    @GET("api/reports/customers/{id}") suspend fun customerReportDetail(@Path("id") customerId: Long): CustomerReportDetailDto
    /** The customer's statement as a PDF. */
    @GET("api/reports/customers/{id}/pdf") suspend fun customerProfilePdf(@Path("id") customerId: Long, @Query("lang") lang: String?): ResponseBody
    /**
     * Same list shape as customerReports.
     */
    @GET("api/reports/suppliers") suspend fun supplierReports(): List<PartyReportDto>
    /**
     * The supplier detail uses its own type, unlike the shared list type.
     */
    @GET("api/reports/suppliers/{id}") suspend fun supplierReportDetail(@Path("id") supplierId: Long): SupplierReportDetailDto
}
