/*
 * Shows a printer picker with two sections: one for printers already known to PrinterManager and
 * one for Bluetooth devices found by BluetoothManager. Each section is one row in a single
 * RecyclerView. Both sections are filled from two LiveData observers tied to the view lifecycle. A
 * banner at the top shows the printer that is currently connected. Tapping an idle entry first
 * disconnects the listed printers and then connects the tapped one. onViewCreated must build
 * printerList before the adapter and observers read it.
 */
package com.evrario.starsteward.module.usercentre.printer

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.State
import app.resources.dp2px
import app.toast.ToastManager
import app.printer.PrinterManager
import app.bluetooth.connection.BluetoothManager
import device.AbstractDevice
import device.BluetoothDeviceInfo
import device.Device
import device.Outcome
import app.device2.ConfiguredDevice
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.usercentre.printer.model.PrinterConfig
import com.evrario.starsteward.module.usercentre.printer.model.PrinterCoonModel
import com.evrario.starsteward.module.usercentre.printer.model.PrinterListType
import com.evrario.starsteward.module.usercentre.printer.view.PrinterConnView
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.base.view.BaseTitleView
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView
import com.evrario.starsteward.util.setOnThrottleClickListener

class PrinterConnectFragment : BaseTitleFragment() {

    companion object {
        fun newInstance() = PrinterConnectFragment()

        // The collect page opens the printer manager and goes on when it is left
        fun newInstance(closeCallback: () -> Unit) = PrinterConnectFragment().apply { this.closeCallback = closeCallback }
    }

    /**
     * Set only through the newInstance overload. It runs once from onDestroy, so it fires when the
     * fragment itself is destroyed, not when its view goes away.
     */
    private var closeCallback: (() -> Unit)? = null

    /**
     * After initModel this holds exactly two models, History at index 0 and Search at index 1. The
     * adapter draws each model as one row.
     */
    private val printerList = ArrayList<PrinterCoonModel>()

    /**
     * The first printer marked Connected in the latest PrinterManager emission, or null if none is
     * connected. The banner click reads it to open the detail page.
     */
    private var device: ConfiguredDevice? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_printer_conn,container,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        closeCallback?.invoke()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the adapter set up in initView and the observers in observePrinters
        // both index into printerList.
        initModel()
        initView()
        observePrinters()
    }

    /**
     * Called back from connectPrinter and addPrinter. It redraws the list whatever the outcome and
     * shows the connect_fail toast only for Outcome.Done. Any exception thrown in this block is
     * caught and dropped.
     */
    private fun onConnectResult(result: Outcome<Unit>) {
        try{
            view?.findViewById<RecyclerView>(ViewIds.waitConnRv)?.notifyDataChanged()
            if (result is Outcome.Done) {
                ToastManager.showNormal(getString(R.string.connect_fail))
            }
        }catch (e : Exception){
        }
    }

    private fun observePrinters() {
        // Each emission recomputes the connected printer and the banner, then rebuilds the History
        // section from scratch.
        PrinterManager.printers.observe(viewLifecycleOwner, Observer {devices->
            device = devices.firstOrNull {
                it.status == Device.ConnectionState.Connected.INSTANCE
            }

            view?.findViewById<ConstraintLayout>(ViewIds.connedCl)?.isVisible = device?.status == Device.ConnectionState.Connected.INSTANCE
            // device is only ever a Connected printer or null, so a null device falls through to
            // else and shows un_conn. For example, with no printer connected the banner is hidden
            // and its text is un_conn.
            view?.findViewById<TextView>(ViewIds.connedTv)?.text = when (device?.status) {
                Device.ConnectionState.Disconnected.INSTANCE -> {
                    getString(R.string.un_conn)
                }
                Device.ConnectionState.Connecting.INSTANCE -> {
                    getString(R.string.conning)
                }
                Device.ConnectionState.Connected.INSTANCE -> {
                    // Uses the alias from the stored PrinterConfig first, then the device name,
                    // then an empty string.
                    device?.parseConfig(PrinterConfig::class.java)?.alias ?:  device?.name ?: ""
                }
                else -> {getString(R.string.un_conn)}
            }
            // The History list holds every printer that is not connected. For example, three
            // printers with one connected give two History entries, while the connected one
            // appears only in the banner.
            printerList.forEach {
                if (it.printerType == PrinterListType.History) {
                    it.printerCoonList?.clear()
                    it.printerCoonList?.addAll(devices.filter {device: ConfiguredDevice->
                        device.status != Device.ConnectionState.Connected.INSTANCE
                    })
                }
            }
            view?.findViewById<RecyclerView>(ViewIds.waitConnRv)?.notifyDataChanged()
        })

        // The Search list is never cleared here. Each device not already present, as judged by
        // contains, is inserted at index 0, so later arrivals show above earlier ones.
        BluetoothManager.getDevices().observe(viewLifecycleOwner, Observer {
            printerList.forEach {printerCoonModel->
                if (printerCoonModel.printerType == PrinterListType.Search) {
                    it.forEach {device->
                        if (printerCoonModel.printerCoonList?.contains(device) == false) {
                            printerCoonModel.printerCoonList?.add(0, device)
                        }
                    }
                }
            }

            view?.findViewById<RecyclerView>(ViewIds.waitConnRv)?.notifyDataChanged()
        })

        // Opens the detail page for the connected printer. The address passed is null if nothing
        // is connected at click time.
        view?.findViewById<ConstraintLayout>(ViewIds.connedCl)?.setOnThrottleClickListener {
            replaceFragment(PrinterDetailFragment.factory.newInstance(device?.address))
        }
    }

    private fun initModel(){
        // Clearing first keeps a recreated view from adding a second pair of section models.
        printerList.clear()
        printerList.add(PrinterCoonModel(PrinterListType.History, ArrayList()))
        printerList.add(PrinterCoonModel(PrinterListType.Search, ArrayList()))
    }

    private fun initView(){
        // The !! makes a layout without the title view fail immediately.
        view?.findViewById<BaseTitleView>(ViewIds.titleView)!!.setTitle(getString(R.string.printer_sel))
        view?.findViewById<RecyclerView>(ViewIds.waitConnRv)?.canRefresh = false
        view?.findViewById<RecyclerView>(ViewIds.waitConnRv)?.canLoadMore = false
        view?.findViewById<RecyclerView>(ViewIds.waitConnRv)?.emptyView = (RecyclerViewEmptyView(requireContext()).apply {
            setPromptText("")
        })
        view?.findViewById<RecyclerView>(ViewIds.waitConnRv)?.setViewAdapter(object : ViewAdapter<PrinterConnView>{
            // Always two rows here, one per section, not one per device.
            override fun getItemCount(): Int = printerList.size

            override fun createView(viewType: Int, parent: ViewGroup): PrinterConnView = PrinterConnView(requireContext())

            override fun bindView(itemView: PrinterConnView, position: Int) {
                itemView.setData(printerList[position])
                itemView.setOnDeviceClick {listType, device->
                    if (listType == PrinterListType.History) {
                        (device as ConfiguredDevice?)?.let {configuredDevice->
                            if (configuredDevice.status == Device.ConnectionState.Disconnected.INSTANCE) {
                                // Before a disconnected History printer is connected, every
                                // printer in the current PrinterManager list is disconnected.
                                PrinterManager.printers.value?.forEach { device->
                                    PrinterManager.disconnectPrinter(device)
                                }
                                PrinterManager.connectPrinter(configuredDevice){
                                    onConnectResult(it)
                                }
                            }
                            // The status is the one captured when the list was last bound, so a
                            // printer still shown as Connected opens its detail page.
                            if (configuredDevice.status == Device.ConnectionState.Connected.INSTANCE) {
                                // Opens the details of the currently connected printer
                                replaceFragment(PrinterDetailFragment.factory.newInstance(this@PrinterConnectFragment.device?.address))
                            }
                        }
                    }
                    else {
                        (device as BluetoothDeviceInfo?)?.let { blueDevice ->
                            if (blueDevice.state == Device.ConnectionState.Disconnected.INSTANCE) {
                                PrinterManager.printers.value?.forEach { device->
                                    PrinterManager.disconnectPrinter(device)
                                }
                                // A newly found Bluetooth device is registered with a default
                                // PrinterConfig, after the same disconnect pass.
                                PrinterManager.addPrinter(blueDevice as AbstractDevice, PrinterConfig()) {
                                    onConnectResult(it)
                                }
                            }
                        }
                    }
                }
            }
        })

        view?.findViewById<RecyclerView>(ViewIds.waitConnRv)?.addItemDecoration2(
            object : ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Leaves a 20dp gap below each section row.
                    outRect.set(0,0, 0, dp2px(20f))
                }
            }
        )

        // Runs inside initView, so it happens before observePrinters subscribes to
        // BluetoothManager.getDevices().
        BluetoothManager.reset()
    }

}
