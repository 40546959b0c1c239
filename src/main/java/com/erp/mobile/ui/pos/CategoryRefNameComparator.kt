package com.erp.mobile.ui.pos

import com.erp.mobile.data.remote.dto.CategoryRefDto

class CategoryRefNameComparator : Comparator<CategoryRefDto> {
    override fun compare(a: CategoryRefDto, b: CategoryRefDto): Int {
        // compareValues uses the names' natural order.
        return compareValues(a.name, b.name)
    }
}
