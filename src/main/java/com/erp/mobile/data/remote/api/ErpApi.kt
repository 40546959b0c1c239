package com.erp.mobile.data.remote.api

import com.erp.mobile.data.remote.dto.CashAccountSummaryDto
import com.erp.mobile.data.remote.dto.CreateCustomerRequest
import com.erp.mobile.data.remote.dto.CreateReturnRequest
import com.erp.mobile.data.remote.dto.CreateSaleRequest
import com.erp.mobile.data.remote.dto.CustomerDto
import com.erp.mobile.data.remote.dto.LoginRequest
import com.erp.mobile.data.remote.dto.LoginResponse
import com.erp.mobile.data.remote.dto.Page
import com.erp.mobile.data.remote.dto.ProductDto
import com.erp.mobile.data.remote.dto.ReturnResponse
import com.erp.mobile.data.remote.dto.WarehouseDto
import com.erp.mobile.domain.model.Sale
import com.erp.mobile.domain.model.User
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The ERP server's HTTP API. Paths are relative to the stored server URL. */
interface ErpApi {
    @POST("api/auth/login") suspend fun login(@Body body: LoginRequest): LoginResponse
    @GET("api/auth/me") suspend fun me(): User
    @POST("api/auth/logout") suspend fun logout()

    @GET("api/warehouses") suspend fun warehouses(): List<WarehouseDto>
    @GET("api/customers") suspend fun customers(@Query("per_page") perPage: Int): Page<CustomerDto>
    @POST("api/customers") suspend fun createCustomer(@Body body: CreateCustomerRequest): CustomerDto
    @GET("api/accounting/accounts") suspend fun accountingAccounts(): List<CashAccountSummaryDto>
    /** Products with their stock in [warehouseId]. */
    @GET("api/products") suspend fun products(@Query("per_page") perPage: Int, @Query("warehouse_id") warehouseId: Long?): Page<ProductDto>
    /** The product whose SKU or barcode is [code]. */
    @GET("api/products/lookup/{code}") suspend fun lookupProduct(@Path("code") code: String, @Query("warehouse_id") warehouseId: Long?): ProductDto
    @POST("api/sales") suspend fun createSale(@Body body: CreateSaleRequest): Sale
    @POST("api/returns/blind") suspend fun createBlindReturn(@Body body: CreateReturnRequest): ReturnResponse
}
