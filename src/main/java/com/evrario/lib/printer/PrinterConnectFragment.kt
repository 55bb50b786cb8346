/*
 * Lists the printers held in PrinterRepository and connects to the one the user taps. Once the
 * view exists it asks for coarse and fine location permission, and only when none is denied does
 * it show the list container, observe the scanning and device LiveData, attach the adapter and
 * call PrinterRepository.register(). The adapter keeps no list of its own and reads
 * devicesLiveData.value on every count and bind, so each device change calls notifyDataSetChanged
 * to keep it in step. Connect and disconnect results go to the parent fragment when it implements
 * IPrinterConnectState.
 */
package com.evrario.lib.printer

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.lib.printer.model.ConnectResult
import com.evrario.lib.printer.repository.PrinterRepository
import com.evrario.lib.printer.view.DeviceItemView
import com.evrario.lib.printer.view.RotateImageView

internal class PrinterConnectFragment : Fragment() {
    /**
     * Built lazily, so one adapter instance serves the fragment and is attached to the
     * RecyclerView only after permission is granted.
     */
    private val adapter by lazy {
        object : RecyclerView.Adapter<DeviceViewHolder>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): DeviceViewHolder {
                val deviceView = DeviceItemView(parent.context)
                deviceView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                return DeviceViewHolder(deviceView)
            }

            override fun getItemCount(): Int {
                // A null device list counts as zero rows.
                return PrinterRepository.devicesLiveData.value?.size ?: 0
            }

            override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
                PrinterRepository.devicesLiveData.value?.get(position)?.let { data ->
                    holder.deviceView.setData(data)
                    // A tap passes the fragment's "config" argument, or Unit when that key is
                    // absent, to PrinterConnector along with the tapped device.
                    holder.deviceView.setOnClickListener {
                        PrinterConnector.connectPrinter(
                            data,
                            requireArguments().get("config") ?: Unit
                        ) { result ->
                            if (requireParentFragment() is IPrinterConnectState) {
                                (requireParentFragment() as IPrinterConnectState).apply {
                                    // Only Connected and Disconnected reach the parent; any other
                                    // result returns from the callback without refreshing the
                                    // list.
                                    when (result) {
                                        is ConnectResult.Connected -> {
                                            connectSuccess()
                                        }
                                        is ConnectResult.Disconnected -> {
                                            disconnectSuccess()
                                        }
                                        else -> return@connectPrinter
                                    }
                                    notifyDataSetChanged()
                                }
                            }
                        }
                        // Redraws every row as soon as the connect call is made, apart from the
                        // later redraw in the result callback.
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_printer_connect, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestLocationPermission()
    }

    /**
     * 请求定位权限
     */
    private fun requestLocationPermission() {
        PermissionHelper.request(
            requireActivity(),
            arrayListOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) { result ->
            if (result.deniedPermissions.isEmpty()) {
                setupPrinterList()
            } else {
                // On any denied permission the container is hidden, and no observers, adapter or
                // register call are set up.
                requireView().findViewById<ConstraintLayout>(R.id.printerConnectCL).visibility = View.GONE
            }
        }
    }

    /**
     * 设置列表
     */
    private fun setupPrinterList() {
        requireView().findViewById<ConstraintLayout>(R.id.printerConnectCL).visibility = View.VISIBLE
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        PrinterRepository.isScanningLiveData.observe(viewLifecycleOwner) {
            if (it) {
                requireView().findViewById<TextView>(R.id.searchTextTV).text =
                    "正在搜索打印机"
                // The icon lookup uses ?. so a layout without ivSearching skips the animation
                // instead of failing.
                requireView().findViewById<RotateImageView>(R.id.ivSearching)?.apply {
                    visibility = View.VISIBLE
                    startRotateAnimation(5000L)
                }
            } else {
                requireView().findViewById<TextView>(R.id.searchTextTV).text =
                    "请选择要连接的打印机"
                requireView().findViewById<RotateImageView>(R.id.ivSearching)?.apply {
                    visibility = View.GONE
                    stopRotateAnimation()
                }
            }
        }
        PrinterRepository.devicesLiveData.observe(viewLifecycleOwner) {
            // The adapter is attached further down, after these observers, so if a value is
            // delivered before then, ?. skips the refresh.
            requireView().findViewById<RecyclerView>(R.id.printerRv).adapter?.apply {
                notifyDataSetChanged()
            }
            // The empty view is shown when the list is null or has no items, and hidden for one or
            // more devices.
            if ((PrinterRepository.devicesLiveData.value?.size ?: 0) > 0) {
                requireView().findViewById<View>(R.id.emptyView).visibility = View.GONE
            } else {
                requireView().findViewById<View>(R.id.emptyView).visibility = View.VISIBLE
            }
        }
        requireView().findViewById<RecyclerView>(R.id.printerRv).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@PrinterConnectFragment.adapter
        }
        // Called last, once both observers and the adapter are in place.
        PrinterRepository.register()
    }

    /**
     * Keeps the DeviceItemView typed so onBindViewHolder can call setData without a cast.
     */
    private class DeviceViewHolder(val deviceView: DeviceItemView) : RecyclerView.ViewHolder(deviceView)

    companion object
}
