package com.erp.mobile.ui.pos

import com.erp.mobile.data.remote.dto.ProductDto

import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.ListSerializer

private val posProductsListSer = ListSerializer(ProductDto.serializer())

/**
 * أصناف نقطة البيع: تُجلب من الشبكة وتُخزَّن محلياً للمخزن وكقائمة عامة؛ عند الفشل
 * يُستخدم تخزين المخزن ثم آخر قائمة عامة مخزنة.
 */
suspend fun PosViewModel.loadProducts(warehouseId: Long) {
    val key = "pos_products_$warehouseId"
    // The cache writes run inside runCatching, so if one throws, the fetched rows are dropped and
    // the code falls back to the cache.
    val fresh = runCatching {
        val data = apiProvider.api().products(perPage = 300, warehouseId = warehouseId).data
        apiCache.put(key, posProductsListSer, data)
        // The shared key holds whichever warehouse loaded last. It serves warehouses that have no
        // entry of their own.
        apiCache.put("pos_products", posProductsListSer, data)
        data
    }.getOrNull()
    val rows = fresh
        ?: apiCache.get(key, posProductsListSer, Long.MAX_VALUE)
        ?: apiCache.get("pos_products", posProductsListSer, Long.MAX_VALUE)
    // If the network and both caches all fail, the current products are kept rather than cleared.
    if (rows != null) {
        _state.update { it.copy(products = rows) }
    }
}
