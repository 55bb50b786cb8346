/*
 * Holds an AMap search POI together with a mutable, nullable selection flag.
 */
package com.evrario.starsteward.module.identity.map.model

import com.amap.api.services.core.PoiItem
import com.evrario.starsteward.core.model.BaseEntity

/**
 * isSelect defaults to false but may still be set to null.
 */
data class PoiModel(
    var poi: PoiItem? = null,
    var isSelect: Boolean? = false

) : BaseEntity()
