/*
 * Serves as the entry point for the logging SDK: init rejects an empty projectId, stores config
 * and setting, then starts upload polling and crash and app-lifecycle monitoring. log, forceUpload
 * and clearCache each forward a Uatu2LogOperateMode request to Uatu2LogManager.handle. config and
 * setting are lateinit, so reading them before init throws.
 */
package com.evrario.uatu2

import android.app.Application
import app.base.BaseApplication
import com.evrario.uatu2.manager.Uatu2LogManager
import com.evrario.uatu2.manager.Uatu2LogOperateMode
import com.evrario.uatu2.model.init.Uatu2Config
import com.evrario.uatu2.model.init.Uatu2Setting
import com.evrario.uatu2.model.uelog.Uatu2UELog
import com.evrario.uatu2.monitor.Uatu2AppLifeMonitor
import com.evrario.uatu2.monitor.Uatu2CrashMonitor

object Uatu2 {

    private var isInitialized = false
    lateinit var setting: Uatu2Setting
    lateinit var config: Uatu2Config
    var application: Application = BaseApplication.instance

    fun init(config: Uatu2Config, setting: Uatu2Setting = Uatu2Setting()) {
        // Only projectId is checked, and the throw happens before any state changes.
        if (config.projectId.isEmpty()) {
            throw Exception("Uatu2 init fail because of empty parameters")
        }

        isInitialized = true
        this.config = config
        this.setting = setting
        Uatu2LogManager.startUploadPolling()
        Uatu2CrashMonitor.start()
        Uatu2AppLifeMonitor.start(application)
    }

    fun updateConfig(config: (Uatu2Config) -> Unit) {
        // Before init, the lambda is never run, so the change is dropped.
        if (!this::config.isInitialized) {
            return
        }
        config.invoke(this.config)
    }

    fun log(log: Uatu2UELog) {
        Uatu2LogManager.handle(Uatu2LogOperateMode.AddLog(log))
    }

    fun forceUpload() {
        Uatu2LogManager.handle(Uatu2LogOperateMode.UploadLog)
    }

    fun clearCache() {
        Uatu2LogManager.handle(Uatu2LogOperateMode.ClearAllLog)
    }

    fun setInit(isInit: Boolean) {
        this.isInitialized = isInit
    }

    fun isInit(): Boolean {
        return isInitialized
    }
}
