package com.erp.mobile.ui.pos

import com.erp.mobile.data.remote.dto.CategoryRefDto

class CategoryRefNameComparator<T> : Comparator<CategoryRefDto> {
    override fun compare(a: CategoryRefDto, b: CategoryRefDto): Int {
        // compareValues uses the names' natural order; a null name would sort before any non-null
        // name.
        return compareValues(a.name, b.name)
    }
}
