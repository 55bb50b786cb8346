/*
 * Drives a three-step contract screen (sign, then bind, then done). The step enum decides which
 * views show and which step labels are highlighted. Launcher.create passes the starting state in
 * the arguments, initTitleView picks Sign or Bind from it, and initStatusBar then wires the
 * clicks. The sign button asks SignRequests for a URL and polls the status, moving to Bind on
 * Signed. The bind button hands off to WeChatUtil, and its result comes back as a Msg through
 * dispatch, which moves to Done or back to Bind; every step change goes through updateStep.
 */
package com.evrario.starsteward.module.usercentre.salary.sign

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.util.isEventBusRegistered
import com.evrario.starsteward.util.setHidden
import com.evrario.starsteward.util.setInvisible
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.module.usercentre.salary.sign.model.SignStatus
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.base.view.BaseTitleView
import com.evrario.starsteward.support.util.WeChatUtil
import app.event.EventManager
import app.event.EventReceiver
import app.resources.getDrawable
import org.greenrobot.eventbus.Subscribe

/**
 * 签约
 */
class SignFragment : BaseTitleFragment(), EventReceiver<Msg> {
    /**
     * Order matches the screen: updateStep maps Sign, Bind and Done to the step label pairs at
     * indices 0–1, 2–3 and 4–5 of stepTextViews.
     */
    enum class SignStep {
        Sign,
        Bind,
        Done
    }

    companion object Launcher {
        /**
         * isSign true starts the screen at Bind instead of Sign. The callback is kept only in the
         * instance field, not in the arguments bundle, and runs when the page is popped while at
         * Done.
         */
        fun create(isSign: Boolean, callback: (() -> Unit)? = null): SignFragment {
            val fragment = SignFragment()
            val bundle = Bundle()
            bundle.putBoolean("IS_SIGN", isSign)
            fragment.arguments = bundle
            fragment.doneCallback = callback
            return fragment
        }
    }

    private var doneCallback: (() -> Unit)? = null
    private var stepTextViews: ArrayList<TextView>? = null
    /**
     * Current step; read by the collapse toggle, which only touches the sign button while at Sign,
     * and by popChildFragment.
     */
    private var step = SignStep.Sign
    /**
     * Time of the last accepted 3003 event. Since it starts at construction time, a 3003 event
     * within one second of creation is dropped as well.
     */
    private var lastEventTime = System.currentTimeMillis()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sign_contract, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated can run again for the same instance while unregistering happens only in
        // onDestroy, so the guard avoids a second registration.
        if (!isEventBusRegistered()) {
            EventManager.instance.register(this)
        }
        initTitleView()
        initStatusBar()
    }

    // region private method
    private fun initTitleView() {
        // A missing arguments bundle counts as not yet signed, so the screen starts at Sign.
        val isSign = arguments?.getBoolean("IS_SIGN") ?: false

        (view?.findViewById(ViewIds.titleView) as? BaseTitleView)?.apply {
            setTitle(getString(R.string.plz_done_contract_info))
        }

        (view?.findViewById(ViewIds.arrowIv) as? ImageView)?.isSelected = true

        // init stepTextViews list
        stepTextViews = arrayListOf(
                view?.findViewById(ViewIds.firstStepTv) as TextView,
                view?.findViewById(ViewIds.firstStepTipTv) as TextView,
                view?.findViewById(ViewIds.secondStepTv) as TextView,
                view?.findViewById(ViewIds.secondStepTipTv) as TextView,
                view?.findViewById(ViewIds.thirdStepTv) as TextView,
                view?.findViewById(ViewIds.thirdStepTipTv) as TextView)

        // The three material strings are joined as HTML with fixed colors and a line break before
        // the third; Html.fromHtml turns them into styled text.
        val materialText = "<font color = \"#666666\">${getString(R.string.material_one)}</font>" +
                " <font color = \"#FF5C19\">${getString(R.string.material_two)}</font>" +
                "<br><font color = \"#666666\">${getString(R.string.material_three)}</font>"

        (view?.findViewById(ViewIds.materialTv) as? TextView)?.text =
                Html.fromHtml(materialText)


        val weChatTipText = "<font color = \"#666666\">${getString(R.string.we_chat_bind_tip_one)}</font>" +
                "<font color = \"#FF5C19\">${getString(R.string.we_chat_bind_tip_two)}</font>"
        (view?.findViewById(ViewIds.weChatTipTv) as? TextView)?.text =
                Html.fromHtml(weChatTipText)

        // Called last so it overrides the arrow selection set above and shows the views for the
        // starting step.
        updateStep(if (isSign) SignStep.Bind else SignStep.Sign)
    }


    private fun initStatusBar() {
        (view?.findViewById(ViewIds.firstStepTipLl) as? LinearLayout)?.setOnClickListener {
            val arrowIv = view?.findViewById(ViewIds.arrowIv) as? ImageView
            if (step == SignStep.Sign) {
                (view?.findViewById(ViewIds.signTv) as? TextView)?.let {
                    it.setInvisible(arrowIv?.isSelected == true)
                }
            }
            (view?.findViewById(ViewIds.contractTextLl) as? LinearLayout)?.let {
                it.setHidden(arrowIv?.isSelected == true)
            }
            arrowIv?.let { iv ->
                iv.isSelected = !iv.isSelected
            }
        }

        (view?.findViewById(ViewIds.signTv) as? TextView)?.setOnThrottleClickListener {
            // Any polling left from an earlier tap is cancelled before a new URL fetch.
            with(SignRequests) {
                cancelPolling()

                fetchSignUrl(this@SignFragment) { success ->
                    if (success) {
                        // Polling starts only after the URL fetch reports success; a failed fetch
                        // leaves the step unchanged.
                        startPolling(requireContext()) { status ->
                            val signTv = view?.findViewById(ViewIds.signTv) as? TextView
                            when (status) {
                                SignStatus.Signed -> {
                                    signTv?.text = getString(R.string.sign_done)
                                    cancelPolling()
                                    updateStep(SignStep.Bind)
                                }
                                // UnSign only updates the label; polling keeps going until a
                                // Signed or null status arrives.
                                SignStatus.UnSign -> {
                                    signTv?.text = getString(R.string.un_sign)
                                }
                                // A null status stops polling and returns the screen to Sign.
                                null -> {
                                    signTv?.text = getString(R.string.un_sign)
                                    cancelPolling()
                                    updateStep(SignStep.Sign)
                                }
                            }
                        }
                    }
                }
            }
        }

        (view?.findViewById(ViewIds.bindWeChatTv) as? TextView)?.setOnThrottleClickListener {
            (view?.findViewById(ViewIds.bindWeChatTv) as? TextView)?.isEnabled = false
            // The button stays disabled until dispatch gets a failed 3003 result or a 3004 or 3005
            // event, which turn it back on.
            WeChatUtil.INSTANCE.pullUpLogin(requireContext())
        }

        (view?.findViewById(ViewIds.titleView) as? BaseTitleView)?.setOnThrottleClickListener {
            popChildFragment()
        }
    }

    /**
     * Colors the labels at the two given indices with the highlight color and all others with the
     * plain one, so each call also clears the previous step's highlight. Example: updateStep(Bind)
     * calls highlightSteps(2, 3), coloring the second step's label and tip.
     */
    private fun highlightSteps(first: Int, second: Int) {
        stepTextViews?.forEachIndexed { index, textView ->
            val colorString = if (index == first || index == second) "#FF5C19" else "#333333"
            textView.setTextColor(Color.parseColor(colorString))
        }
    }

    /**
     * Shows and hides views for a step: contract text and sign button only at Sign, bind button
     * and WeChat tip only at Bind. The third step's tip switches to done_contract_tip only at
     * Done.
     */
    private fun updateStep(newStep: SignStep) {
        step = newStep
        (view?.findViewById(ViewIds.arrowIv) as? ImageView)?.isSelected = step == SignStep.Sign
        (view?.findViewById(ViewIds.contractTextLl) as? LinearLayout)?.setHidden(step != SignStep.Sign)
        (view?.findViewById(ViewIds.signTv) as? TextView)?.setInvisible(step != SignStep.Sign)
        (view?.findViewById(ViewIds.bindWeChatTv) as? TextView)?.setInvisible(step != SignStep.Bind)
        (view?.findViewById(ViewIds.weChatTipTv) as? TextView)?.setInvisible(step != SignStep.Bind)
        (view?.findViewById(ViewIds.thirdStepTipTv) as? TextView)?.text =
                getString(if (step == SignStep.Done) R.string.done_contract_tip else R.string.get_money_free)
        // Bind and Done both mark the second dot; Done also colors the second line and swaps the
        // third dot's drawable.
        when (step) {
            SignStep.Sign -> {
                highlightSteps(0, 1)
            }
            SignStep.Bind -> {
                highlightSteps(2, 3)
                (view?.findViewById(ViewIds.dotTwoView) as? View)?.background = getDrawable(R.drawable.shape_sff5c19_dot)
            }
            SignStep.Done -> {
                highlightSteps(4, 5)
                (view?.findViewById(ViewIds.dotTwoView) as? View)?.background = getDrawable(R.drawable.shape_sff5c19_dot)
                (view?.findViewById(ViewIds.lineTwoView) as? View)?.setBackgroundColor(Color.parseColor("#FF5C19"))
                (view?.findViewById(ViewIds.dotThreeView) as? View)?.background = getDrawable(R.drawable.icon_yes_no_board)
            }
        }
    }

    // endregion

    // region override method
    override fun onDestroy() {
        super.onDestroy()
        // Stops any status polling started from the sign button and undoes the event-bus
        // registration from onViewCreated.
        SignRequests.cancelPolling()
        if (isEventBusRegistered()) {
            EventManager.instance.unregister(this)
        }
    }

    override fun popChildFragment() {
        // The step is read before super.popChildFragment runs, and the callback fires only for
        // Done; leaving from Sign or Bind calls nothing.
        val entryStep = step
        super.popChildFragment()
        if (entryStep == SignStep.Done) {
            doneCallback?.invoke()
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is always consumed: it pops the page like the title click and returns true.
        popChildFragment()
        return true
    }

    /**
     * The subscriber method hands each Msg to EventReceiver's default onEvent.
     */
    @Subscribe
    override fun onEvent(eventBean: Msg) {
        super<EventReceiver>.onEvent(eventBean)
    }

    override fun dispatch(eventBean: Msg) {
        when (eventBean.type) {
            3003 -> {
                // ignore repeated events within one second
                val currentTime = System.currentTimeMillis()
                // Example: after an event accepted at t=0, a repeat at 400 ms is dropped and one
                // at 1200 ms is handled.
                if ((currentTime - lastEventTime) < 1000) return
                lastEventTime = currentTime
                // An event without data is ignored but still resets the one-second window;
                // non-null data is cast to String and passed to bindWeChat.
                val entry = eventBean.data ?: return
                SignRequests.bindWeChat(this, entry as String) { success ->
                    val bindWeChatTv = view?.findViewById(ViewIds.bindWeChatTv) as? TextView
                    if (success) {
                        bindWeChatTv?.text = getString(R.string.bind_done)
                        updateStep(SignStep.Done)
                    } else {
                        bindWeChatTv?.text = getString(R.string.un_bind)
                        bindWeChatTv?.isEnabled = true
                        updateStep(SignStep.Bind)
                    }
                }
            }
            // Both types re-enable the bind button that was disabled on tap and keep the screen at
            // Bind.
            3004, 3005 -> {
                (view?.findViewById(ViewIds.bindWeChatTv) as? TextView)?.let {
                    it.isEnabled = true
                }
                updateStep(SignStep.Bind)
            }
        }
    }

    // endregion
}
