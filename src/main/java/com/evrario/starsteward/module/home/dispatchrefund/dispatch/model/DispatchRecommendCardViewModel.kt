/*
 * Groups ExpressModel items under one SignMode and is Serializable; modelList starts as an empty
 * list rather than null, so items can be added directly.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.model

import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.SignMode
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel
import java.io.Serializable

data class DispatchRecommendCardViewModel(
    var type: SignMode? = null,
    var modelList: ArrayList<ExpressModel> = arrayListOf()
) : BaseEntity(), Serializable
