/*
 * Holds a send task's contact name, phone number and address for an order and express id, so they
 * can be sent as one request.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.contact.model

import com.evrario.starsteward.core.model.BaseEntity

/**
 * All fields are nullable; each address level from province to street pairs a code with its name,
 * and address is a separate string.
 */
data class SendContactRequestModel(
    val order_id: String?,
    val express_id: String?,
    val task_type: Int?,
    val name: String?,
    val phone: String?,
    val province_code: String?,
    val province: String?,
    val city_code: String?,
    val city: String?,
    val county_code: String?,
    val county: String?,
    val street_code: String?,
    val street: String?,
    val address: String?
) : BaseEntity()
