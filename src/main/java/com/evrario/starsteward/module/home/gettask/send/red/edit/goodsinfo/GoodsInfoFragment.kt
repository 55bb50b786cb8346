/*
 * Shows a bottom pop-up for editing a parcel's item name, weight and volume, and hands the edited
 * values back to the parent fragment. The model arrives through navigation arguments, and
 * bindExpressInfo fills the fields from it before setupListeners attaches any watcher. Each field
 * watcher first puts the typed text into a standard form. It then writes a scaled integer into the
 * shared expressInfo model (weight times 1000, volume times 1,000,000) and refreshes the plus and
 * minus buttons from those stored integers. Typing an item name requests suggestions into
 * associateList, which the adapter renders, and a chosen row writes its name and category into the
 * model. Saving passes weight and cargoInfo to the parent when the parent implements
 * OnConfirmListener.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.goodsinfo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.google.gson.Gson
import app.device.KeyboardUtils
import app.image.ImageLoader
import app.toast.ToastManager
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.util.afterTextChanged as afterTextChangedListener
import com.evrario.starsteward.util.beforeTextChanged as beforeTextChangedListener
import com.evrario.starsteward.util.gone as hide
import com.evrario.starsteward.util.isNullOrZero
import com.evrario.starsteward.util.onTextChanged as onTextChangedListener
import com.evrario.starsteward.util.visible as show
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.model.AssociateModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.task.AssociateTask
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.view.AssociateView
import com.evrario.starsteward.module.home.gettask.send.red.scan.model.CargoInfoModel
import com.evrario.starsteward.module.home.gettask.send.red.scan.model.SendRedExpressInfoModel
import com.evrario.starsteward.support.base.page.BaseBtmPopFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.uatu2.tracking.UatuViewTrackingManager
import network.client.NetManager
import java.math.BigDecimal

class GoodsInfoFragment : BaseBtmPopFragment() {

    companion object {
        /**
         * Serializes the model with Gson and parses it back through SendRedExpressInfoModel.parse,
         * so the arguments hold whatever parse returns. A null result shows an error toast and
         * yields no fragment, so callers must handle null.
         */
        fun newInstance(expressInfoModel: SendRedExpressInfoModel): GoodsInfoFragment? {
            val json = Gson().toJson(expressInfoModel)
            val model = SendRedExpressInfoModel.parse(json) ?: run {
                ToastManager.instance.showError("数据解析失败")
                return null
            }
            val fragment = GoodsInfoFragment()
            fragment.arguments = GoodsInfoFragmentArgs(model).toBundle()
            return fragment
        }
    }

    /**
     * Implemented by the parent fragment. The save button is the only caller here, and it passes
     * the scaled weight and the edited cargo info.
     */
    interface OnConfirmListener {
        fun onConfirm(weight: Int?, cargoInfo: CargoInfoModel?)
    }

    private val args by navArgs<GoodsInfoFragmentArgs>()
    /**
     * Read once and then changed in place by the field watchers and by the suggestion handler.
     * Save reports the values held in this same instance.
     */
    private val expressInfo by lazy { args.model }

    /**
     * Shared between fetchAssociates, which replaces its contents, and the adapter, which reads it
     * by position. The recycler is told to redraw only after a successful fetch has refilled it.
     */
    private var associateList = arrayListOf<AssociateModel>()
    private val associateAdapter by lazy {
        object : ViewAdapter<AssociateView> {
            override fun getItemCount(): Int {
                return associateList.size
            }

            override fun createView(viewType: Int, parent: ViewGroup): AssociateView {
                return AssociateView(requireContext(), null, 0)
            }

            override fun bindView(itemView: AssociateView, position: Int) {
                // Each row shows "name(category)" and passes the text currently typed in the name
                // field along with it.
                itemView.setHighlightedContent(associateList[position].consName + "(" + associateList[position].secondCategory + ")", requireView().findViewById<EditText>(R.id.itemNameEt).text.toString())
            }

            /**
             * For the given position, stores the entry's name and category as separate values in
             * cargoInfo. The field shows them joined as "name(category)", the same form
             * bindExpressInfo builds. Only this path updates cargoInfo.name; typing alone does
             * not.
             */
            override fun notifyItemRemoved(position: Int) {
                KeyboardUtils.hideKeyboard(requireActivity())
                expressInfo?.cargoInfo?.name = associateList[position].consName.toString()
                expressInfo?.cargoInfo?.secondCategory = associateList[position].secondCategory.toString()

                // Focus is cleared before setText, so the text watcher sees an unfocused field. It
                // then hides the list and delete icon instead of fetching suggestions for the
                // inserted text. Losing focus also hides the confirm label through the focus
                // listener.
                requireView().findViewById<EditText>(R.id.itemNameEt).clearFocus()
                requireView().findViewById<EditText>(R.id.itemNameEt).setText(associateList[position].consName +
                        "(" + (associateList[position].secondCategory) + ")")
            }
        }
    }

    /**
     * Sends the name field's current text as the query. On success the list is replaced by the
     * response data (an empty list when data is null) and complete(true) runs. On failure the old
     * entries stay and complete(false) runs.
     */
    private fun fetchAssociates(complete: (Boolean) -> Unit) {

        NetManager.with(this).execute(
                AssociateTask.RequestParam(requireView().findViewById<EditText>(R.id.itemNameEt).text.toString()),
                AssociateTask::class.java
        ) {
            val result = TaskResultExtKt.extStatus(it)
            when (result) {
                is TaskResult.Success -> {
                    associateList.clear()
                    associateList.addAll(it.response?.data ?: arrayListOf())
                    complete(true)
                }
                is TaskResult.Failure -> {
                    complete(false)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupListeners() {

        // The confirm label is visible only while the name field has focus. Gaining focus shows
        // the delete icon when there is text; losing focus leaves the icon as it was.
        requireView().findViewById<EditText>(R.id.itemNameEt).setOnFocusChangeListener { _, hasFocus ->
            requireView().findViewById<TextView>(R.id.confirmItemTv).visibility = if (hasFocus) View.VISIBLE else View.GONE
            if (hasFocus) {
                requireView().findViewById<ImageView>(R.id.deleteIv).visibility =
                    if (requireView().findViewById<EditText>(R.id.itemNameEt).text?.isNullOrEmpty() == true) View.GONE else View.VISIBLE
            }
        }

        // 输入品名不为空时弹出匹配列表
        requireView().findViewById<EditText>(R.id.itemNameEt).onTextChangedListener { _, _, _, _ ->
            requireView().findViewById<TextView>(R.id.confirmItemTv).text = if (requireView().findViewById<EditText>(R.id.itemNameEt).text.isNullOrEmpty()) {
                // An empty field makes the label read as cancel. Its click handler only closes the
                // suggestion UI and keyboard either way.
                getString(R.string.cancel)
            } else {
                getString(R.string.confirm_item_name)
            }
            val input = requireView().findViewById<EditText>(R.id.itemNameEt).text
            val rv = requireView().findViewById<RecyclerView>(R.id.associateRv)
            val ivDelete = requireView().findViewById<ImageView>(R.id.deleteIv)
            if (input.isNullOrEmpty()) {
                rv.hide()
                ivDelete.hide()
            } else {
                // Suggestions are fetched only while the field is focused, once per text change. A
                // programmatic setText made with focus cleared lands in the else branch.
                if (requireView().findViewById<EditText>(R.id.itemNameEt).isFocused) {
                    ivDelete.visibility =
                        if (requireView().findViewById<EditText>(R.id.itemNameEt).text?.isNullOrEmpty() == true) View.GONE else View.VISIBLE

                    fetchAssociates {
                        // The else pairs with the inner if. A successful empty result hides the
                        // list, while a failed request leaves the list as it was, still showing
                        // earlier entries if it was visible.
                        if (it) if (associateList.isNotEmpty()) {
                            rv.notifyDataChanged()
                            rv.show()
                        } else rv.hide()
                    }
                } else {
                    ivDelete.hide()
                    rv.hide()
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.deleteIv).setOnClickListener {
            // Clearing the text fires the text watcher with empty input, which hides both the list
            // and this icon.
            requireView().findViewById<EditText>(R.id.itemNameEt).text.clear()
            UatuViewTrackingManager.trackViewOnClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.countWeightLl).setOnClickListener {
            requireView().findViewById<EditText>(R.id.countWeightEt).requestFocus()
            UatuViewTrackingManager.trackViewOnClick(it)
        }

        // Before each change, the cursor is moved to the end of the current text.
        requireView().findViewById<EditText>(R.id.countWeightEt).beforeTextChangedListener { _, _, _, _ ->
            requireView().findViewById<EditText>(R.id.countWeightEt).setSelection(
                requireView().findViewById<EditText>(R.id.countWeightEt).text?.length ?: 0
            )
        }

        // Puts the weight text into a standard form. Each setText here fires this watcher again on
        // the new text, and that nested pass completes the update. "05" becomes "5", while "0.5"
        // is kept because its second character is the point.
        requireView().findViewById<EditText>(R.id.countWeightEt).afterTextChangedListener {
            if ((it?.length ?: 0) > 1) {
                if (it!![0] == '0' && it[1] != '.') {
                    requireView().findViewById<EditText>(R.id.countWeightEt).setText(it.subSequence(1, it.length).toString())
                } else {
                    requireView().findViewById<EditText>(R.id.countWeightEt).setSelection(it.length)
                }
            } else {
                requireView().findViewById<EditText>(R.id.countWeightEt).setSelection(it?.length ?: 0)
            }
            // 小数点后最多一位数
            if (it.toString().contains(".")) {
                // Counts digits after the point. For "2.35" that is 4 - 1 - 1 = 2, more than one,
                // so the text is cut to indexOf + 2 characters, giving "2.3".
                if ((it?.length ?: 0) - 1 - it.toString().indexOf(".") > 1) {
                    val s = it.toString().subSequence(0, it.toString().indexOf(".") + 1 + 1).toString()
                    requireView().findViewById<EditText>(R.id.countWeightEt).setText(s)
                    requireView().findViewById<EditText>(R.id.countWeightEt).setSelection(s.length)
                }

                // substring(0) is the whole trimmed string, so this matches input that is only a
                // point and turns "." into "0.".
                if (it.toString().trim().substring(0) == ".") {
                    val zeroPrefixed = "0$it"
                    requireView().findViewById<EditText>(R.id.countWeightEt).setText(zeroPrefixed)
                    requireView().findViewById<EditText>(R.id.countWeightEt).setSelection(zeroPrefixed.length)
                }
            }
            // 最大时 限制到9999
            if ((it?.length ?: 0) > 1 && it.toString().safeToDouble() > 9999) {
                // A single character can never exceed 9999, which is why the length test is safe.
                // "10000" becomes "9999", and the nested pass stores 9,999,000.
                requireView().findViewById<EditText>(R.id.countWeightEt).setText("9999")
            }

            // Reads the field again rather than it, so any rewrite above is included. "2.5" stores
            // 2500, empty text stores 0, and text that fails to parse also counts as 0.
            expressInfo?.weight = if ((it?.length ?: 0) > 0) {
                (requireView().findViewById<EditText>(R.id.countWeightEt).text.toString().safeToDouble() * 1000).toInt()
            } else 0

            refreshAddReduceButtons()
        }

        requireView().findViewById<TextView>(R.id.reduceWeightTv).setOnClickListener {
            // Subtracts one and writes Double.toString, so "3" becomes "2.0" and "2.5" becomes
            // "1.5", which the watcher then stores. The button is enabled only above 1000 stored,
            // so the result stays above zero.
            requireView().findViewById<EditText>(R.id.countWeightEt).setText((requireView().findViewById<EditText>(R.id.countWeightEt).text.toString().safeToDouble() - 1).toString())
            UatuViewTrackingManager.trackViewOnClick(it)
        }

        requireView().findViewById<TextView>(R.id.addWeightTv).setOnClickListener {
            // "9998.5" plus one gives "9999.5", which the watcher clamps to "9999". At exactly
            // 9,999,000 stored, refreshAddReduceButtons disables this button.
            requireView().findViewById<EditText>(R.id.countWeightEt).setText((requireView().findViewById<EditText>(R.id.countWeightEt).text.toString().safeToDouble() + 1).toString())
            UatuViewTrackingManager.trackViewOnClick(it)
        }

        requireView().findViewById<TextView>(R.id.volumeTv).setOnClickListener {
            // Toggles the arrow's selected state and the volume section's visibility together.
            // Both start in step because bindExpressInfo sets them from the same volume test.
            requireView().findViewById<TextView>(R.id.volumeEnterIv).isSelected = requireView().findViewById<TextView>(R.id.volumeEnterIv).isSelected != true
            requireView().findViewById<ConstraintLayout>(R.id.volumeCl).visibility = if (requireView().findViewById<ConstraintLayout>(R.id.volumeCl).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            UatuViewTrackingManager.trackViewOnClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.countVolumeLl).setOnClickListener {
            requireView().findViewById<EditText>(R.id.countVolumeEt).requestFocus()
            UatuViewTrackingManager.trackViewOnClick(it)
        }

        requireView().findViewById<EditText>(R.id.countVolumeEt).beforeTextChangedListener { _, _, _, _ ->
            requireView().findViewById<EditText>(R.id.countVolumeEt).setSelection(requireView().findViewById<EditText>(R.id.countVolumeEt).text?.length ?: 0)
        }

        // Same steps as the weight watcher, but allowing four decimals and a ceiling of 99.
        // "1.23456" is cut to indexOf + 5 characters, giving "1.2345", and "1.5" stores 1,500,000.
        requireView().findViewById<EditText>(R.id.countVolumeEt).afterTextChangedListener {

            if ((it?.length ?: 0) > 1) {
                if (it!![0] == '0' && it[1] != '.') {
                    requireView().findViewById<EditText>(R.id.countVolumeEt).setText(it.subSequence(1, it.length).toString())
                } else {
                    requireView().findViewById<EditText>(R.id.countVolumeEt).setSelection(it.length)
                }
            } else {
                requireView().findViewById<EditText>(R.id.countVolumeEt).setSelection(it?.length ?: 0)
            }
            // 小数点后最多四位数
            if (it.toString().contains(".")) {
                if ((it?.length ?: 0) - 1 - it.toString().indexOf(".") > 4) {
                    val s = it.toString().subSequence(0, it.toString().indexOf(".") + 4 + 1).toString()
                    requireView().findViewById<EditText>(R.id.countVolumeEt).setText(s)
                    requireView().findViewById<EditText>(R.id.countVolumeEt).setSelection(s.length)
                }

                if (it.toString().trim().substring(0) == ".") {
                    val zeroPrefixed = "0$it"
                    requireView().findViewById<EditText>(R.id.countVolumeEt).setText(zeroPrefixed)
                    requireView().findViewById<EditText>(R.id.countVolumeEt).setSelection(zeroPrefixed.length)
                }
            }
            // 最大时 限制到99
            if ((it?.length ?: 0) > 1 && it.toString().safeToDouble() > 99) {
                requireView().findViewById<EditText>(R.id.countVolumeEt).setText("99")
            }

            // Parses with Float, unlike the weight watcher. Empty or unparsable text stores 0.
            expressInfo?.cargoInfo?.volume = if ((it?.length ?: 0) > 0) {
                (requireView().findViewById<EditText>(R.id.countVolumeEt).text.toString().safeToFloat() * (1000 * 1000)).toInt()
            } else 0
            refreshAddReduceButtons()
        }

        requireView().findViewById<TextView>(R.id.reduceVolumeTv).setOnClickListener {
            // The Float result goes through BigDecimal.toPlainString, which keeps it in plain
            // digits instead of the exponent form Float.toString uses below 10^-3. The button is
            // enabled only above 1,000,000 stored, so the result stays positive.
            requireView().findViewById<EditText>(R.id.countVolumeEt).setText(BigDecimal((requireView().findViewById<EditText>(R.id.countVolumeEt).text.toString().safeToFloat() - 1).toString()).toPlainString())
            UatuViewTrackingManager.trackViewOnClick(it)
        }

        requireView().findViewById<TextView>(R.id.addVolumeTv).setOnClickListener {
            // "98.5" plus one gives "99.5", which the watcher clamps to "99".
            requireView().findViewById<EditText>(R.id.countVolumeEt).setText((requireView().findViewById<EditText>(R.id.countVolumeEt).text.toString().safeToFloat() + 1).toString())
            UatuViewTrackingManager.trackViewOnClick(it)
        }

        // 长宽高
        arrayListOf<EditText>(
                requireView().findViewById<EditText>(R.id.lengthEt),
                requireView().findViewById<EditText>(R.id.widthEt),
                requireView().findViewById<EditText>(R.id.heightEt)
        ).forEach { editText ->
            editText.beforeTextChangedListener { _, _, _, _ ->
                editText.setSelection(editText.text?.length ?: 0)
            }
            // Shared by length, width and height. It strips a leading zero ("07" becomes "7") and
            // clamps anything above 999 to "999". There is no decimal handling, and safeToInt
            // turns any text that is not a whole number into 0 in the product below.
            editText.afterTextChangedListener {
                if ((it?.length ?: 0) > 1) {
                    if (it!![0] == '0' && it[1] != '.') {
                        editText.setText(it.subSequence(1, it.length).toString())
                    } else {
                        editText.setSelection(it.length)
                    }
                } else {
                    editText.setSelection(it?.length ?: 0)
                }

                // 最大时 限制到999
                if ((it?.length ?: 0) > 1 && it.toString().safeToDouble() > 999) {
                    editText.setText("999")
                }
                // 长宽高都不为空时 体积=长*宽*高/1000000
                if (!requireView().findViewById<EditText>(R.id.lengthEt).text.isNullOrEmpty() && !requireView().findViewById<EditText>(R.id.widthEt).text.isNullOrEmpty() && !requireView().findViewById<EditText>(R.id.heightEt).text.isNullOrEmpty()) {
                    // Three values of at most 999 multiply to at most 997,002,999, below
                    // Int.MAX_VALUE, so this product cannot overflow. Above 99,000,000 (99 once
                    // divided by 1,000,000) the volume is pinned to the maximum and the dimensions
                    // are not stored.
                    if (requireView().findViewById<EditText>(R.id.lengthEt).text.toString().safeToInt() *
                        requireView().findViewById<EditText>(R.id.widthEt)
                            .text.toString().safeToInt() * requireView().findViewById<EditText>(R.id.heightEt).text.toString()
                            .safeToInt() > 99000000
                    ) {
                        ToastManager.instance.show(getString(R.string.package_volume_oversize_tip))
                        requireView().findViewById<EditText>(R.id.countVolumeEt).setText("99")
                        // The volume field's watcher has already stored 99,000,000 from "99"; this
                        // sets the same value directly.
                        expressInfo?.cargoInfo?.volume = 99000000
                    } else {
                        val volume =
                            requireView().findViewById<EditText>(R.id.lengthEt).text.toString()
                                .safeToInt() * requireView().findViewById<EditText>(R.id.widthEt)
                                .text.toString()
                                .safeToInt() * requireView().findViewById<EditText>(R.id.heightEt).text.toString()
                                .safeToInt()
                        // Dividing by a power of ten always terminates, so BigDecimal.divide
                        // without a rounding mode cannot throw here. For example, 50, 40 and 30
                        // give 60000, which displays as "0.06".
                        requireView().findViewById<EditText>(R.id.countVolumeEt).setText(
                            BigDecimal(volume)
                                .divide(BigDecimal(1000000))
                                .toPlainString()
                        )
                        // Assigned after setText because setText fires the volume watcher, which
                        // stores a Float-derived value. This line then replaces it with the exact
                        // integer product.
                        expressInfo?.cargoInfo?.volume = volume

                        expressInfo?.cargoInfo?.length =
                            requireView().findViewById<EditText>(R.id.lengthEt).text.toString()
                                .safeToInt()
                        expressInfo?.cargoInfo?.width =
                            requireView().findViewById<EditText>(R.id.widthEt)
                                .text.toString().safeToInt()
                        expressInfo?.cargoInfo?.height =
                            requireView().findViewById<EditText>(R.id.heightEt)
                                .text.toString().safeToInt()

                    }
                }
            }
        }

        // Closes without calling the listener. Edits already written into expressInfo remain in
        // that object.
        requireView().findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            dismiss()
            UatuViewTrackingManager.trackViewOnClick(it)
        }

        // Hides the suggestion UI and keyboard without touching the name text or the model. It
        // does not clear the field's focus.
        requireView().findViewById<TextView>(R.id.confirmItemTv).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.deleteIv).hide()
            it.hide()
            requireView().findViewById<RecyclerView>(R.id.associateRv).hide()
            KeyboardUtils.hideKeyboard(requireActivity())
            UatuViewTrackingManager.trackViewOnClick(it)
        }

        requireView().findViewById<TextView>(R.id.saveTv).setOnClickListener {
            (parentFragment as? OnConfirmListener)?.onConfirm(expressInfo?.weight, expressInfo?.cargoInfo)
            dismiss()
            UatuViewTrackingManager.trackViewOnClick(it)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindExpressInfo() {
        // The category is appended in parentheses only when present, so name "cup" with an empty
        // category shows just "cup". A null name shows as an empty string.
        val s = if (expressInfo?.cargoInfo?.secondCategory.isNullOrEmpty()) "" else "(" + expressInfo?.cargoInfo?.secondCategory + ")"
        requireView().findViewById<EditText>(R.id.itemNameEt).setText((expressInfo?.cargoInfo?.name ?: "") + s)
        // The exact quotient is shown: 2500 displays as "2.5". The listeners are not
        // attached yet, so the stored 2500 stays unchanged unless the user edits the field.
        requireView().findViewById<EditText>(R.id.countWeightEt).setText(BigDecimal(expressInfo?.weight ?: 0).divide(BigDecimal(1000)).toPlainString())
        // A stored volume of 60000 displays as "0.06".
        requireView().findViewById<EditText>(R.id.countVolumeEt).setText(BigDecimal(expressInfo?.cargoInfo?.volume
                ?: 0).divide(BigDecimal(1000 * 1000)).toPlainString())

        val volume = expressInfo?.cargoInfo?.volume
        // A null volume, from a missing expressInfo or cargoInfo, also differs from 0, so the
        // section opens in that case as well as for any nonzero value.
        requireView().findViewById<ConstraintLayout>(R.id.volumeCl).visibility = if (volume != 0) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.volumeEnterIv).isSelected = volume != 0

        // Zero or null dimensions leave the field empty rather than showing "0".
        requireView().findViewById<EditText>(R.id.lengthEt).setText(if (!expressInfo?.cargoInfo?.length.isNullOrZero()) expressInfo?.cargoInfo?.length.toString() else "")
        requireView().findViewById<EditText>(R.id.widthEt).setText(if (!expressInfo?.cargoInfo?.width.isNullOrZero()) expressInfo?.cargoInfo?.width.toString() else "")
        requireView().findViewById<EditText>(R.id.heightEt).setText(if (!expressInfo?.cargoInfo?.height.isNullOrZero()) expressInfo?.cargoInfo?.height.toString() else "")

        refreshAddReduceButtons()

        // The picture title, picture and description show only when there is a picture URL or a
        // description. In both branches the suggestion list gets the same adapter with refresh and
        // load-more turned off.
        if (expressInfo?.cargoInfo?.picUrl.isNullOrEmpty() && expressInfo?.cargoInfo?.desc.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.itemPicTitleTv).hide()
            requireView().findViewById<ImageView>(R.id.picIv).hide()
            requireView().findViewById<TextView>(R.id.descTv).hide()
            requireView().findViewById<RecyclerView>(R.id.associateRv).canRefresh = false
            requireView().findViewById<RecyclerView>(R.id.associateRv).canLoadMore = false
            requireView().findViewById<RecyclerView>(R.id.associateRv).setViewAdapter(associateAdapter)
        } else {
            requireView().findViewById<TextView>(R.id.descTv).show()
            requireView().findViewById<TextView>(R.id.itemPicTitleTv).show()
            requireView().findViewById<TextView>(R.id.descTv).text = (expressInfo?.cargoInfo?.desc) ?: ""

            // With a description but no URL, the title and description still show while the image
            // stays hidden.
            if (expressInfo?.cargoInfo?.picUrl.isNullOrEmpty()) {
                requireView().findViewById<ImageView>(R.id.picIv).hide()
            } else {
                requireView().findViewById<ImageView>(R.id.picIv).show()
                ImageLoader.loadRoundCorner(requireView().findViewById<ImageView>(R.id.picIv), (expressInfo?.cargoInfo?.picUrl)
                        ?: "", 5f)

            }

            requireView().findViewById<RecyclerView>(R.id.associateRv).canRefresh = false
            requireView().findViewById<RecyclerView>(R.id.associateRv).canLoadMore = false
            requireView().findViewById<RecyclerView>(R.id.associateRv).setViewAdapter(associateAdapter)
        }
    }

    /**
     * Drives the four stepper buttons from the stored integers, not the text. Minus needs more
     * than one whole unit (1000 or 1,000,000), so one step cannot reach zero. Plus turns off only
     * at exactly the ceiling, such as 9,999,000 for weight; values just below it keep plus enabled
     * and rely on the watchers' clamp.
     */
    private fun refreshAddReduceButtons() {
        requireView().findViewById<TextView>(R.id.reduceWeightTv).isEnabled = (expressInfo?.weight ?: 0) > 1000
        requireView().findViewById<TextView>(R.id.addWeightTv).isEnabled = (expressInfo?.weight ?: 0) != 9999 * 1000

        requireView().findViewById<TextView>(R.id.reduceVolumeTv).isEnabled = (expressInfo?.cargoInfo?.volume ?: 0) > 1000000
        requireView().findViewById<TextView>(R.id.addVolumeTv).isEnabled = (expressInfo?.cargoInfo?.volume ?: 0) != 99000000

    }

    /**
     * Inflated with attachToRoot false, so the returned view is not yet added to container.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_item_info, container, false)
    }

    /**
     * Binding runs before setupListeners so that its setText calls run none of the watchers.
     * Otherwise the dimension watcher could recompute and overwrite the stored volume from length,
     * width and height, and the other watchers would rewrite the stored values from the displayed
     * text.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindExpressInfo()
        setupListeners()
    }
}

/**
 * Turns empty or malformed text into zero instead of throwing. "" gives 0.0, and "1.5".safeToInt()
 * gives 0 because toIntOrNull rejects a decimal point.
 */
private fun String.safeToDouble() = toDoubleOrNull() ?: 0.0
private fun String.safeToFloat() = toFloatOrNull() ?: 0f
private fun String.safeToInt() = toIntOrNull() ?: 0
