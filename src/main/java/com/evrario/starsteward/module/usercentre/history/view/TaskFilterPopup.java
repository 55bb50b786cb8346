/*
 * Builds a full-screen filter popup with three single-choice grids (task status, collect task type
 * and team owner) and reports the chosen combination through a three-argument callback. The popup
 * owns the three item lists. Its adapters read the lists through the getters, and each tag click
 * goes through a static select bridge that rewrites every item's selected flag in that list and
 * then refreshes that grid. Reset selects the first entry of each list. Confirm takes the first
 * selected item of each list, falls back to defaults where nothing is selected, invokes the
 * callback and dismisses the popup.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrario.lib.nxdesignx.recyclerview.LayoutType.GridLayoutType;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.usercentre.team.model.TeamMemberModel;
import com.evrario.starsteward.support.widget.RecyclerView;

import app.resources.ResourcesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskFilterPopup extends PopupWindow {
    /**
     * Companion.create is the factory that supplies the full-screen size to the constructor.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Receives the status, owner and task type when Confirm is tapped, and is invoked before the
     * popup dismisses itself.
     */
    private final Function3<HistoryStatusFilter, TeamMemberModel, TaskType, Unit> callback;
    /**
     * May be null. In that case the collect heading and grid are hidden, and Confirm reports
     * TaskType.SCAN.
     */
    private final ArrayList<TaskTypeItem> collectList;
    private final Context context;
    private final ArrayList<TaskStatusItem> taskStatusList;
    /**
     * Must be non-null, because initViews calls isEmpty() on it unconditionally.
     */
    private final ArrayList<TeamItem> teamList;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Default-argument bridge: bit 8 of the mask leaves the collect list out (null).
        public static TaskFilterPopup create$default(Companion companion, Context context, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, Function3 callback, int i, Object obj) {
            if ((i & 8) != 0) {
                arrayList3 = null;
            }
            // Only bit 8 of the mask is honoured. The context, both required lists and the
            // callback pass through as given.
            return companion.create(context, arrayList, arrayList2, arrayList3, callback);
        }

        public final TaskFilterPopup create(Context context, ArrayList<TeamItem> teamList, ArrayList<TaskStatusItem> taskStatusList, ArrayList<TaskTypeItem> arrayList, Function3<? super HistoryStatusFilter, ? super TeamMemberModel, ? super TaskType, Unit> callback) {
            // Passing -1 for width and height is ViewGroup.LayoutParams.MATCH_PARENT, so the popup
            // spans the full width and height.
            return new TaskFilterPopup(context, -1, -1, teamList, taskStatusList, arrayList, callback, null);
        }
    }

    private TaskFilterPopup(Context context, int i, int i2, ArrayList<TeamItem> arrayList, ArrayList<TaskStatusItem> arrayList2, ArrayList<TaskTypeItem> arrayList3, Function3<? super HistoryStatusFilter, ? super TeamMemberModel, ? super TaskType, Unit> callback) {
        super(i, i2);
        this.context = context;
        this.teamList = arrayList;
        this.taskStatusList = arrayList2;
        this.collectList = arrayList3;
        this.callback = (Function3<HistoryStatusFilter, TeamMemberModel, TaskType, Unit>) callback;
        // Inflation has to come before initViews, because initViews finds every child through
        // getContentView().
        setContentView(View.inflate(this.context, R.layout.view_history_filter, null));
        initViews();
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
    }

    public TaskFilterPopup(Context context, int i, int i2, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, Function3 callback, DefaultConstructorMarker marker) {
        this(context, i, i2, arrayList, arrayList2, arrayList3, callback);
    }

    private final void initViews() {
        View contentView = getContentView();
        TextView textView = (TextView) contentView.findViewById(ViewIds.collectTv);
        ArrayList<TaskTypeItem> arrayList = this.collectList;
        // The collect heading and grid show only when the list is non-null and non-empty.
        textView.setVisibility((arrayList == null || arrayList.isEmpty()) ^ true ? View.VISIBLE : View.GONE);
        View contentView2 = getContentView();
        RecyclerView recyclerView = (RecyclerView) contentView2.findViewById(ViewIds.collectRecyclerView);
        ArrayList<TaskTypeItem> arrayList2 = this.collectList;
        recyclerView.setVisibility((arrayList2 == null || arrayList2.isEmpty()) ^ true ? View.VISIBLE : View.GONE);
        View contentView3 = getContentView();
        TextView textView2 = (TextView) contentView3.findViewById(ViewIds.filterTv);
        // The same negated-empty test applies here: the owner heading appears only when the team
        // list has at least one member.
        textView2.setVisibility(this.teamList.isEmpty() ^ true ? View.VISIBLE : View.GONE);
        View contentView4 = getContentView();
        TextView textView3 = (TextView) contentView4.findViewById(ViewIds.resetTv);
        // Reset selects index 0 in every list, which is the first tag of each grid rather than an
        // empty selection. Each call also refreshes its own grid.
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TaskFilterPopup.this.selectTaskStatus(0);
                TaskFilterPopup.this.selectCollect(0);
                TaskFilterPopup.this.selectOwner(0);
            }
        });
        View contentView5 = getContentView();
        TextView textView4 = (TextView) contentView5.findViewById(ViewIds.confirmTv);
        // Confirm reads the current flags instead of tracking the last tap, so both Reset and tag
        // clicks feed into the result.
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TeamMemberModel teamMemberModel;
                TaskType taskType;
                Function3<HistoryStatusFilter, TeamMemberModel, TaskType, Unit> callback;
                ArrayList<TaskStatusItem> arrayList3;
                arrayList3 = TaskFilterPopup.this.taskStatusList;
                Object obj = null;
                // The first selected status wins. If no status is selected, the filter falls back
                // to HistoryStatusFilter.ALL.
                Iterator<TaskStatusItem> it = arrayList3.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    if (((TaskStatusItem) next).isSelected()) {
                        obj = next;
                        break;
                    }
                }
                TaskStatusItem taskStatusItem = (TaskStatusItem) obj;
                HistoryStatusFilter taskFilterStatus = taskStatusItem == null ? null : taskStatusItem.getTaskFilterStatus();
                if (taskFilterStatus == null) {
                    taskFilterStatus = HistoryStatusFilter.ALL;
                }
                ArrayList<TeamItem> teamList = TaskFilterPopup.this.getTeamList();
                // obj is cleared before reuse so that a status match cannot carry over into the
                // owner search.
                obj = null;
                Iterator<TeamItem> it2 = teamList.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    Object next2 = it2.next();
                    if (((TeamItem) next2).isSelected()) {
                        obj = next2;
                        break;
                    }
                }
                TeamItem teamItem = (TeamItem) obj;
                if (teamItem == null || (teamMemberModel = teamItem.getTeamMember()) == null) {
                    // When no member is selected, a placeholder TeamMemberModel is built whose
                    // only non-null argument is the all_of_them string and whose last flag is
                    // false.
                    teamMemberModel = new TeamMemberModel(null, ResourcesKt.getString(R.string.all_of_them), null, null, null, null, null, null, null, null, null, null, false);
                }
                ArrayList<TaskTypeItem> collectList = TaskFilterPopup.this.getCollectList();
                // A null collect list and a list with no selection both produce TaskType.SCAN, not
                // TaskType.ALL.
                if (collectList != null) {
                    Iterator<TaskTypeItem> it3 = collectList.iterator();
                    while (true) {
                        if (!it3.hasNext()) {
                            // Reaching the end must reset obj, because it still holds the owner
                            // match from the previous search.
                            obj = null;
                            break;
                        }
                        TaskTypeItem next3 = it3.next();
                        if (next3.isSelected()) {
                            obj = next3;
                            break;
                        }
                    }
                    TaskTypeItem taskTypeItem = (TaskTypeItem) obj;
                    taskType = taskTypeItem == null ? null : taskTypeItem.getTaskType();
                    if (taskType == null) {
                        taskType = TaskType.SCAN;
                    }
                } else {
                    taskType = TaskType.SCAN;
                }
                callback = TaskFilterPopup.this.callback;
                // The callback runs before dismiss(), so the popup is still showing while the
                // callback executes.
                callback.invoke(taskFilterStatus, teamMemberModel, taskType);
                TaskFilterPopup.this.dismiss();
            }
        });
        View contentView6 = getContentView();
        RecyclerView taskStatusRecyclerView = (RecyclerView) contentView6.findViewById(ViewIds.taskStatusRecyclerView);
        // All three grids use three columns and disable pull-to-refresh and load-more, because
        // their lists are supplied once at creation.
        taskStatusRecyclerView.setLayoutType(new GridLayoutType(3));
        taskStatusRecyclerView.setCanRefresh(false);
        taskStatusRecyclerView.setCanLoadMore(false);
        taskStatusRecyclerView.setViewAdapter(new TaskStatusAdapter(taskStatusRecyclerView, this));
        View contentView7 = getContentView();
        RecyclerView collectRecyclerView = (RecyclerView) contentView7.findViewById(ViewIds.collectRecyclerView);
        collectRecyclerView.setLayoutType(new GridLayoutType(3));
        collectRecyclerView.setCanRefresh(false);
        collectRecyclerView.setCanLoadMore(false);
        // The collect grid gets its adapter even when it is hidden. In that case CollectAdapter
        // reports zero items for a null list.
        collectRecyclerView.setViewAdapter(new CollectAdapter(collectRecyclerView, this));
        View contentView8 = getContentView();
        RecyclerView recyclerView2 = (RecyclerView) contentView8.findViewById(ViewIds.ownerRecyclerView);
        // With no team members, the owner grid is hidden and left without an adapter, and the
        // early return skips the rest of its setup.
        if (this.teamList.isEmpty()) {
            ViewExtKt.gone(recyclerView2);
            return;
        }
        ViewExtKt.visible(recyclerView2);
        recyclerView2.setLayoutType(new GridLayoutType(3));
        recyclerView2.setCanRefresh(false);
        recyclerView2.setCanLoadMore(false);
        recyclerView2.setViewAdapter(new OwnerAdapter(recyclerView2, this));
    }

    /**
     * Marks exactly position i as selected and clears all others. For example, with three members
     * and i = 1 the flags become false, true, false. An i outside the list, such as -1, clears
     * every flag.
     */
    private final void selectOwner(int i) {
        int i2 = 0;
        for (Object obj : this.teamList) {
            int i3 = i2 + 1;
            this.teamList.get(i2).setSelected(i == i2);
            i2 = i3;
        }
        // The grid is refreshed only after every flag has been written, so bindView sees one
        // consistent selection.
        View contentView = getContentView();
        ((RecyclerView) contentView.findViewById(ViewIds.ownerRecyclerView)).notifyDataChanged();
    }

    /**
     * A public static bridge that lets OwnerClickListener, a separate class, reach the private
     * instance method.
     */
    public static final void selectOwner(TaskFilterPopup popup, int position) {
        popup.selectOwner(position);
    }

    /**
     * Applies the same single-selection rule as selectOwner to the task status list and its grid.
     */
    private final void selectTaskStatus(int i) {
        Iterator<TaskStatusItem> it = this.taskStatusList.iterator();
        int i2 = 0;
        while (it.hasNext()) {
            TaskStatusItem next = it.next();
            int i3 = i2 + 1;
            this.taskStatusList.get(i2).setSelected(i == i2);
            i2 = i3;
        }
        View contentView = getContentView();
        ((RecyclerView) contentView.findViewById(ViewIds.taskStatusRecyclerView)).notifyDataChanged();
    }

    /**
     * Entry point used by TaskStatusClickListener.
     */
    public static final void selectTaskStatus(TaskFilterPopup popup, int position) {
        popup.selectTaskStatus(position);
    }

    /**
     * These getters return the popup's own list instances, so the adapters read the same lists
     * that the select methods change.
     */
    public final ArrayList<TaskTypeItem> getCollectList() {
        return this.collectList;
    }

    public final ArrayList<TaskStatusItem> getTaskStatusList() {
        return this.taskStatusList;
    }

    public final ArrayList<TeamItem> getTeamList() {
        return this.teamList;
    }

    /**
     * For a null collect list the flag loop is skipped, but the collect grid is still notified.
     */
    private final void selectCollect(int i) {
        ArrayList<TaskTypeItem> arrayList = this.collectList;
        if (arrayList != null) {
            int i2 = 0;
            for (Object obj : arrayList) {
                int i3 = i2 + 1;
                TaskTypeItem taskTypeItem = (TaskTypeItem) obj;
                this.collectList.get(i2).setSelected(i == i2);
                i2 = i3;
            }
        }
        View contentView = getContentView();
        ((RecyclerView) contentView.findViewById(ViewIds.collectRecyclerView)).notifyDataChanged();
    }

    /**
     * Entry point used by CollectClickListener.
     */
    public static final void selectCollect(TaskFilterPopup popup, int position) {
        popup.selectCollect(position);
    }
}
