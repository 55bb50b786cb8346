/*
 * Shows the user's bound WeChat nickname and avatar and lets them bind a different WeChat account.
 * The nickname and avatar URL come from the arguments, or from a SalaryTask request when the
 * nickname is empty. Tapping the bind button disables it and starts the WeChat login through
 * WeChatUtil. The outcome comes back as Msg events on the event bus, which is registered in
 * onViewCreated and unregistered in onDestroy. A type 3003 event sends its auth code to
 * SignRequests.bindWeChat; on success the callback runs and the page closes, otherwise the button
 * is enabled again.
 */
package com.evrario.starsteward.module.usercentre.salary.sign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.event.EventManager
import app.event.EventReceiver
import app.toast.ToastManager
import app.image.ImageLoader
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.usercentre.salary.model.SalaryInfoModel
import com.evrario.starsteward.module.usercentre.salary.task.SalaryTask
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.base.view.BaseTitleView
import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.util.WeChatUtil
import com.evrario.starsteward.util.isEventBusRegistered
import com.evrario.starsteward.util.setOnThrottleClickListener
import network.client.NetManager
import org.greenrobot.eventbus.Subscribe

class SwitchWeChatFragment : BaseTitleFragment(), EventReceiver<Msg> {
    /**
     * Starts at creation time, so a 3003 event arriving within one second of creation is also
     * dropped.
     */
    private var lastClickTime = System.currentTimeMillis()
    private var nickname:String? = null
    private var headUrl:String? = null
    private var successCallback:(() -> Unit)? = null
    companion object {
        /**
         * The callback is kept only on this instance, not in the arguments Bundle, so it is lost
         * if the system recreates the fragment.
         */
        fun newInstance(nickname:String?,headUrl:String?,successCallBack:() -> Unit): SwitchWeChatFragment{
            val security = SwitchWeChatFragment()
            val args = Bundle()
            args.putString("nickname",nickname)
            args.putString("headUrl",headUrl)
            security.arguments = args
            security.successCallback = successCallBack
            return security
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_we_chat_switch, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Checked first so that a view recreated while the fragment is still alive does not
        // register it twice.
        if (!isEventBusRegistered()) EventManager.register(this)
        initTitleView()
        updateStatusBarVisibility()
        initStatusBar()
    }

    private fun initStatusBar() {
        // Taps within 2000 ms of the previous one are ignored.
        view?.findViewById<TextView>(ViewIds.bindNewWeChatTv)?.setOnThrottleClickListener(2000){
            // The button stays disabled until a failed bind or a 3004 or 3005 event enables it
            // again.
            view?.findViewById<TextView>(ViewIds.bindNewWeChatTv)?.isEnabled = false
           WeChatUtil.INSTANCE.pullUpLogin(requireContext())
        }
    }

    private fun initTitleView(){
        nickname = arguments?.getString("nickname")
        headUrl = arguments?.getString("headUrl")
        // An empty nickname means none was passed in, so the account info is loaded from the
        // server instead.
        if (nickname.isNullOrEmpty()){
            updateTitleVisibility()
        } else {
            showWeChatInfo()
        }
    }

    private fun updateStatusBarVisibility(){
        view!!.findViewById<BaseTitleView>(ViewIds.titleView).setTitle(getString(R.string.switch_money_account))
    }

     private fun updateTitleVisibility(){
         showLoadingDialog()
         NetManager.with(this).execute(SalaryTask.RequestParam(), SalaryTask::class.java, { task ->
             dismissLoadingDialog()
             when (val result = TaskResultExtKt.extStatus(task)) {
                 is TaskResult.Success<*> -> {
                     // A missing wxInfo yields empty strings, so the page still renders with blank
                     // text.
                     nickname = (task.response as ApiResponse<SalaryInfoModel>?)?.data?.wxInfo?.nickname ?: ""
                     headUrl = (task.response as ApiResponse<SalaryInfoModel>?)?.data?.wxInfo?.headImgUrl ?: ""
                     showWeChatInfo()
                 }
                 is TaskResult.Failure<*> -> {
                     ToastManager.show(result.errMsg)
                     // If the fetch fails, the page closes rather than showing empty account info.
                     popChildFragment()
                 }
             }
         })
    }


    private fun showWeChatInfo(){
        // This uses view!!, so it must only run while the view exists.
        view!!.findViewById<TextView>(ViewIds.weChatNumTv).text = nickname
        // A null URL is passed as an empty string, and the icon_we_chat_head drawable is the
        // fallback image.
        view!!.findViewById<ImageView>(ViewIds.photoIv).let {  ImageIv ->
            ImageLoader.load(ImageIv,headUrl ?: "", 8f, R.drawable.icon_we_chat_head)
        }
    }


    @Subscribe
    override fun onEvent(eventBean: Msg) {
        super.onEvent(eventBean)
    }

    override fun dispatch(eventBean: Msg) {
        when (eventBean.type) {
            3003 -> {
                // Ignore repeated events arriving within one second
                val currentTimeMillis = System.currentTimeMillis()
                // Example: with lastClickTime at 10000, an event at 10600 returns here, while one
                // at 11000 proceeds.
                if (currentTimeMillis - lastClickTime < 1000) return
                lastClickTime = currentTimeMillis
                // An event with no data is dropped, but lastClickTime has already been updated.
                val authCode = eventBean.data ?: return
                SignRequests.bindWeChat(this@SwitchWeChatFragment, authCode as String) { isSuccess ->
                    if (isSuccess) {
                        ToastManager.showSuccess(getString(R.string.success_bind_new_wx))
                        successCallback?.invoke()
                        popChildFragment()
                    } else {
                        // Enables the button so that the user can retry the login.
                        view?.findViewById<TextView>(ViewIds.bindNewWeChatTv)?.isEnabled = true
                    }
                }
            }

            3004 -> view?.findViewById<TextView>(ViewIds.bindNewWeChatTv)?.isEnabled = true
            3005 -> view?.findViewById<TextView>(ViewIds.bindNewWeChatTv)?.isEnabled = true
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Guarded so that unregistering is skipped when registration never happened.
        if (isEventBusRegistered()) {
            EventManager.unregister(this)
        }
    }
}
