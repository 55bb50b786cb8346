/*
 * Scan screen that checks the SN codes of a list of cargo items passed in as JSON. newInstance
 * puts the JSON in the arguments and the result callback in a field. When the view is created, the
 * list is parsed, rebuilt into per-item SN entries and shown in a list, and the confirm button is
 * wired up. Each scanned code fills in the first matching SN that has not yet been entered.
 * Confirming marks every SN that was neither photographed nor typed correctly, then either returns
 * the list to the callback or shows a dialog with the error count.
 */
package com.evrario.starsteward.module.home.cargocheck.intellect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.dp as dp2px
import app.resources.getDrawable
import app.toast.ToastManager
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.cargocheck.intellect.view.CargoCheckIntellectView
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallExpressInfoModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SnModel
import com.evrario.starsteward.support.base.page.BaseScanFragment
import com.evrario.starsteward.support.util.SoundUtil
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.setOnThrottleClickListener

class CargoCheckIntellectFragment : BaseScanFragment() {

  companion object Factory {

    /**
     * Only the JSON goes into the Bundle; the callback is kept in a plain field.
     */
    fun newInstance(skuListJson: String?, successCallback: (ArrayList<SendCallCargoInfoModel>) -> Unit) =
        CargoCheckIntellectFragment().apply {
          arguments = Bundle().apply {
            putString("skuListJson", skuListJson)
          }
          confirmCallback = successCallback
        }

  }

  /**
   * Called with the checked list only when confirming finds no errors.
   */
  private var confirmCallback: ((ArrayList<SendCallCargoInfoModel>) -> Unit)? = null

  /**
   * Shared by the adapter, the confirm handler and the scan handler; bindListeners replaces it
   * with the parsed list.
   */
  private var cargoList: ArrayList<SendCallCargoInfoModel> = arrayListOf()

  override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_cargo_check_intelligent, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The order is fixed: views are styled first, then the list is parsed and the adapter set,
    // which may pop the fragment early, then the confirm button is wired.
    initViews()
    bindListeners()
    startCameraScanner()
  }

  private fun bindListeners() {
    val skuListJson = arguments?.getString("skuListJson")
    val json = if (skuListJson != null) {
      SendCallExpressInfoModel.parseCargoInfoList(skuListJson)
    } else {
      null
    }

    // This is null when the argument is missing or parsing gives null; the fragment is then popped
    // and no adapter is set.
    if (json == null) {
      popChildFragment()
      return
    }

    cargoList = json
    // rebuild each cargo's SN entries from its raw SN codes
    cargoList.forEach {
      // Clearing first makes snList hold exactly the non-empty codes, e.g. snCode ["A","","B"]
      // gives entries A and B; duplicates are kept.
      it.snList.clear()
      it.snCode?.forEach { sn ->
        if (sn.isNotEmpty()) {
          it.snList.add(SnModel(sn))
        }
      }
    }

    applyScanTypeStyle()

  }

  private fun initViews() {
    titleTv.text = getString(R.string.sku_check)
    view?.findViewById<TextView>(ViewIds.manualInputTv)?.apply {
      gone()
    }
    view?.findViewById<TextView>(ViewIds.backTv)?.apply {
      text = ""
    }
    // The back button loses its text and shows only the return icon.
    view?.findViewById<TextView>(ViewIds.backTv)?.apply {
      setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.drawable.icon_navbar_return_light), null, null, null)
    }
  }

  private fun applyScanTypeStyle() {
    view?.findViewById<RecyclerView>(ViewIds.skuRv)?.canRefresh = false
    view?.findViewById<RecyclerView>(ViewIds.skuRv)?.canLoadMore = false
    view?.findViewById<RecyclerView>(ViewIds.skuRv)?.footers?.apply {
      val v = View(requireContext())
      // A 20dp empty footer leaves space after the last row.
      v.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20f.dp2px)
      add(v)
    }
    view?.findViewById<RecyclerView>(ViewIds.skuRv)?.setViewAdapter(object : ViewAdapter<CargoCheckIntellectView> {
      override fun bindView(view: CargoCheckIntellectView, position: Int) {
        // A non-null edited item replaces the entry at this position; the whole list is refreshed
        // either way.
        view.bind(this@CargoCheckIntellectFragment, cargoList[position]) {
          it?.apply {
            cargoList[position] = this
          }
          this@CargoCheckIntellectFragment.view?.findViewById<RecyclerView>(ViewIds.skuRv)?.notifyDataChanged()
        }
      }

      override fun createView(viewType: Int, parent: ViewGroup): CargoCheckIntellectView {
        return CargoCheckIntellectView(requireContext())
      }

      override fun getItemCount(): Int {
        return cargoList.size
      }
    })
    view?.findViewById<RecyclerView>(ViewIds.skuRv)?.addItemDecoration2(ItemSpacingDecoration())
  }

  private fun startCameraScanner() {
    view?.findViewById<TextView>(ViewIds.ensureTv)?.apply {
      setOnThrottleClickListener {
        // an SN is wrong when it was neither photographed nor typed correctly
        var errorCount = 0
        cargoList.forEach { cargo ->
          cargo.snList.forEach {
            // Example: a photographed SN, a correctly typed one and a mistyped one give errorCount
            // 1, and only the mistyped one shows its tip.
            it.isShowErrorTip = !it.isDoneByPhoto && it.code != it.typedCode
            if (!it.isDoneByPhoto && it.code != it.typedCode) {
              errorCount += 1
            }
          }
        }
        view?.findViewById<RecyclerView>(ViewIds.skuRv)?.notifyDataChanged()
        if (errorCount == 0) {
          // The callback gets the same list instance the screen edited, after the fragment is
          // popped.
          popChildFragment()
          confirmCallback?.invoke(cargoList)
          ToastManager.showSuccess(getString(R.string.check_sku_success))
        } else {
          DialogHelper.newMessageConfirmBuilder(requireActivity()).apply {
            setTitle(getString(R.string.sku_intelligent_ensure_fail_title))
            setContent(getString(R.string.sku_intelligent_ensure_fail_tip, errorCount))
            centerContent()
            // The single button only dismisses, leaving the error tips visible for correction.
            addButton(ButtonMessageWrapper(getString(R.string.go_modify), ButtonStatus.ThemeColorStatus.instance, CargoCheckDismissDialogAction))
          }.build().showDialog()
        }
      }
    }
  }

  override fun handleScannedCode(scannedResult: String, needPlaySound: Boolean) {
    if (needPlaySound) {
      SoundUtil.INSTANCE.play(SoundUtil.MP3.Scan)
    }
    // Flattens the SNs of all cargo items so a match can be found in any of them.
    val snList = mutableListOf<SnModel>()
    cargoList.forEach {
      snList.addAll(it.snList)
    }
    val canDeal = snList.any { scannedResult == it.code }
    if (!canDeal) {
      ToastManager.showWarning(getString(R.string.plz_can_right_sn))
      return
    }
    val dealList = snList.filter { scannedResult == it.code }
    // some matching SN has not been entered yet
    val needDeal = dealList.any { it.code != it.typedCode }
    if (needDeal) {
      // index counts cargo rows, not SNs, so the scroll targets the row holding the SN; e.g. a
      // match in the second item scrolls to row 1.
      var index = 0
      cargoList.forEach { cargo ->
        cargo.snList.forEach { sn ->
          if (sn.code != sn.typedCode && sn.code == scannedResult) {
            sn.typedCode = scannedResult
            sn.isShowErrorTip = false
            view?.findViewById<RecyclerView>(ViewIds.skuRv)?.notifyDataChanged()
            view?.findViewById<RecyclerView>(ViewIds.skuRv)?.scrollToItem(index)
            // This return leaves handleScannedCode itself, so one scan fills at most one SN.
            return
          }
        }
        index += 1
      }

    } else {
      ToastManager.showWarning(getString(R.string.sn_have_scan))
    }
  }

  override fun onDestroyView() {
    // Adds nothing beyond the base class teardown.
    super.onDestroyView()
  }

}
