/*
 * Holds a latitude, longitude and radius in meters as one serializable value.
 */
package com.evrario.locating.model

import java.io.Serializable

data class LocatingPoiBoundModel(
    /**
     * 传入一个纬度点.
     */
    val lat: Double,
    /**
     * 传入一个经度点.
     */
    val lng: Double,
    /**
     * 传入长度数据，单位为米（半径）.
     */
    val radiusInMeters: Int
): Serializable
