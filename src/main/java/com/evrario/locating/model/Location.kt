/*
 * Copies the fields of an AMapLocation into a serializable data class with mutable properties and
 * default values. The defaults (errorCode -1, zero coordinates and numbers, empty strings) apply
 * only when a Location is built directly. The companion's conversion fills every field from the
 * source object.
 */
package com.evrario.locating.model

import com.amap.api.location.AMapLocation
import java.io.Serializable

/**
 * 封装AMapLocation数据结构.
 */
data class Location(
    /** 状态码. */
    var errorCode: Int = -1,

    /** 纬度. */
    var latitude: Double = 0.0,

    /** 经度. */
    var longitude: Double = 0.0,

    /** 国家信息. */
    var country: String = "",

    /** 省信息. */
    var province: String = "",

    /** 城市信息. */
    var city: String = "",

    /** 城区信息. */
    var district: String = "",

    /** 街道信息. */
    var street: String = "",

    /** 地址信息. */
    var address: String = "",

    /** 位置描述. */
    var description: String = "",

    /** poi名称. */
    var poiName: String = "",

    /** 精度信息. */
    var accuracy: Float = 0f,

    /** 速度. */
    var speed: Float = 0f,

    /** 时间. */
    var time: Long = 0,

    /** 区域编码. */
    var adCode: String = "",

    /** 城市编码. */
    var cityCode: String = ""
) : Serializable {
    companion object {
        /**
         * Because this extension is declared in the companion object, it can be called only where
         * Location.Companion is in scope or where the function is imported from it.
         */
        fun AMapLocation.toLocation() :Location {
            val errorCode = this.errorCode
            val latitude = this.latitude
            val longitude = this.longitude
            val country = this.country
            val province = this.province
            val city = this.city
            val district = this.district
            val street = this.street
            val address = this.address
            val description = this.description
            val poiName = this.poiName
            val accuracy = this.accuracy
            val speed = this.speed
            val time = this.time
            val adCode = this.adCode
            val cityCode = this.cityCode
            // The arguments are positional, so their order must follow the constructor's parameter
            // order. Latitude and longitude are both Double, so swapping them would still compile.
            return Location(errorCode,latitude, longitude,country,province,city,district,street,address,description,poiName,accuracy,speed,time,adCode, cityCode)
        }
    }
}
