/*
 * Wraps the single navigation argument of the goods-info fragment, a SendRedExpressInfoModel, for
 * passing in an Android Bundle under the key "model". toBundle writes it as Parcelable or
 * Serializable, depending on what the model class implements. fromBundle reads it back and throws
 * when the key is missing or holds null.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.goodsinfo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.evrario.starsteward.module.home.gettask.send.red.scan.model.SendRedExpressInfoModel
import java.io.Serializable

data class GoodsInfoFragmentArgs(
    val model: SendRedExpressInfoModel
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so a model type implementing both interfaces is always stored
        // as Parcelable; a type with neither throws instead of writing anything.
        if (Parcelable::class.java.isAssignableFrom(SendRedExpressInfoModel::class.java)) {
            result.putParcelable("model", this.model as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SendRedExpressInfoModel::class.java)) {
            result.putSerializable("model", this.model as Serializable)
        } else {
            throw UnsupportedOperationException(SendRedExpressInfoModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        /**
         * Create an instance of type [GoodsInfoFragmentArgs] from a [Bundle].
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): GoodsInfoFragmentArgs {
            bundle.classLoader = GoodsInfoFragmentArgs::class.java.classLoader
            val __model: SendRedExpressInfoModel
            if (!bundle.containsKey("model")) {
                throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(SendRedExpressInfoModel::class.java) || Serializable::class.java.isAssignableFrom(SendRedExpressInfoModel::class.java)) {
                // Bundle.get returns the stored object whichever way it was written, so one read
                // covers both storage branches of toBundle; a non-null value of another type fails
                // the cast.
                __model = bundle.get("model") as SendRedExpressInfoModel? ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(SendRedExpressInfoModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return GoodsInfoFragmentArgs(
                __model
            )
        }
    }
}
