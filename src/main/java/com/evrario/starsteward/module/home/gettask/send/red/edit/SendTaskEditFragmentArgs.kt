/*
 * Carries the two navigation arguments of the send-task edit fragment, a SendRedExpressInfoModel
 * and an edit flag, through an Android Bundle. toBundle stores them under the keys "model" and
 * "isSupportEdit". fromBundle reads the same keys back, so the key strings must match in both
 * methods. Reading throws when either key is missing or the model is null.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evrario.starsteward.module.home.gettask.send.red.scan.model.SendRedExpressInfoModel
import java.io.Serializable

data class SendTaskEditFragmentArgs(
    val model: SendRedExpressInfoModel,
    val isSupportEdit: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not the instance, so every call takes the same
        // branch; Parcelable wins when the type implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(SendRedExpressInfoModel::class.java)) {
            result.putParcelable("model", this.model as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SendRedExpressInfoModel::class.java)) {
            result.putSerializable("model", this.model as Serializable)
        } else {
            throw UnsupportedOperationException(SendRedExpressInfoModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isSupportEdit", this.isSupportEdit)
        return result
    }

    companion object {
        /**
         * Create an instance of type [SendTaskEditFragmentArgs] from a [Bundle].
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SendTaskEditFragmentArgs {
            // The Bundle unparcels custom classes with its own class loader, so it is set to this
            // class's loader before the model is read.
            bundle.classLoader = SendTaskEditFragmentArgs::class.java.classLoader
            val __model: SendRedExpressInfoModel
            if (!bundle.containsKey("model")) {
                throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(SendRedExpressInfoModel::class.java) || Serializable::class.java.isAssignableFrom(SendRedExpressInfoModel::class.java)) {
                __model = bundle.get("model") as SendRedExpressInfoModel? ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(SendRedExpressInfoModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            var isSupportEdit : Boolean
            if (!bundle.containsKey("isSupportEdit")) {
                throw IllegalArgumentException("Required argument \"isSupportEdit\" is missing and does not have an android:defaultValue")
            }
            // containsKey is checked first because getBoolean returns false for a missing key,
            // which would hide an absent argument.
            isSupportEdit = bundle.getBoolean("isSupportEdit")
            return SendTaskEditFragmentArgs(
                __model,
                isSupportEdit
            )
        }
    }
}
