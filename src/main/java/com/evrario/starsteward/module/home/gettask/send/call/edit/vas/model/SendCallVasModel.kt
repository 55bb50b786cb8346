/*
 * Holds one value-added service read from JSON and turns its stored choices into selectable date
 * and time lists. attr1 is matched against date names or material codes, and attr2 is read as a
 * one-based time-slot number.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.ServiceItem

data class SendCallVasModel(
    @SerializedName("vas_code")
    val vasCode: ServiceItem? = null,
    @SerializedName("vas_name")
    val vasName: String? = null,
    @SerializedName("amt")
    var amt: Int? = null,
    @SerializedName("attr1")
    var attr1: String? = null,
    @SerializedName("attr2")
    var attr2: String? = null,
    @SerializedName("is_selected")
    var selected: String? = null,
    @SerializedName("material_infos")
    val materialInfo: List<SendCallMaterialModel>? = null,
    @SerializedName("time_list")
    val timeList: SendCallTimeListModel? = null,
    @SerializedName("read_only")
    var readOnly:Int? = null
) : BaseEntity() {

    /**
     * Builds one entry per child of timeList, marking each whose name equals attr1; returns an
     * empty list when timeList or its children are null.
     */
    fun getDateList(): ArrayList<SendCallDateModel> {
        val list = arrayListOf<SendCallDateModel>()
        timeList?.childList?.forEach {
            list.add(
                SendCallDateModel(
                    it.sort,
                    it.name,
                    it.week,
                    it.name == attr1
                )
            )
        }
        // When attr1 matches no date, the first entry is selected, so a non-empty list always has
        // a selection.
        if (list.none { it.selected == true }) {
            list.forEachIndexed { index, model ->
                if (index == 0) {
                    model.selected = true
                }
            }
        }
        return list
    }

    val isVasSelected: Boolean get() {
        return selected == "1"
    }

    /**
     * Name of the first material whose code equals attr1, or an empty string when none matches or
     * materialInfo is null.
     */
    val selectedPackageName: String get() {
        return materialInfo?.firstOrNull {
            it.materialCode == attr1
        }?.materialName ?: ""
    }

    fun getTimeList(att1: String,hasSelectedIndex: Boolean): ArrayList<SendCallTimeModel> {
        val list = arrayListOf<SendCallTimeModel>()
        // Falls back to the first date, so an unknown att1 still yields that day's slots.
        val filterDate = timeList?.childList?.firstOrNull {
            it.name == att1
        } ?: timeList?.childList?.firstOrNull()
        // Slot index+1 is compared with attr2 as a number: attr2 "2" selects the second slot,
        // while null or non-numeric attr2 becomes 0 and matches none; without hasSelectedIndex
        // nothing matches.
        filterDate?.value?.forEachIndexed { index, s ->
            list.add(
                SendCallTimeModel(
                    s,
                    if(hasSelectedIndex) attr2?.toIntOrNull()?:0 == index+1 else false
                )
            )
        }

        // Same fallback as getDateList: the first slot is selected when nothing matched.
        if (list.none { it.selected == true }) {
            list.forEachIndexed { index, model ->
                if (index == 0) {
                    model.selected = true
                }
            }
        }
        return list
    }

    fun isReadOnly(): Boolean {
        return readOnly == 1
    }

}
