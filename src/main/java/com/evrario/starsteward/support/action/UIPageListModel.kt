/*
 * One page of results: a total count and a list, which may be null.
 */
package com.evrario.starsteward.support.action

import com.evrario.starsteward.core.model.BaseEntity

data class UIPageListModel<Task>(
    val total: Int,
    val list: List<Task>?
) : BaseEntity()
