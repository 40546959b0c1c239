package com.erp.mobile.ui.receipts

/** Whose money a receipt records: a customer's payment or a payment to a supplier. */
enum class Counterparty { CUSTOMER, SUPPLIER }
