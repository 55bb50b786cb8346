/*
 * Runs a two-step handover screen: step one shows the POS list loaded for the handover code from
 * the arguments and lets the user pick one entry, and step two shows the task list loaded after
 * that pick and lets the user select several tasks and submit them. The fragment's fields carry
 * state between the steps: the POS list, the two codes returned with it, the chosen org code, and
 * the task list with its per-item select flags. onViewCreated wires both lists and all buttons
 * first, then shows step one, and only then requests the POS list, whose callback fills the first
 * list.
 */
package com.evrario.starsteward.module.home.sendrefund.send_dds;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;

import app.toast.ToastManager;
import app.resources.ResourcesKt;

import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.home.sendrefund.send_dds.model.SendDDSPosModel;
import com.evrario.starsteward.module.home.sendrefund.send_dds.model.SendDDSTaskModel;
import com.evrario.starsteward.module.home.sendrefund.send_dds.task.SendDDSTaskApi;
import com.evrario.starsteward.module.home.sendrefund.send_dds.view.SendDDSPosView;
import com.evrario.starsteward.module.home.sendrefund.send_dds.view.SendDDSTaskView;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.widget.RecyclerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SendDDSFragment extends BaseTitleFragment {

    /**
     * Static factory holder; the single instance is created in the static initializer and exposed
     * through the companion field.
     */
    public static final class Companion {

        /**
         * Builds a fragment whose arguments carry the given handover code under the key
         * "handoverCode", which onViewCreated reads back; a null code fails the parameter check
         * before anything is built.
         */
        public final SendDDSFragment newInstance(String str) {
            Intrinsics.checkParameterIsNotNull(str, "handoverCode");
            SendDDSFragment sendDDSFragment = new SendDDSFragment();
            Bundle bundle = new Bundle();
            bundle.putString("handoverCode", str);
            Unit unit = Unit.INSTANCE;
            sendDDSFragment.setArguments(bundle);
            return sendDDSFragment;
        }

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    public static final SendDDSFragment.Companion companion;

    /**
     * View lookup cache keyed by view id, created lazily on the first lookup and emptied in
     * onDestroyView.
     */
    private HashMap cachedViews;

    /**
     * Current page, 1 for POS selection or 2 for task selection; showStep, the title back arrow
     * and onBackPressed all branch on it.
     */
    private int step = 1;
    /**
     * POS code and fixed code come from the loadPosList callback and stay "" until it delivers a
     * non-empty list; both are sent with the submission.
     */
    private String posCode = "";
    private String fixedCode = "";
    /**
     * Org code of the POS entry the user last picked, "" until a pick; it is sent with the
     * submission.
     */
    private String selectedOrgCode = "";
    /**
     * Backing lists for the two recycler adapters, which read them directly, so any change must be
     * followed by notifyDataChanged to show on screen.
     */
    private final ArrayList<SendDDSPosModel> posList = new ArrayList();
    private final ArrayList<SendDDSTaskModel> taskList = new ArrayList();
    /**
     * Handover code read from the arguments, used only to request the POS list; a missing argument
     * leaves it as "".
     */
    private String handoverCode = "";

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();

        // getString can return null when the key is absent, so the next check normalises both "no
        // arguments" and "no key" to "".
        handoverCode = arguments == null ? "" : arguments.getString("handoverCode");
        if (handoverCode == null) {
            handoverCode = "";
        }
        // Order matters: adapters and button handlers are attached before showStep(1), which calls
        // refreshTasks, and before the POS request, whose callback notifies the already attached
        // POS adapter.
        initTitleView();
        initStatusBar();
        showStep(1);
        updateStatusBarVisibility();
    }

    /**
     * Switches the visible page, retitles the bar and re-binds the back arrow, so each call
     * replaces the previous listener. Moving to step 1 also empties the task list and refreshes
     * the task footer, so a later return to step 2 always starts from a fresh load.
     */
    private void showStep(int i) {
        step = i;
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.ddsPosCl);

        if (constraintLayout != null) {
            // Exactly one of the two page containers is visible: step 1 shows only the POS
            // container, and step 2 shows only the express container.
            ViewKt.setVisible(constraintLayout, step == 1);
        }

        ConstraintLayout constraintLayout2 = (ConstraintLayout) _$_findCachedViewById(ViewIds.expressCl);

        if (constraintLayout2 != null) {
            ViewKt.setVisible(constraintLayout2, step == 2);
        }

        BaseTitleView titleView = getTitleView();
        String string = getString(step == 1 ? R.string.sel_dds_pos : R.string.express_handover);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(if (step == 1)\u2026.string.express_handover)");
        titleView.setTitle(string);
        getTitleView().setLeftDrawableResId(R.drawable.icon_arrow_back);
        getTitleView().setLeftClickListener(new Function0() {

            // Same rule as onBackPressed: from step 2 the arrow returns to step 1, and from step 1
            // it leaves the screen.
            public final void invokeBack() {
                if (step == 1) {
                    SendDDSFragment.this.popBack();
                } else {
                    showStep(1);
                }
            }


            public Object invoke() {
                invokeBack();
                return Unit.INSTANCE;
            }

        });

        if (step == 1) {
            taskList.clear();
            refreshTasks();
        }
    }

    /**
     * Configures both recycler views the same way: refresh and load-more are off, a 20dp blank
     * footer is added, an adapter is attached over the matching list, and item offsets are set.
     * Next and submit start disabled until a selection exists.
     */
    private void initTitleView() {

        TextView textView = (TextView) _$_findCachedViewById(ViewIds.nextTv);

        if (textView != null) {
            textView.setEnabled(false);
        }

        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.submitTv);

        if (textView2 != null) {
            textView2.setEnabled(false);
        }

        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.ddsPosRv);

        if (recyclerView != null) {
            recyclerView.setCanRefresh(false);
        }

        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.ddsPosRv);

        if (recyclerView2 != null) {
            recyclerView2.setCanLoadMore(false);
        }

        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(ViewIds.ddsPosRv);

        if (recyclerView3 != null) {
            ArrayList<View> footerViews = recyclerView3.getFooters();

            if (footerViews != null) {
                // Blank spacer so the last card is not flush with the bottom edge; each call to
                // this method appends another one to the footer list.
                View view = new View(requireContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourcesKt.dp2px(20.0f));
                view.setLayoutParams(layoutParams);
                Unit unit = Unit.INSTANCE;
                footerViews.add(view);
            }
        }

        RecyclerView recyclerView4 = (RecyclerView) _$_findCachedViewById(ViewIds.ddsPosRv);

        if (recyclerView4 != null) {
            recyclerView4.setViewAdapter(new ViewAdapter<SendDDSPosView>() {

                @Override
                public int getItemCount() {
                    return posList.size();
                }


                @Override
                public int getItemViewType(int i) {
                    return Defaults.getItemViewType(this, i);
                }


                @Override
                public int getSpanSize(int i, int i2) {
                    return Defaults.getSpanSize(this, i, i2);
                }


                @Override
                public SendDDSPosView createView(int i, ViewGroup viewGroup) {
                    Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
                    Context context = viewGroup.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
                    return new SendDDSPosView(context, null, 0, 6, null);
                }


                @Override
                public void bindView(SendDDSPosView sendDDSPosView, int i) {
                    Intrinsics.checkParameterIsNotNull(sendDDSPosView, "itemView");
                    sendDDSPosView.bindPos(posList.get(i));
                }


                // Used here as the per-item selection hook for POS rows: it stores the org code of
                // entry i, with null stored as "", then marks every entry selected whose org code
                // equals entry i's. Matching is by org code, not by position, so if entries 0 and
                // 2 share code "X" and entry 1 is picked with code "Y", only entry 1 stays
                // selected, while picking entry 0 selects both 0 and 2. A null org code matches
                // every other null.
                @Override
                public void notifyItemRemoved(int i) {
                    Defaults.notifyItemRemoved(this, i);
                    String orgCode = posList.get(i).getOrgCode();
                    if (orgCode == null) {
                        orgCode = "";
                    }
                    selectedOrgCode = orgCode;

                    for (SendDDSPosModel sendDDSPosModel : posList) {
                        sendDDSPosModel.setSelect(Intrinsics.areEqual(sendDDSPosModel.getOrgCode(), posList.get(i).getOrgCode()));
                    }
                    NXRecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.ddsPosRv);

                    if (recyclerView != null) {
                        recyclerView.notifyDataChanged();
                    }
                    TextView textView = (TextView) _$_findCachedViewById(ViewIds.nextTv);

                    if (textView != null) {
                        ArrayList arrayList = posList;
                        boolean z = false;
                        // Next is enabled only when at least one entry is selected; on an empty
                        // list the loop is skipped and the button stays disabled.
                        if (!(arrayList instanceof Collection) || !arrayList.isEmpty()) {
                            loop1:
                            for (Object t : arrayList) {
                                if (((SendDDSPosModel) t).getSelect()) {
                                    z = true;
                                    break loop1;
                                }
                            }
                        }
                        textView.setEnabled(z);
                    }
                }

            });
        }



        RecyclerView recyclerView6 = (RecyclerView) _$_findCachedViewById(ViewIds.ddsPosRv);

        if (recyclerView6 != null) {
            recyclerView6.addItemDecoration2(new androidx.recyclerview.widget.RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect rect, View view, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.State state) {
                    Intrinsics.checkParameterIsNotNull(rect, "outRect");
                    Intrinsics.checkParameterIsNotNull(view, "view");
                    Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
                    Intrinsics.checkParameterIsNotNull(state, "state");
                    super.getItemOffsets(rect, view, recyclerView, state);
                    // Every row gets 12dp left and right, 10dp above and nothing below, so rows
                    // are spaced by the top offset alone.
                    rect.set(ResourcesKt.dp2px(12.0f), ResourcesKt.dp2px(10.0f), ResourcesKt.dp2px(12.0f), 0);
                }

            });
        }



        RecyclerView recyclerView7 = (RecyclerView) _$_findCachedViewById(ViewIds.expressRv);

        if (recyclerView7 != null) {
            recyclerView7.setCanRefresh(false);
        }

        RecyclerView recyclerView8 = (RecyclerView) _$_findCachedViewById(ViewIds.expressRv);

        if (recyclerView8 != null) {
            recyclerView8.setCanLoadMore(false);
        }

        RecyclerView recyclerView9 = (RecyclerView) _$_findCachedViewById(ViewIds.expressRv);

        if (recyclerView9 != null) {
            ArrayList<View> footerViews2 = recyclerView9.getFooters();

            if (footerViews2 != null) {
                View view2 = new View(requireContext());
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourcesKt.dp2px(20.0f));
                view2.setLayoutParams(layoutParams2);
                Unit unit2 = Unit.INSTANCE;
                footerViews2.add(view2);
            }
        }

        RecyclerView recyclerView10 = (RecyclerView) _$_findCachedViewById(ViewIds.expressRv);

        if (recyclerView10 != null) {
            recyclerView10.setViewAdapter(new ViewAdapter<SendDDSTaskView>() {

                @Override
                public int getItemCount() {
                    return taskList.size();
                }


                @Override
                public int getItemViewType(int i) {
                    return Defaults.getItemViewType(this, i);
                }


                @Override
                public int getSpanSize(int i, int i2) {
                    return Defaults.getSpanSize(this, i, i2);
                }


                @Override
                public SendDDSTaskView createView(int i, ViewGroup viewGroup) {
                    Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
                    Context context = viewGroup.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
                    return new SendDDSTaskView(context, null, 0, 6, null);
                }


                @Override
                public void bindView(SendDDSTaskView sendDDSTaskView, int i) {
                    Intrinsics.checkParameterIsNotNull(sendDDSTaskView, "itemView");
                    sendDDSTaskView.bindTask(taskList.get(i));
                }


                // Used here as the per-item toggle for task rows: it flips the select flag of task
                // i and then recomputes the buttons and counters through refreshTasks.
                @Override
                public void notifyItemRemoved(int i) {
                    Defaults.notifyItemRemoved(this, i);
                    taskList.get(i).setSelect(!taskList.get(i).getSelect());
                    refreshTasks();
                }

            });
        }



        RecyclerView recyclerView12 = (RecyclerView) _$_findCachedViewById(ViewIds.expressRv);

        if (recyclerView12 != null) {
            recyclerView12.addItemDecoration2(new androidx.recyclerview.widget.RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect rect, View view, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.State state) {
                    Intrinsics.checkParameterIsNotNull(rect, "outRect");
                    Intrinsics.checkParameterIsNotNull(view, "view");
                    Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
                    Intrinsics.checkParameterIsNotNull(state, "state");
                    super.getItemOffsets(rect, view, recyclerView, state);
                    rect.set(ResourcesKt.dp2px(12.0f), ResourcesKt.dp2px(10.0f), ResourcesKt.dp2px(12.0f), 0);
                }

            });
        }
    }

    /**
     * Attaches the handlers for the next button, the select-all box and the submit button; each
     * one reads the shared lists when it fires, not when it is attached.
     */
    private void initStatusBar() {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.nextTv);

        if (textView != null) {
            ViewExtKt.setOnThrottleClickListener(textView, 0L, new Function1() {

                // Refuses to continue with a warning toast when no POS entry is selected;
                // otherwise it requests the task list and moves to step 2 only if that list is
                // non-empty.
                final void handleClick(View view) {
                    ArrayList arrayList = posList;
                    boolean z = arrayList instanceof Collection;
                    boolean z2 = false;
                    if (!z || !arrayList.isEmpty()) {
                        Iterator it = arrayList.iterator();

                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }

                            Object next = it.next();

                            if (((SendDDSPosModel) next).getSelect()) {
                                z2 = true;
                                break;
                            }
                        }
                    }

                    if (!z2) {
                        ToastManager toastManager = ToastManager.instance;
                        String string = getString(R.string.plz_select_dds_pos_first);
                        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.plz_select_dds_pos_first)");
                        ToastManager.showWarning(string);
                    } else {

                        SendDDSTaskApi.instance.loadTaskList(SendDDSFragment.this, new Function1() {

                            final void onResult(ArrayList arrayList) {
                                // A null result changes nothing. An empty result keeps the user on
                                // step 1 with a warning. Otherwise showStep(2) runs first, which
                                // does not clear tasks for step 2, and then the list is replaced
                                // and the footer refreshed.
                                if (arrayList != null) {
                                    if (arrayList.isEmpty()) {
                                        ToastManager toastManager = ToastManager.instance;
                                        String string = getString(R.string.not_find_express);
                                        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.not_find_express)");
                                        ToastManager.showWarning(string);
                                    } else {
                                        showStep(2);
                                        taskList.clear();
                                        taskList.addAll(arrayList);
                                        refreshTasks();
                                    }
                                }
                            }


                            public Object invoke(Object obj) {
                                onResult((ArrayList) obj);
                                return Unit.INSTANCE;
                            }

                        });
                    }
                }


                public Object invoke(Object obj) {
                    handleClick((View) obj);
                    return Unit.INSTANCE;
                }

            }, 1, null);
        }

        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.selectAllCb);

        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {

                // Every task gets the opposite of the box's current selected state, and the box
                // itself is updated only afterwards in refreshTasks, so all tasks receive the same
                // value. For example, with 3 tasks and 1 selected the box is unselected, the click
                // selects all 3, and refreshTasks then marks the box selected. If the box cannot
                // be found, every task is deselected.
                public final void onClick(View view) {

                    for (SendDDSTaskModel sendDDSTaskModel : taskList) {
                        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.selectAllCb);
                        // The box is looked up again on each pass, but its selected state does not
                        // change inside the loop.
                        sendDDSTaskModel.setSelect(imageView != null && !imageView.isSelected());
                    }
                    refreshTasks();
                }

            });
        }

        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.submitTv);

        if (textView2 != null) {
            ViewExtKt.setOnThrottleClickListener(textView2, 0L, new Function1() {

                // Refuses to submit with a warning when no task is selected; otherwise it joins
                // the selected tasks' order ids with commas and sends them with the fixed code,
                // selected org code and POS code.
                final void handleClick(View view) {
                    ArrayList arrayList = taskList;
                    boolean z = arrayList instanceof Collection;
                    boolean z2 = false;
                    if (!z || !arrayList.isEmpty()) {
                        Iterator it = arrayList.iterator();

                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }

                            Object next = it.next();

                            if (((SendDDSTaskModel) next).getSelect()) {
                                z2 = true;
                                break;
                            }
                        }
                    }

                    if (!z2) {
                        ToastManager toastManager = ToastManager.instance;
                        String string = getString(R.string.plz_select_dds_express_first);
                        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.plz_select_dds_express_first)");
                        ToastManager.showWarning(string);
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        Iterable iterable = taskList;
                        Collection arrayList2 = new ArrayList();

                        for (Object next : iterable) {
                            if (((SendDDSTaskModel) next).getSelect()) {
                                arrayList2.add(next);
                            }
                        }

                        // Keeps only the selected tasks in list order and maps each to its order
                        // id, with null mapped to "", so an empty id still takes a slot in the
                        // joined string.
                        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));

                        for (Object next : arrayList2) {
                            String orderId = ((SendDDSTaskModel) next).getOrderId();
                            if (orderId == null) {
                                orderId = "";
                            }
                            arrayList3.add(orderId);
                        }

                        Iterable iterable2 = arrayList3;
                        Iterator iterator;

                        int i = 0;

                        // A comma follows every id except the one at the last index. For ids "A1",
                        // "" and "B2", the indices are 0, 1 and 2, the last index is 2, and the
                        // result is "A1,,B2". The negative-index check only trips if the counter
                        // wraps past the int range.
                        for (iterator = iterable2.iterator(); iterator.hasNext(); i = i + 1) {
                            if (i < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }

                            stringBuilder.append((String) iterator.next());
                            if (i < CollectionsKt.getLastIndex((List) iterable2)) {
                                stringBuilder.append(",");
                            }
                        }
                        String ids = stringBuilder.toString();
                        Intrinsics.checkExpressionValueIsNotNull(ids, "ids.toString()");
                        SendDDSTaskApi.instance.submitHandover(SendDDSFragment.this, fixedCode, selectedOrgCode, posCode, ids, new Function1() {

                            // On success it leaves the screen and shows a success toast; on
                            // failure nothing happens here, so the user stays on step 2 with the
                            // selection intact.
                            public final void invoke(boolean z) {
                                if (z) {
                                    popBack();
                                    ToastManager toastManager = ToastManager.instance;
                                    String string = getString(R.string.hand_over_success);
                                    Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.hand_over_success)");
                                    ToastManager.showSuccess(string);
                                }
                            }


                            public Object invoke(Object obj) {
                                invoke(((Boolean) obj).booleanValue());
                                return Unit.INSTANCE;
                            }

                        });
                    }
                }


                public Object invoke(Object obj) {
                    handleClick((View) obj);
                    return Unit.INSTANCE;
                }

            }, 1, null);
        }
    }

    /**
     * Recomputes everything on step 2 that depends on the task select flags: it redraws the list,
     * enables submit when any task is selected, sets the total and selected counts, and sets the
     * selected state of the count label, the select-all label and the select-all box.
     */
    private void refreshTasks() {
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.expressRv);

        if (recyclerView != null) {
            recyclerView.notifyDataChanged();
        }
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.submitTv);

        if (textView != null) {
            ArrayList arrayList = taskList;
            boolean z = false;

            if (!(arrayList instanceof Collection) || !arrayList.isEmpty()) {
                Iterator it = arrayList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (((SendDDSTaskModel) it.next()).getSelect()) {
                            z = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            // Submit stays disabled for an empty list, because the loop never finds a selected
            // task.
            textView.setEnabled(z);
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.totalCountTv);

        if (textView2 != null) {
            textView2.setText(getString(R.string.total_count, taskList.size()));
        }
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.selectedCountTv);

        if (textView3 != null) {
            Object[] objArr = new Object[1];
            ArrayList arrayList2 = taskList;
            int i = 0;
            if (!(arrayList2 instanceof Collection) || !arrayList2.isEmpty()) {
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    // Counts selected tasks; the overflow check only fires if the count wraps
                    // below zero.
                    if (((SendDDSTaskModel) it2.next()).getSelect() && (i = i + 1) < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            objArr[0] = i;
            textView3.setText(getString(R.string.have_sel_count, objArr));
        }

        TextView textView4 = (TextView) _$_findCachedViewById(ViewIds.selectedCountTv);

        if (textView4 != null) {
            Iterable iterable = taskList;
            Collection arrayList3 = new ArrayList();

            for (Object obj : iterable) {
                if (((SendDDSTaskModel) obj).getSelect()) {
                    arrayList3.add(obj);
                }
            }
            // The count label is highlighted when one or more tasks are selected.
            textView4.setSelected(arrayList3.size() > 0);
        }
        TextView textView5 = (TextView) _$_findCachedViewById(ViewIds.selectAllTv);

        if (textView5 != null) {
            Iterable iterable2 = taskList;
            Collection arrayList4 = new ArrayList();

            for (Object obj2 : iterable2) {
                if (((SendDDSTaskModel) obj2).getSelect()) {
                    arrayList4.add(obj2);
                }
            }
            // The select-all label and box are selected when every task is selected, which also
            // holds for an empty list, since 0 equals 0.
            textView5.setSelected(arrayList4.size() == taskList.size());
        }
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.selectAllCb);

        if (imageView != null) {
            Iterable iterable3 = taskList;
            Collection arrayList5 = new ArrayList();

            for (Object obj3 : iterable3) {
                if (((SendDDSTaskModel) obj3).getSelect()) {
                    arrayList5.add(obj3);
                }
            }
            imageView.setSelected(arrayList5.size() == taskList.size());
        }
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // Inflates without attaching to the container; the caller is left to attach the returned
        // view.
        View inflate = layoutInflater.inflate(R.layout.fragment_send_dds, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou\u2026nd_dds, container, false)");
        return inflate;
    }

    static {
        SendDDSFragment.Companion instance = new SendDDSFragment.Companion((DefaultConstructorMarker) null);
        companion = instance;
    }

    /**
     * Always consumes the back press: from step 2 it returns to step 1, which clears the tasks,
     * and from step 1 it leaves the screen.
     */
    @Override
    public boolean onBackPressed() {
        if (step == 1) {
            popBack();
        } else {
            showStep(1);
        }

        return true;
    }

    @Override()
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so that lookups after the view is recreated do not return views from
        // the destroyed hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.cachedViews;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Loads the POS list for the handover code. The callback leaves the screen if the list is
     * null, or if it is empty together with a warning; otherwise it stores the returned POS code
     * and fixed code, replaces the POS list and redraws it. No entry starts out selected, so next
     * stays disabled until the user picks one.
     */
    private void updateStatusBarVisibility() {
        SendDDSTaskApi.instance.loadPosList(this, handoverCode, new Function3() {

            final void handlePosResult(String str, String str2, ArrayList arrayList) {
                Intrinsics.checkParameterIsNotNull(str, "code");
                Intrinsics.checkParameterIsNotNull(str2, "fixedCode");
                if (arrayList == null) {
                    SendDDSFragment.this.popBack();
                } else if (arrayList.isEmpty()) {
                    SendDDSFragment.this.popBack();
                    ToastManager toastManager = ToastManager.instance;
                    String string = getString(R.string.not_find_dds_pos);
                    Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.not_find_dds_pos)");
                    ToastManager.showWarning(string);
                } else {
                    posCode = str;
                    fixedCode = str2;
                    posList.clear();
                    posList.addAll(arrayList);

                    RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.ddsPosRv);
                    if (recyclerView != null) {
                        recyclerView.notifyDataChanged();
                    }
                }
            }

            @Override
            public Object invoke(Object obj, Object obj1, Object obj2) {
                handlePosResult((String) obj, (String) obj1, (ArrayList) obj2);
                return Unit.INSTANCE;
            }

        });
    }

    /**
     * Returns the view for an id from the cache or finds it under the fragment's root view, and
     * returns null without caching while no root view exists. A miss is stored as null, and a null
     * result is looked up again on each call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));

        if (view == null) {
            View view2 = getView();

            if (view2 == null) {
                return null;
            }

            view = view2.findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Static accessors that let other code read or write this fragment's private state; the step
     * setter goes through showStep, so it also switches the page and title instead of only
     * assigning the field.
     */
    public static final ArrayList access$getTaskList$p(SendDDSFragment sendDDSFragment) {
        return sendDDSFragment.taskList;
    }

    public static final void access$setStep$p(SendDDSFragment sendDDSFragment, int i) {
        sendDDSFragment.showStep(i);
    }

    public static final void access$setFixedCode$p(SendDDSFragment sendDDSFragment, String str) {
        sendDDSFragment.fixedCode = str;
    }

    public static final String access$getFixedCode$p(SendDDSFragment sendDDSFragment) {
        return sendDDSFragment.fixedCode;
    }

    public static final void access$setSelectedOrgCode$p(SendDDSFragment sendDDSFragment, String str) {
        sendDDSFragment.selectedOrgCode = str;
    }

    public static final String access$getSelectedOrgCode$p(SendDDSFragment sendDDSFragment) {
        return sendDDSFragment.selectedOrgCode;
    }

    public static final void access$setPosCode$p(SendDDSFragment sendDDSFragment, String str) {
        sendDDSFragment.posCode = str;
    }

    public static final ArrayList access$getPosList$p(SendDDSFragment sendDDSFragment) {
        return sendDDSFragment.posList;
    }

    public static final String access$getPosCode$p(SendDDSFragment sendDDSFragment) {
        return sendDDSFragment.posCode;
    }

    public static final int access$getStep$p(SendDDSFragment sendDDSFragment) {
        return sendDDSFragment.step;
    }

    /**
     * Static entry point to refreshTasks for a given fragment, with the same effects on the task
     * list and counters.
     */
    public static final void access$refreshTasks(SendDDSFragment sendDDSFragment) {
        sendDDSFragment.refreshTasks();
    }
}
