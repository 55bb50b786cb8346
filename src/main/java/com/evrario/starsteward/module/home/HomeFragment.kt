/*
 * Hosts the home screen. It shows a pager with the dispatch list and, except for deliver users,
 * the send list, plus title-bar actions, a dispatch filter panel with a sort toggle, a send filter
 * popup, the take-task entry and a bottom-sheet user centre. The child lists report their counts
 * through callbacks that update the tab titles; the dispatch callback also refreshes the filter
 * counts. Filter choices are edited in the pick fields and copied to the dispatch list only on
 * confirm. It listens on the event bus from onCreate to onDestroy. Each time it becomes visible,
 * it rebinds the user info and reloads both lists, the unread messages and the voice count.
 */
package com.evrario.starsteward.module.home

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.event.BaseEvent
import app.event.EventManager
import app.event.EventReceiver
import app.toast.ToastManager
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.SfApplication
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.home.gettask.dispatch.GetDispatchTaskScanFragment
import com.evrario.starsteward.module.home.gettask.send.scan.GetSendTaskScanFragment
import com.evrario.starsteward.module.home.message.MessageListFragment
import com.evrario.starsteward.module.home.message.model.MessageCategory
import com.evrario.starsteward.module.home.message.model.MessageUserVoiceModel
import com.evrario.starsteward.module.home.message.task.MessageListTask
import com.evrario.starsteward.module.home.message.task.MessageUserVoiceTask
import com.evrario.starsteward.module.home.search.SearchFragment
import com.evrario.starsteward.module.home.search.SearchScanFragment
import com.evrario.starsteward.module.home.tasklist.DispatchListFragment
import com.evrario.starsteward.module.home.tasklist.SendListFragment
import com.evrario.starsteward.module.home.tasklist.model.ExpressFilterCountModel
import com.evrario.starsteward.module.home.tasklist.model.TaskCountKt
import com.evrario.starsteward.module.home.tasklist.task.DispatchExpressFilter
import com.evrario.starsteward.module.home.tasklist.task.DispatchFilterCountTask
import com.evrario.starsteward.module.home.tasklist.task.TaskStatusFilter
import com.evrario.starsteward.module.home.tasklist.task.TaskTagFilter
import com.evrario.starsteward.module.home.tasklist.view.SendFilterPopup
import com.evrario.starsteward.module.home.tasklist.view.SortType
import com.evrario.starsteward.module.identity.studyexam.StudyExamWebFragment
import com.evrario.starsteward.module.usercentre.account.AccountSecurityFragment
import com.evrario.starsteward.module.usercentre.callSetting.CallSettingFragment
import com.evrario.starsteward.module.usercentre.deposit.DepositFragment
import com.evrario.starsteward.module.usercentre.feedback.FeedbackFragment
import com.evrario.starsteward.module.usercentre.history.HistoryTaskFragment
import com.evrario.starsteward.module.usercentre.loan.LoanFragment
import com.evrario.starsteward.module.usercentre.loan.model.LoanStoreInfoModel
import com.evrario.starsteward.module.usercentre.printer.PrinterConnectFragment
import com.evrario.starsteward.module.usercentre.salary.SalaryManagerFragment
import com.evrario.starsteward.module.usercentre.salary.model.SettleMethod
import com.evrario.starsteward.module.usercentre.salary.sign.task.SignInfoTask
import com.evrario.starsteward.module.usercentre.security.SecurityServiceFragment
import com.evrario.starsteward.module.usercentre.sms.manager.SmsManagerFragment
import com.evrario.starsteward.module.usercentre.store.StoreManagerFragment
import com.evrario.starsteward.module.usercentre.sysversion.SystemVersionFragment
import com.evrario.starsteward.module.usercentre.team.TeamFragment
import com.evrario.starsteward.module.usercentre.team.model.TeamRole
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.pass.model.StewardType
import com.evrario.starsteward.support.widget.SmsVersionNotice
import com.evrario.starsteward.util.isEventBusRegistered
import com.google.android.material.bottomsheet.BottomSheetBehavior
import network.client.NetManager
import org.greenrobot.eventbus.Subscribe

/**
 * 首页：派件、收件两个任务列表（ViewPager），顶部搜索、扫码查件、消息中心，派件筛选与排序、
 * 收件筛选弹窗，领取任务入口；底部弹出的个人中心面板。
 */
class HomeFragment : BaseFragment(), EventReceiver<BaseEvent> {

    /**
     * The two task kinds. Callers also name it TaskType and MissionTypeEnum; all of them mean this.
     */
    enum class TabType { Dispatch, Send }

    /**
     * Both factories build the same plain instance with no arguments.
     */
    companion object {
        fun newInstance() = HomeFragment()

        fun createInstance() = HomeFragment()
    }

    /**
     * Pages in pager order: index 0 is always the dispatch list, and index 1 is the send list when
     * present; onPageSelected relies on this order.
     */
    private val fragments = arrayListOf<BaseFragment>()
    private var dispatchList: DispatchListFragment? = null
    private var sendList: SendListFragment? = null
    /**
     * The current tab; obtainMission uses it to choose which take-task scan page to open.
     */
    private var tab = TabType.Dispatch
    private var dispatchCount = 0
    private var sendCount = 0
    /**
     * The last per-status counts from DispatchFilterCountTask. Until the first success it is null,
     * and the panel shows status names without counts.
     */
    private var filterCount: ExpressFilterCountModel? = null
    /**
     * The member id chosen in the send filter popup, passed back to the popup on the next open; an
     * empty string means no member is chosen.
     */
    private var sendMemberId = ""
    private var bottomSheet: BottomSheetBehavior<View>? = null

    // Choices being edited in the dispatch filter panel; they reach the list on confirm.
    private var pickStatus = TaskStatusFilter.All
    private var pickChannel = DispatchExpressFilter.All
    private var pickTag = TaskTagFilter.All

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, so events can arrive while no view exists;
        // dispatch posts through view?.post, which does nothing in that case.
        if (!isEventBusRegistered()) {
            EventManager.instance.register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isEventBusRegistered()) {
            EventManager.instance.unregister(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initLists must run before switchTab, because switchTab toggles refresh on the list
        // fragments that initLists creates.
        initLists(view)
        initTitle(view)
        initFilters(view)
        initUserCentre(view)
        switchTab(TabType.Dispatch)
        SmsVersionNotice.instance.show(this)
    }

    /**
     * This runs on every return to the page, so coming back from a child page reloads the lists
     * and badges.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        bindUserInfo()
        refreshLists()
        requestUnreadMessages()
        // The voice count is skipped when the application instance is null.
        SfApplication.instance?.let { MessageUserVoiceTask.companion.requestNewVoiceCount(it) }
    }

    override fun onBackPressed(): Boolean {
        // An open panel closes first; the page itself stays.
        if (bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet?.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }
        val panel = view?.findViewById<View>(R.id.dispatchFilterLl)
        if (panel?.isVisible == true) {
            panel.isVisible = false
            return true
        }
        return super.onBackPressed()
    }

    @Subscribe
    override fun onEvent(eventBean: BaseEvent) {
        // Delegates to EventReceiver's own onEvent; the @Subscribe annotation makes this override
        // the bus entry point.
        super<EventReceiver>.onEvent(eventBean)
    }

    override fun dispatch(eventBean: BaseEvent) {
        // Only Msg events are handled; any other BaseEvent, and any type code not listed, is
        // ignored.
        if (eventBean !is Msg) return
        when (eventBean.type) {
            // 用户信息已重新加载：刷新个人中心
            1001 -> view?.post { bindUserInfo() }
            // 有新的揽收任务：刷新收件列表
            4000 -> view?.post { sendList?.loadOrders(false) }
            // 新的用户声音数
            4001 -> view?.post { dispatchList?.bindVoiceInfo(eventBean.data as? MessageUserVoiceModel) }
        }
    }

    /**
     * The user type is read afresh on every call, and a missing user counts as not deliver.
     */
    private fun isDeliver() = UserInfoManager.instance.getUserInfo()?.bizType == StewardType.Deliver

    private fun initLists(view: View) {
        // Each new dispatch count rewrites both tab titles and re-requests the filter counts, so
        // the panel keeps up with the list.
        dispatchList = DispatchListFragment.newInstance { count ->
            dispatchCount = count
            bindTabTitles()
            requestFilterCount()
        }
        fragments.clear()
        // The dispatch list is added first, so it is always page 0.
        fragments.add(dispatchList!!)
        // Deliver users have only the dispatch list, as on the search page.
        if (!isDeliver()) {
            sendList = SendListFragment.create { count ->
                sendCount = count
                bindTabTitles()
            }
            fragments.add(sendList!!)
        }
        // The send tab header is hidden whenever the send page is left out, which leaves a single
        // page.
        view.findViewById<View>(R.id.sendTabCl)?.isVisible = !isDeliver()
        val pager = view.findViewById<ViewPager>(R.id.listVp) ?: return
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed; the
        // other page goes no further than started.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = fragments.size

            override fun getItem(position: Int): Fragment = fragments[position]
        }
        // A limit of 2 keeps both pages attached while switching, so neither is rebuilt.
        pager.offscreenPageLimit = 2
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Any position other than 1 maps to dispatch, so with a single page the tab stays
                // dispatch.
                switchTab(if (position == 1) TabType.Send else TabType.Dispatch)
            }
        })
        // The tab headers only move the pager; the page-change listener then calls switchTab, so
        // all tab styling goes through one path.
        view.findViewById<View>(R.id.deliveryTabCl)?.setOnClickListener { pager.setCurrentItem(0, true) }
        view.findViewById<View>(R.id.sendTabCl)?.setOnClickListener { pager.setCurrentItem(1, true) }
    }

    private fun switchTab(tabType: TabType) {
        // tab is set before the view check, so it stays correct even when there is no view yet.
        tab = tabType
        val root = view ?: return
        val dispatch = tabType == TabType.Dispatch
        root.findViewById<TextView>(R.id.deliveryMissionTv)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (dispatch) 18f else 15f)
        root.findViewById<TextView>(R.id.sendMissionTv)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (dispatch) 15f else 18f)
        root.findViewById<View>(R.id.deliveryIndicatorIv)?.visibility = if (dispatch) View.VISIBLE else View.INVISIBLE
        root.findViewById<View>(R.id.sendIndicatorIv)?.visibility = if (dispatch) View.INVISIBLE else View.VISIBLE
        // The dispatch filter and sort buttons show only on the dispatch tab and the send filter
        // only on the send tab, and every switch closes the dispatch panel.
        root.findViewById<View>(R.id.deliveryFilterTv)?.isVisible = dispatch
        root.findViewById<View>(R.id.sortTv)?.isVisible = dispatch
        root.findViewById<View>(R.id.sendFilterTv)?.isVisible = !dispatch
        root.findViewById<View>(R.id.dispatchFilterLl)?.isVisible = false
        // Only the visible list is allowed to pull to refresh.
        dispatchList?.setRefreshEnabled(dispatch)
        sendList?.setRefreshEnabled(!dispatch)
    }

    private fun bindTabTitles() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.deliveryMissionTv)?.text = getString(R.string.home_dispatch_tab_count, dispatchCount)
        root.findViewById<TextView>(R.id.sendMissionTv)?.text = getString(R.string.home_send_tab_count, sendCount)
    }

    private fun refreshLists() {
        // The dispatch list reloads from its first page. The send list reloads with false, as do
        // the 4000 event and the take-task callback; only the filter popup passes true.
        dispatchList?.requestFirstPage()
        sendList?.loadOrders(false)
    }

    private fun initTitle(view: View) {
        view.findViewById<View>(R.id.searchLl)?.setOnClickListener {
            startFragment(SearchFragment.Companion.newInstance(1))
        }
        view.findViewById<View>(R.id.scanLl)?.setOnClickListener {
            startFragment(SearchScanFragment.create())
        }
        view.findViewById<View>(R.id.messageCountCl)?.setOnClickListener {
            startFragment(MessageListFragment.Companion.create())
        }
        view.findViewById<View>(R.id.obtainMissionTv)?.setOnClickListener { obtainMission() }
        view.findViewById<View>(R.id.contractInsureCheckTv)?.setOnClickListener {
            startFragment(TeamFragment.factory.create(null))
        }
    }

    /**
     * 领取任务：未认证的外协团队不能领取；外协成员须先完成合同与保险。
     */
    private fun obtainMission() {
        val userInfo = UserInfoManager.instance.getUserInfo()
        // The ban check comes before the contract check. Each one shows a dialog and returns
        // without opening a scan page.
        if (userInfo?.isNeedBanGetTask() == true) {
            val builder = DialogHelper.instance.newMessageConfirmBuilder(requireActivity())
            builder.setContent(getString(R.string.home_ban_get_task))
            builder.centerContent()
            builder.addButton(ButtonMessageWrapper(getString(R.string.alright), ButtonStatus.ThemeColorStatus, HomeAltDismissDialogAction))
            builder.build().showDialog()
            return
        }
        if (userInfo?.isContractInsureCheck() == true) {
            val builder = DialogHelper.instance.newMessageConfirmBuilder(requireActivity())
            builder.setContent(getString(R.string.home_contract_insure_tip))
            builder.centerContent()
            builder.addButton(ButtonMessageWrapper(getString(R.string.cancel), ButtonStatus.BlackStatus, HomeNestedDismissDialogAction))
            builder.addButton(ButtonMessageWrapper(getString(R.string.home_go_complete), ButtonStatus.ThemeColorStatus) {
                it.dismissAllowingStateLoss()
                startFragment(TeamFragment.factory.create(null))
            })
            builder.build().showDialog()
            return
        }
        // With both checks passed, the tab picks the scan page; the send scan page receives a
        // callback that reloads the send list.
        if (tab == TabType.Dispatch) {
            startFragment(GetDispatchTaskScanFragment.newInstance())
        } else {
            startFragment(GetSendTaskScanFragment.factory.create { sendList?.loadOrders(false) })
        }
    }

    private fun initFilters(view: View) {
        view.findViewById<View>(R.id.deliveryFilterTv)?.setOnClickListener {
            // Opening the panel loads the pick fields from the list's live filters. Closing it
            // without confirm leaves the list unchanged, and the next open starts again from the
            // list's values.
            val panel = view.findViewById<View>(R.id.dispatchFilterLl) ?: return@setOnClickListener
            if (!panel.isVisible) {
                pickStatus = dispatchList?.statusFilter ?: TaskStatusFilter.All
                pickChannel = dispatchList?.filterType ?: DispatchExpressFilter.All
                pickTag = dispatchList?.stateFilter ?: TaskTagFilter.All
                bindFilterPanel()
                // Counts are requested on each open; if the reply arrives while the panel is still
                // open, the panel is rebound with them.
                requestFilterCount()
            }
            panel.isVisible = !panel.isVisible
        }
        // Reset clears only the picks and redraws the panel; the list keeps its filters until
        // confirm.
        view.findViewById<View>(R.id.resetTv)?.setOnClickListener {
            pickStatus = TaskStatusFilter.All
            pickChannel = DispatchExpressFilter.All
            pickTag = TaskTagFilter.All
            bindFilterPanel()
        }
        view.findViewById<View>(R.id.confirmTv)?.setOnClickListener {
            view.findViewById<View>(R.id.dispatchFilterLl)?.isVisible = false
            val list = dispatchList ?: return@setOnClickListener
            list.statusFilter = pickStatus
            list.filterType = pickChannel
            list.stateFilter = pickTag
            // The filter button shows as selected when any pick differs from All. For example,
            // status All, channel All and a specific tag still mark it as selected.
            view.findViewById<View>(R.id.deliveryFilterTv)?.isSelected =
                pickStatus != TaskStatusFilter.All || pickChannel != DispatchExpressFilter.All || pickTag != TaskTagFilter.All
            list.scrollToTop()
            list.requestFirstPage()
        }
        view.findViewById<TextView>(R.id.sortTv)?.setOnClickListener {
            val list = dispatchList ?: return@setOnClickListener
            // Each tap flips the sort between time and receiver, the label then follows the new
            // value, and the list reloads from the top.
            list.sortBy = if (list.sortBy == SortType.Time) SortType.Receiver else SortType.Time
            (it as TextView).setText(if (list.sortBy == SortType.Time) R.string.home_sort_by_time else R.string.home_sort_by_receiver)
            list.scrollToTop()
            list.requestFirstPage()
        }
        view.findViewById<View>(R.id.sendFilterTv)?.setOnClickListener { anchor ->
            val list = sendList ?: return@setOnClickListener
            // The popup opens with the current member id and the list's two filters. Its callback
            // writes all three back, and the member id also becomes the list's keyword.
            SendFilterPopup.factory.createPopup(this, sendMemberId, list.stateFilter, list.typeFilter) { operate, kind, memberId ->
                list.stateFilter = operate
                list.typeFilter = kind
                sendMemberId = memberId
                list.keyword = memberId
                // The button shows as selected when either filter's value is non-null or a member
                // id is set.
                anchor.isSelected = list.stateFilter.value != null || list.typeFilter.value != null || memberId.isNotEmpty()
                list.scrollToTop()
                // This is the only reload of the send list that passes true.
                list.loadOrders(true)
            }.showAsDropDown(anchor)
        }
    }

    private fun bindFilterPanel() {
        val root = view ?: return
        // When counts are known, each status name gets its count in brackets: a status whose desc
        // is "X" with count 5 shows "X(5)". With no counts yet, or a null count, it shows the bare
        // desc.
        val statusNames = TaskStatusFilter.Companion.allValues.map { status ->
            val count = filterCount?.let { TaskCountKt.generateCount(it, status) }
            if (count == null) status.desc else "${status.desc}($count)"
        }
        // The selected index comes from indexOf, so a pick missing from allValues gives -1 and no
        // chip shows as selected.
        bindChips(root.findViewById(R.id.deliverStatusRecyclerView), statusNames, TaskStatusFilter.Companion.allValues.indexOf(pickStatus)) {
            pickStatus = TaskStatusFilter.Companion.allValues[it]
        }
        bindChips(root.findViewById(R.id.taskTypeRecyclerView), DispatchExpressFilter.Companion.allValues.map { it.desc },
            DispatchExpressFilter.Companion.allValues.indexOf(pickChannel)) {
            pickChannel = DispatchExpressFilter.Companion.allValues[it]
        }
        bindChips(root.findViewById(R.id.specialRv), TaskTagFilter.Companion.allValues.map { it.desc },
            TaskTagFilter.Companion.allValues.indexOf(pickTag)) {
            pickTag = TaskTagFilter.Companion.allValues[it]
        }
    }

    /**
     * One row of single-choice chips, three to a line.
     */
    private fun bindChips(rv: RecyclerView?, names: List<String>, selected: Int, onPick: (Int) -> Unit) {
        rv ?: return
        rv.layoutManager = GridLayoutManager(rv.context, 3)
        // current lives in the adapter's closure, so it survives rebinding but resets whenever
        // bindChips builds a new adapter.
        var current = selected
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = names.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val chip = TextView(parent.context).apply {
                    gravity = Gravity.CENTER
                    // The padding and margins here are raw pixels, not dp.
                    setPadding(0, 16, 0, 16)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    setBackgroundResource(R.drawable.selector_home_chip_bg)
                    setTextColor(androidx.core.content.ContextCompat.getColorStateList(parent.context, R.color.selector_home_chip_text))
                    layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply { setMargins(8, 8, 8, 8) }
                }
                return object : RecyclerView.ViewHolder(chip) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val chip = holder.itemView as TextView
                chip.text = names[position]
                chip.isSelected = position == current
                chip.setOnClickListener {
                    // The position is read at click time rather than captured at bind time,
                    // because a holder can be rebound to another row; notifyDataSetChanged then
                    // redraws every chip so only the new one shows as selected.
                    current = holder.adapterPosition
                    onPick(current)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 派件各状态的数量，用于筛选面板。
     */
    private fun requestFilterCount() {
        NetManager.instance.getClient(this).execute(DispatchFilterCountTask.RequestParam(), DispatchFilterCountTask::class.java) { task ->
            if (TaskResultExtKt.extStatus(task) is TaskResult.Success) {
                // Only a successful reply replaces the counts; on failure the previous counts
                // stay.
                filterCount = task.response?.data
                // Only an open panel is rebound; a closed one picks up the counts on its next
                // open.
                if (view?.findViewById<View>(R.id.dispatchFilterLl)?.isVisible == true) {
                    bindFilterPanel()
                }
            }
        }
    }

    /**
     * 未读消息数显示在消息图标上；未读的任务预告显示为派件列表顶部的横幅。
     */
    private fun requestUnreadMessages() {
        NetManager.instance.getClient(this).execute(MessageListTask.RequestParam(1, 20, 1), MessageListTask::class.java) { task ->
            val result = TaskResultExtKt.extStatus(task)
            // A reply that is not a success leaves the badge, banner and predict ids untouched.
            if (result !is TaskResult.Success) return@execute
            val data = task.response?.data
            // The unread count is the reply's total, else the list size, else 0. A count of 120
            // shows 99+, and 0 hides the badge.
            val unread = data?.total ?: data?.list?.size ?: 0
            view?.findViewById<TextView>(R.id.messageCountTv)?.apply {
                isVisible = unread > 0
                text = if (unread > 99) "99+" else unread.toString()
            }
            // Only the first task-predict message in the returned page is used; with none, both
            // ids become null and the banner is hidden.
            val predict = data?.list?.firstOrNull { it.type == MessageCategory.TASK_PREDICT }
            dispatchList?.predictTaskId = predict?.messageId
            dispatchList?.predictTaskNote = predict?.objId
            dispatchList?.setPredictTaskMsgVisible(predict != null)
        }
    }

    private fun bindUserInfo() {
        val root = view ?: return
        val userInfo = UserInfoManager.instance.getUserInfo()
        root.findViewById<TextView>(R.id.userNameTv)?.text = userInfo?.realName ?: ""
        root.findViewById<TextView>(R.id.userIdTv)?.text = userInfo?.phone ?: ""
        // Any role other than leader or member, including having no user, shows the alone label.
        root.findViewById<TextView>(R.id.roleTv)?.setText(
            when (userInfo?.roleType) {
                TeamRole.LEADER -> R.string.home_role_leader
                TeamRole.MEMBER -> R.string.home_role_member
                else -> R.string.home_role_alone
            }
        )
        root.findViewById<View>(R.id.myTeamView)?.isVisible = userInfo?.isTeamMode() == true
        root.findViewById<View>(R.id.loanView)?.isVisible = userInfo?.canApplyLoan == true
        root.findViewById<View>(R.id.contractInsureLayout)?.isVisible = userInfo?.isContractInsureCheck() == true
    }

    private fun initUserCentre(view: View) {
        val sheet = view.findViewById<View>(R.id.bottomSheetView) ?: return
        val behavior = BottomSheetBehavior.from(sheet)
        bottomSheet = behavior
        view.findViewById<View>(R.id.avatarIv)?.setOnClickListener(BottomSheetToggleClickListener(behavior))
        view.findViewById<View>(R.id.headCl)?.setOnClickListener(BottomSheetToggleClickListener(behavior))
        // History, deposit and security service are built with their constructors: their Java factories sit in a static
        // field named Companion beside a nested class of that name, which Kotlin cannot reach (they only call new X()).
        val entries = mapOf<Int, () -> BaseFragment>(
            R.id.historyTaskView to { HistoryTaskFragment() },
            R.id.myTeamView to { TeamFragment.factory.create(null) },
            R.id.depositView to { DepositFragment() },
            R.id.sendSmsView to { SmsManagerFragment.factory.newInstance() },
            R.id.callOutSettingTv to { CallSettingFragment.factory.newInstance() },
            R.id.printerView to { PrinterConnectFragment.newInstance() },
            R.id.storeView to { StoreManagerFragment.newInstance() },
            R.id.securityServiceView to { SecurityServiceFragment() },
            R.id.loanView to { LoanFragment.newInstance(LoanStoreInfoModel()) },
            R.id.studyAndExamView to { StudyExamWebFragment.companion.newInstance() },
            R.id.accountSecurityView to { AccountSecurityFragment.factory.create() },
            R.id.feedbackView to { FeedbackFragment.create() },
            R.id.versionView to { SystemVersionFragment.newInstance() }
        )
        // The map holds builders, so each page is created only when clicked, and the sheet
        // collapses before the page opens.
        entries.forEach { (id, page) ->
            view.findViewById<View>(id)?.setOnClickListener {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                startFragment(page())
            }
        }
        // Salary is not in the map because it needs a network reply before a page can be chosen.
        view.findViewById<View>(R.id.salaryTitleTv)?.setOnClickListener {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            openSalary()
        }
        view.findViewById<View>(R.id.quitAccountTv)?.setOnClickListener {
            val builder = DialogHelper.instance.newMessageConfirmBuilder(requireActivity())
            builder.setContent(getString(R.string.home_quit_account_confirm))
            builder.centerContent()
            builder.addButton(ButtonMessageWrapper(getString(R.string.cancel), ButtonStatus.BlackStatus, HomeDismissDialogAction))
            builder.addButton(ButtonMessageWrapper(getString(R.string.ok), ButtonStatus.ThemeColorStatus) {
                it.dismissAllowingStateLoss()
                // MainActivity finishes and UserInfoManager clears the session and opens the login.
                EventManager.instance.postEvent(Msg(1002, null))
            })
            builder.build().showDialog()
        }
    }

    /**
     * 收入页按结算方式（线上或线下）展示，结算方式来自签约信息。
     */
    private fun openSalary() {
        // The loading dialog is closed in the callback before the result is checked, so every
        // outcome closes it.
        showLoadingDialog()
        val phone = UserInfoManager.instance.getUserInfo()?.phone ?: ""
        NetManager.instance.getClient(this).execute(SignInfoTask.RequestParam(phone), SignInfoTask::class.java) { task ->
            dismissLoadingDialog(false)
            // On success, salary opens with the returned settle method, or offline when none is
            // returned; on failure, the error message is shown. Any other result only closes the
            // loading dialog.
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success -> startFragment(
                    SalaryManagerFragment.newInstance(task.response?.data?.settleMethodEnum ?: SettleMethod.OffLineSettle)
                )
                is TaskResult.Failure -> ToastManager.instance.showNormal(result.errMsg)
            }
        }
    }
}
