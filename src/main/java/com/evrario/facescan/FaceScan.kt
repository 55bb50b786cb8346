/*
 * Holds the license id, license file and scan settings given to init, and builds scan fragments
 * through bind. Callers must run init first, because bind throws while any of the three lateinit
 * fields is still unset; other code in the package reads these fields directly.
 */
package com.evrario.facescan

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.evrario.facescan.impl.FaceScanFragment
import com.evrario.facescan.model.FaceScanResult
import com.evrario.facescan.model.FaceScanSetting
import com.evrario.facescan.model.FaceScanStyle

object FaceScan {
    internal lateinit var licenseId: String

    internal lateinit var licenseFile: String

    internal lateinit var config: FaceScanSetting

    private val isInit: Boolean
        get() = ::licenseId.isInitialized && ::licenseFile.isInitialized && ::config.isInitialized

    fun <Clazz: FaceScanFragment> bind(
        fragment: Fragment,
        clazz: Class<Clazz>,
        @IdRes id: Int,
        style: FaceScanStyle = FaceScanStyle(),
        onScanComplete: (FaceScanResult) -> Unit
    ): Clazz {
        // One init call sets all three fields, so this check passes after it.
        if (!isInit) {
            throw Exception("FaceScan is not init!!!")
        }
        return FaceScanFragment.newInstance(fragment, clazz, style, id, onScanComplete) as Clazz
    }

    fun init(licenseId: String, licenseFile: String, config: FaceScanSetting = FaceScanSetting()) {
        this.licenseId = licenseId
        this.licenseFile = licenseFile
        this.config = config
    }
}
