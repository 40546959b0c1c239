/*
 * Holds the route strings for navigation as named constants, so screens share one spelling instead
 * of repeating literals. Each value is distinct, and a new entry needs a string not used yet,
 * since two routes with the same value could not be told apart.
 */
package com.erp.mobile.ui.navigation

/**
 * Most values are lowercase words joined by hyphens. The receipt and pay-outstanding routes use a
 * slash instead, and the two words are not in the same order across entries.
 */
object Routes {
    const val LOGIN = "login"
    const val CONNECT = "connect"
    const val DASHBOARD = "dashboard"
    const val SALES = "sales"
    const val POS = "pos"
    const val PRODUCTS = "products"
    const val STOCK_IN = "stock-in"
    const val STOCK_OUT = "stock-out"
    const val INVENTORY = "inventory"
    const val REVISION = "revision"
    const val PURCHASES = "purchases"
    const val PURCHASE_DETAIL = "purchase-detail"
    const val WAREHOUSES = "warehouses"
    const val TRANSFERS = "transfers"
    const val TRANSFER_CREATE = "transfer-create"
    const val TRANSFER_DETAIL = "transfer-detail"
    const val SUPPLIERS = "suppliers"
    const val SUPPLIER_CREATE = "supplier-create"
    const val SUPPLIER_EDIT = "supplier-edit"
    const val REPORTS = "reports"
    const val SETTINGS = "settings"
    /**
     * These four values are the only ones in the object that hold a slash. Each gives a
     * two-segment path, such as receipt followed by supplier or customer.
     */
    const val RECEIPT_SUPPLIER = "receipt/supplier"
    const val RECEIPT_CUSTOMER = "receipt/customer"
    const val PAY_OUTSTANDING_SUPPLIER = "pay-outstanding/supplier"
    const val PAY_OUTSTANDING_CUSTOMER = "pay-outstanding/customer"
    const val ALERTS = "alerts"
    const val UNITS = "units"
    const val CATEGORIES = "categories"
    const val SETTINGS_LOCKS = "settings-locks"
    const val SCAN_RESULT = "scan-result"
    /**
     * None of the detail or edit values holds an argument placeholder, so each string names a
     * screen only and carries no record id.
     */
    const val SALE_DETAIL = "sale-detail"
    const val TRANSFER_TASKS = "transfer-tasks"
    const val TRANSFER_TASK_CREATE = "transfer-task-create"
    const val TRANSFER_TASK_DETAIL = "transfer-task-detail"
    const val SALES_TASKS = "sales-tasks"
    const val SALES_TASK_CREATE = "sales-task-create"
    const val SALES_TASK_DETAIL = "sales-task-detail"
    const val PRODUCT_DETAIL = "product-detail"
    const val PRODUCT_CREATE = "product-create"
    const val PRODUCT_EDIT = "product-edit"
    const val ACCOUNTING = "accounting"
    const val CASH_ACCOUNTS = "cash-accounts"
    const val ACCOUNTING_SALES = "accounting-sales"
    const val ACCOUNTING_TREASURY = "accounting-treasury"
    const val ACCOUNTING_RECEIVABLES = "accounting-receivables"
    const val ACCOUNTING_ZAKAT = "accounting-zakat"
    const val EXPENSES = "expenses"
    const val EXPENSE_CATEGORIES = "expense-categories"
    const val EXPENSE_CREATE = "expense-create"
    const val REPORTS_HUB = "reports-hub"
    const val CUSTOMERS = "customers"
    const val CUSTOMER_CREATE = "customer-create"
    const val CUSTOMER_EDIT = "customer-edit"
    const val CUSTOMER_RECEIVABLES = "customer-receivables"
    const val CUSTOMER_REPORTS = "customer-reports"
    const val CUSTOMER_REPORT_DETAIL = "customer-report-detail"
    const val SUPPLIER_REPORTS = "supplier-reports"
    const val SUPPLIER_REPORT_DETAIL = "supplier-report-detail"
    const val WAREHOUSE_DETAIL = "warehouse-detail"
    const val WAREHOUSE_EDIT = "warehouse-edit"
    /**
     * Word order differs between routes: the create routes read sale-create and purchase-create,
     * while the edit routes read edit-sale and edit-purchase, so match the exact spelling.
     */
    const val SALE_CREATE = "sale-create"
    const val PURCHASE_CREATE = "purchase-create"
    const val COMMISSIONS = "commissions"
    const val EMPLOYEE_PERFORMANCE = "employee-performance"
    const val EDIT_SALE = "edit-sale"
    const val EDIT_PURCHASE = "edit-purchase"
    const val WHATSAPP_SETTINGS = "whatsapp-settings"
    const val EMPLOYEE_PROFILE = "employee-profile"
}
