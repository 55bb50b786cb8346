/*
 * Shows a filter popup for the task list with three groups chosen by tapping: task type, task kind
 * and, for team leaders only, team member. The constructor builds the type and kind item lists
 * with the caller's values preselected, inflates the layout and wires reset and confirm. It then
 * marks cached members, binds the three grids and starts a member fetch. Adapters read the lists
 * through static accessors and send taps back through the select methods, which make the tapped
 * item the only selected one and refresh the matching grid. Confirm hands the chosen type, kind
 * and member star id to the callback and dismisses.
 */
package com.evrario.starsteward.module.home.tasklist.view;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.resources.ResourcesKt;

import com.evrario.lib.nxdesignx.recyclerview.LayoutType;
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.tasklist.task.TaskKindFilter;
import com.evrario.starsteward.module.home.tasklist.task.TaskOperateFilter;
import com.evrario.starsteward.module.usercentre.salary.list.task.SalaryRequester;
import com.evrario.starsteward.module.usercentre.team.model.TeamMemberModel;
import com.evrario.starsteward.module.usercentre.team.model.TeamRole;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.widget.RecyclerView;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SendFilterPopup extends PopupWindow {
    /**
     * Supplies the activity that inflates the layout, and is passed along with the team-list
     * request.
     */
    private final BaseFragment fragment;
    /**
     * One entry per TaskOperateFilter from getAllValues, in that order. Each popup builds its own
     * list, so selections start fresh every time it opens.
     */
    private final List<TaskTypeItem> viewModelList;
    /**
     * One entry per TaskKindFilter from getAllValues, in order, built fresh by each popup. Reset
     * selects whichever kind comes first here.
     */
    private final List<CollectItem> collectItemsList;
    /**
     * Star id of the member to preselect. applyMemberSelection treats null as an empty id, and the
     * id is applied again whenever the member list reloads.
     */
    private final String memberId;

    /**
     * Mutable pair of a task type and its selected flag. equals and hashCode cover both fields, so
     * an item is no longer equal to an earlier copy once its flag changes.
     */
    public static final class TaskTypeItem {
        private TaskOperateFilter taskTypeEnum;
        private boolean selected;

        public TaskTypeItem(TaskOperateFilter taskTypeEnum, boolean selected) {
            this.taskTypeEnum = taskTypeEnum;
            this.selected = selected;
        }

        public final TaskOperateFilter getTaskTypeEnum() {
            return taskTypeEnum;
        }

        public final void setTaskTypeEnum(TaskOperateFilter taskTypeEnum) {
            this.taskTypeEnum = taskTypeEnum;
        }

        public final boolean isSelected() {
            return selected;
        }

        public final void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String toString() {
            return "SendOrderFilterViewModel(taskTypeEnum=" + taskTypeEnum + ", selected=" + selected + ")";
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof TaskTypeItem) {
                    TaskTypeItem taskTypeItem = (TaskTypeItem) obj;
                    if (Intrinsics.areEqual(this.taskTypeEnum, taskTypeItem.taskTypeEnum) && this.selected == taskTypeItem.selected) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            TaskOperateFilter taskOperateFilter = this.taskTypeEnum;
            // The hash is the type's hash times 31, plus 1 when selected. A type hashing to 5
            // gives 155 unselected and 156 selected; a null type gives 0 or 1.
            int hashCode = (taskOperateFilter != null ? taskOperateFilter.hashCode() : 0) * 31;
            return hashCode + (this.selected ? 1 : 0);
        }
    }

    /**
     * Same shape as TaskTypeItem, but for a TaskKindFilter, with the same equality and hashing
     * over both fields.
     */
    public static final class CollectItem {
        private TaskKindFilter taskCollectEnum;
        private boolean selected;

        public CollectItem(TaskKindFilter taskCollectEnum, boolean selected) {
            this.taskCollectEnum = taskCollectEnum;
            this.selected = selected;
        }

        public final TaskKindFilter getTaskCollectEnum() {
            return taskCollectEnum;
        }

        public final void setTaskCollectEnum(TaskKindFilter taskCollectEnum) {
            this.taskCollectEnum = taskCollectEnum;
        }

        public final boolean isSelected() {
            return selected;
        }

        public final void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String toString() {
            return "SendCollectFilterViewModel(taskCollectEnum=" + taskCollectEnum + ", selected=" + selected + ")";
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof CollectItem) {
                    CollectItem collectItem = (CollectItem) obj;
                    if (Intrinsics.areEqual(this.taskCollectEnum, collectItem.taskCollectEnum) && this.selected == collectItem.selected) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            TaskKindFilter taskKindFilter = this.taskCollectEnum;
            int hashCode = (taskKindFilter != null ? taskKindFilter.hashCode() : 0) * 31;
            return hashCode + (this.selected ? 1 : 0);
        }
    }

    /**
     * Star id of the user the cached member list belongs to. It is taken from the logged-in user
     * when the class loads and updated by loadTeamMembers just before each fetch.
     */
    private static String currentStarId;
    /**
     * Static, so it is shared by every popup and kept after dismissal. Member selections are set
     * again from the caller's member id each time a popup opens or the list is reloaded.
     */
    private static final ArrayList<TeamMemberModel> sTeamMembersModel = new ArrayList<>();
    /**
     * The single Factory instance; callers build popups and reach the shared member list through
     * it.
     */
    public static final Factory factory = new Factory(null);

    static {
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        currentStarId = userInfo != null ? userInfo.getStarId() : null;
    }

    /**
     * The two filters passed here preselect their items. On confirm they are also the fallbacks
     * for any group with nothing selected.
     */
    public SendFilterPopup(BaseFragment baseFragment, int width, int height, String memberId, final TaskOperateFilter taskOperateFilter, final TaskKindFilter taskKindFilter, final Function3<? super TaskOperateFilter, ? super TaskKindFilter, ? super String, Unit> callback) {
        super(width, height);
        this.fragment = baseFragment;
        this.memberId = memberId;
        Iterable<TaskOperateFilter> taskTypes = TaskOperateFilter.Companion.getAllValues();
        // collectionSizeOrDefault gives the starting capacity: the collection's size, or 10 when
        // getAllValues returns an Iterable that is not a Collection.
        ArrayList<TaskTypeItem> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(taskTypes, 10));
        Iterator<TaskOperateFilter> iterator = taskTypes.iterator();
        while (true) {
            // selected is reset to true on every pass and cleared unless this value is the same
            // instance as the caller's type. A null type, or one not in the list, therefore leaves
            // every item unselected.
            boolean selected = true;
            if (!iterator.hasNext()) {
                break;
            }
            TaskOperateFilter taskType = iterator.next();
            if (taskType != taskOperateFilter) {
                selected = false;
            }
            arrayList.add(new TaskTypeItem(taskType, selected));
        }
        this.viewModelList = arrayList;
        Iterable<TaskKindFilter> collectTypes = TaskKindFilter.Companion.getAllValues();
        ArrayList<CollectItem> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(collectTypes, 10));
        for (TaskKindFilter collectType : collectTypes) {
            // Kinds are marked the same way, by reference comparison with the caller's kind.
            arrayList2.add(new CollectItem(collectType, collectType == taskKindFilter));
        }
        this.collectItemsList = arrayList2;
        // requireActivity throws when the fragment has no activity, so the popup can only be built
        // while the fragment is attached.
        View inflate = View.inflate(this.fragment.requireActivity(), R.layout.view_send_filter, null);
        TextView textView = (TextView) inflate.findViewById(ViewIds.resetTv);
        // If the layout lacks this view, no reset handler is set; the confirm button is handled
        // the same way.
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Reset selects the first entry of each group and refreshes the grids, but it
                    // neither calls the callback nor dismisses. For members it has effect only for
                    // leaders, and only once the list holds entries.
                    SendFilterPopup.selectTaskType(SendFilterPopup.this, 0);
                    SendFilterPopup.selectCollect(SendFilterPopup.this, 0);
                    SendFilterPopup.selectTeamMember(SendFilterPopup.this, 0);
                }
            });
        }
        TextView textView2 = (TextView) inflate.findViewById(ViewIds.confirmTv);
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // obj is reused by the three searches below; each sets it to the first
                    // selected entry or to null.
                    Object obj;
                    Function3<? super TaskOperateFilter, ? super TaskKindFilter, ? super String, Unit> resultCallback = callback;
                    Iterator it = SendFilterPopup.this.viewModelList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Object next = it.next();
                            if (((TaskTypeItem) next).isSelected()) {
                                obj = next;
                                break;
                            }
                        } else {
                            obj = null;
                            break;
                        }
                    }
                    TaskTypeItem taskTypeItem = (TaskTypeItem) obj;
                    TaskOperateFilter taskTypeEnum = taskTypeItem != null ? taskTypeItem.getTaskTypeEnum() : null;
                    // With no type selected, the caller's original type is sent back. For example,
                    // if the popup opened with a type not in getAllValues and the user never
                    // tapped one, that same type is reported.
                    if (taskTypeEnum == null) {
                        taskTypeEnum = taskOperateFilter;
                    }
                    Iterator it2 = SendFilterPopup.this.collectItemsList.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            Object next2 = it2.next();
                            if (((CollectItem) next2).isSelected()) {
                                obj = next2;
                                break;
                            }
                        } else {
                            obj = null;
                            break;
                        }
                    }
                    CollectItem collectItem = (CollectItem) obj;
                    TaskKindFilter taskCollectEnum = collectItem != null ? collectItem.getTaskCollectEnum() : null;
                    // The kind falls back the same way, to the caller's original kind.
                    if (taskCollectEnum == null) {
                        taskCollectEnum = taskKindFilter;
                    }
                    // The search runs over the shared list and the first selected member wins. An
                    // empty list, no selection or a null star id each send an empty string.
                    Iterator<TeamMemberModel> it3 = SendFilterPopup.factory.getTeamMembers().iterator();
                    while (true) {
                        if (it3.hasNext()) {
                            Object next3 = it3.next();
                            if (((TeamMemberModel) next3).getSelected()) {
                                obj = next3;
                                break;
                            }
                        } else {
                            obj = null;
                            break;
                        }
                    }
                    TeamMemberModel teamMemberModel = (TeamMemberModel) obj;
                    String starId;
                    if (teamMemberModel == null || (starId = teamMemberModel.getStarId()) == null) {
                        starId = "";
                    }
                    // The callback runs before dismiss, while the popup is still showing.
                    resultCallback.invoke(taskTypeEnum, taskCollectEnum, starId);
                    SendFilterPopup.this.dismiss();
                }
            });
        }
        Unit unit = Unit.INSTANCE;
        // The content view must be set before the calls below, since they find their grids through
        // getContentView.
        setContentView(inflate);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        // Cached members are marked before the grids are bound. The fetch starts last, so its
        // result refreshes a member grid that already has its adapter.
        applyMemberSelection();
        initView();
        loadTeamMembers();
    }

    public static final ArrayList getTeamMemberList() {
        return sTeamMembersModel;
    }

    /**
     * These static accessors let the adapters read the lists and let the listeners change
     * selection; each select method forwards to a private update method.
     */
    public static final List getCollectItems(SendFilterPopup popup) {
        return popup.collectItemsList;
    }

    public static final List getTaskTypeItems(SendFilterPopup popup) {
        return popup.viewModelList;
    }

    public static final void selectCollect(SendFilterPopup popup, int position) {
        popup.updateCollectSelection(position);
    }

    public static final void selectTaskType(SendFilterPopup popup, int position) {
        popup.updateTaskTypeSelection(position);
    }

    public static final void selectTeamMember(SendFilterPopup popup, int position) {
        popup.updateTeamMemberSelection(position);
    }

    /**
     * Sets each cached member's flag to whether its star id equals this popup's member id. With an
     * empty list nothing happens. If several members share that id, all are selected and confirm
     * reports the first.
     */
    private void applyMemberSelection() {
        String wanted = this.memberId != null ? this.memberId : "";
        for (TeamMemberModel member : sTeamMembersModel) {
            member.setSelected(Intrinsics.areEqual(member.getStarId(), wanted));
        }
    }

    /**
     * Makes position the only selected type, and a position outside the list deselects every item.
     * For example, position 2 in a list of four sets item 2 true and items 0, 1 and 3 false.
     */
    private final void updateTaskTypeSelection(int position) {
        int index = 0;
        for (Object next : this.viewModelList) {
            int nextIndex = index + 1;
            // index can only go negative by overflowing past Integer.MAX_VALUE, and then
            // throwIndexOverflow throws.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            this.viewModelList.get(index).setSelected(position == index);
            index = nextIndex;
        }
        // The whole type grid is refreshed, so every tag rebinds with its new flag and color.
        View contentView = getContentView();
        if (contentView != null) {
            NXRecyclerView recyclerView = (RecyclerView) contentView.findViewById(ViewIds.exceptionRv);
            if (recyclerView != null) {
                recyclerView.notifyDataChanged();
            }
        }
    }

    /**
     * Same single-choice update for kinds, refreshing the kind grid instead.
     */
    private final void updateCollectSelection(int position) {
        int index = 0;
        for (Object next : this.collectItemsList) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            this.collectItemsList.get(index).setSelected(position == index);
            index = nextIndex;
        }
        View contentView = getContentView();
        if (contentView != null) {
            NXRecyclerView recyclerView = (RecyclerView) contentView.findViewById(ViewIds.collectRv);
            if (recyclerView != null) {
                recyclerView.notifyDataChanged();
            }
        }
    }

    /**
     * Fetches the team list only for leaders, and only when the cache is empty or belongs to
     * another user; otherwise the cached list is used as it stands.
     */
    private final void loadTeamMembers() {
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        if ((userInfo != null ? userInfo.getRoleType() : null) == TeamRole.LEADER) {
            String str = currentStarId;
            UserInfoModel userInfo2 = UserInfoManager.instance.getUserInfo();
            // Reload when the logged-in user changed or nothing is cached yet
            if (!Intrinsics.areEqual(str, userInfo2 != null ? userInfo2.getStarId() : null) || sTeamMembersModel.isEmpty()) {
                // The user id is recorded before the request, and a previous user's list is
                // dropped. If the fetch fails while the list is empty, the next popup tries again
                // because of the isEmpty check.
                UserInfoModel userInfo3 = UserInfoManager.instance.getUserInfo();
                String newStarId = userInfo3 != null ? userInfo3.getStarId() : null;
                if (!Intrinsics.areEqual(currentStarId, newStarId)) {
                    sTeamMembersModel.clear();
                }
                currentStarId = newStarId;
                // Handler for the team-list reply, called with a success flag and a list. On
                // success with a list, it rebuilds the shared cache as one extra entry labelled
                // from R.string.all_of_them followed by the fetched members. It then reapplies
                // this popup's selection and refreshes this popup's member grid. A failure or a
                // null list leaves the cache untouched.
                final class TeamListCallback extends Lambda implements Function2 {
                    TeamListCallback() {
                        super(2);
                    }

                    public final void onResult(boolean z, List<TeamMemberModel> list) {
                        if (z && list != null) {
                            SendFilterPopup.factory.getTeamMembers().clear();
                            // This entry is created selected, but applyMemberSelection just below
                            // resets its flag from its star id like any other member.
                            SendFilterPopup.factory.getTeamMembers().add(new TeamMemberModel("", ResourcesKt.getString(R.string.all_of_them), null, null, null, null, null, null, null, null, null, null, true));
                            SendFilterPopup.factory.getTeamMembers().addAll(list);
                            SendFilterPopup.this.applyMemberSelection();
                            View contentView = SendFilterPopup.this.getContentView();
                            if (contentView != null) {
                                NXRecyclerView recyclerView = (RecyclerView) contentView.findViewById(ViewIds.teamRv);
                                if (recyclerView != null) {
                                    recyclerView.notifyDataChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object obj, Object obj2) {
                        onResult(((Boolean) obj).booleanValue(), (List<TeamMemberModel>) obj2);
                        return Unit.INSTANCE;
                    }
                }
                // The handler is bound to this popup, so the grid it refreshes is this popup's,
                // even if another popup is showing when the reply arrives.
                SalaryRequester.instance.fetchTeamList(this.fragment, "1", false, new TeamListCallback());
            }
        }
    }

    /**
     * Single-choice update on the shared member list, for leaders only. For any other role, or
     * when the list is empty, nothing changes.
     */
    private final void updateTeamMemberSelection(int position) {
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        if ((userInfo != null ? userInfo.getRoleType() : null) == TeamRole.LEADER) {
            int index = 0;
            for (Object next : sTeamMembersModel) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // Works on the shared list; the next popup selects again from its own member id.
                sTeamMembersModel.get(index).setSelected(position == index);
                index = nextIndex;
            }
            View contentView = getContentView();
            if (contentView != null) {
                NXRecyclerView recyclerView = (RecyclerView) contentView.findViewById(ViewIds.teamRv);
                if (recyclerView != null) {
                    recyclerView.notifyDataChanged();
                }
            }
        }
    }

    /**
     * Sets up the type and kind grids as three-column grids with refresh and load-more turned off,
     * each with its own adapter. The member title and grid are shown and bound only when the
     * current user is a leader, and hidden otherwise. The role is read at this moment, separately
     * from the checks in the other methods.
     */
    private final void initView() {
        View contentView = getContentView();
        if (contentView != null) {
            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(ViewIds.exceptionRv);
            if (recyclerView != null) {
                recyclerView.setLayoutType(new LayoutType.GridLayoutType(3));
                recyclerView.setCanRefresh(false);
                recyclerView.setCanLoadMore(false);
                recyclerView.setViewAdapter(new TaskTypeAdapter(recyclerView, this));
            }
        }
        View contentView2 = getContentView();
        if (contentView2 != null) {
            RecyclerView view = (RecyclerView) contentView2.findViewById(ViewIds.collectRv);
            if (view != null) {
                view.setLayoutType(new LayoutType.GridLayoutType(3));
                view.setCanRefresh(false);
                view.setCanLoadMore(false);
                view.setViewAdapter(new CollectAdapter(view, this));
            }
        }
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        if ((userInfo != null ? userInfo.getRoleType() : null) == TeamRole.LEADER) {
            View contentView3 = getContentView();
            if (contentView3 != null) {
                TextView textView = (TextView) contentView3.findViewById(ViewIds.teamTv);
                if (textView != null) {
                    ViewExtKt.visible(textView);
                }
            }
            View contentView4 = getContentView();
            if (contentView4 != null) {
                RecyclerView recyclerView2 = (RecyclerView) contentView4.findViewById(ViewIds.teamRv);
                if (recyclerView2 != null) {
                    ViewExtKt.visible(recyclerView2);
                }
            }
            View contentView5 = getContentView();
            if (contentView5 != null) {
                RecyclerView recyclerView3 = (RecyclerView) contentView5.findViewById(ViewIds.teamRv);
                if (recyclerView3 != null) {
                    recyclerView3.setLayoutType(new LayoutType.GridLayoutType(3));
                    recyclerView3.setCanRefresh(false);
                    recyclerView3.setCanLoadMore(false);
                    recyclerView3.setViewAdapter(new TeamMemberAdapter(recyclerView3, this));
                }
            }
        } else {
            View contentView6 = getContentView();
            if (contentView6 != null) {
                TextView textView2 = (TextView) contentView6.findViewById(ViewIds.teamTv);
                if (textView2 != null) {
                    ViewExtKt.gone(textView2);
                }
            }
            View contentView7 = getContentView();
            if (contentView7 != null) {
                RecyclerView recyclerView4 = (RecyclerView) contentView7.findViewById(ViewIds.teamRv);
                if (recyclerView4 != null) {
                    ViewExtKt.gone(recyclerView4);
                }
            }
        }
    }

    /**
     * Holds no state; both methods only forward, and the marker constructor exists so the static
     * field can create it.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final SendFilterPopup createPopup(BaseFragment baseFragment, String memberId, TaskOperateFilter taskOperateFilter, TaskKindFilter taskKindFilter, Function3<? super TaskOperateFilter, ? super TaskKindFilter, ? super String, Unit> callback) {
            // Width and height of -1 equal ViewGroup.LayoutParams.MATCH_PARENT, so the popup
            // matches its parent's size.
            return new SendFilterPopup(baseFragment, -1, -1, memberId, taskOperateFilter, taskKindFilter, callback);
        }

        /**
         * Returns the shared static list itself, so every popup and adapter sees changes made
         * through it.
         */
        public final ArrayList<TeamMemberModel> getTeamMembers() {
            return SendFilterPopup.getTeamMemberList();
        }
    }
}
