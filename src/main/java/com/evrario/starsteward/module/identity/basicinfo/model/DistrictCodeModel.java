/*
 * Read-only result of a lookup that turns an address into district codes. It holds a code and a
 * name for each of four levels (province, city, county and town), binds each field to its JSON key
 * by SerializedName, and exposes them through plain getters with nothing derived or checked.
 */
package com.evrario.starsteward.module.identity.basicinfo.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;

public final class DistrictCodeModel extends BaseEntity {
    @SerializedName("city_code")
    private final String cityCode;
    @SerializedName("city_name")
    private final String cityName;
    @SerializedName("county_code")
    private final String countyCode;
    @SerializedName("county_name")
    private final String countyName;
    @SerializedName("province_code")
    private final String provinceCode;
    @SerializedName("province_name")
    private final String provinceName;
    @SerializedName("town_code")
    private final String townCode;
    @SerializedName("town_name")
    private final String townName;

    /**
     * Parameters run from the top level down, with the code before the name at each level; this
     * order differs from the field declarations, which does not matter for JSON because each field
     * is matched by its key.
     */
    public DistrictCodeModel(String provinceCode, String provinceName, String cityCode, String cityName, String countyCode, String countyName, String townCode, String townName) {
        this.provinceCode = provinceCode;
        this.provinceName = provinceName;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.countyCode = countyCode;
        this.countyName = countyName;
        this.townCode = townCode;
        this.townName = townName;
    }

    public final String getProvinceCode() {
        return this.provinceCode;
    }

    public final String getProvinceName() {
        return this.provinceName;
    }

    public final String getCityCode() {
        return this.cityCode;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final String getCountyCode() {
        return this.countyCode;
    }

    public final String getCountyName() {
        return this.countyName;
    }

    public final String getTownCode() {
        return this.townCode;
    }

    public final String getTownName() {
        return this.townName;
    }
}
