package com.evrario.starsteward.module.usercentre.store.model

import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.support.pass.UserInfoManager

/**
 * Description:门店
 */
data class StoreInfoRequestModel(val star_id: String? =
                                     UserInfoManager.instance.getUserInfo()?.starId.orEmpty()
)  : BaseEntity()
