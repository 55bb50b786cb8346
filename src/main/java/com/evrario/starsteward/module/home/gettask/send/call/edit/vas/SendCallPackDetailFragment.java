/*
 * Shows a list of selected material entries passed in as JSON and lets each row change its
 * quantity. onViewCreated first copies the parsed list into selectedList, then sets up a
 * non-refreshing recycler view whose adapter reads that same list. When a row reports a new
 * quantity, every entry with the same material code takes it, entries at zero are dropped, and the
 * list is redrawn. selectedDataUpdateCallback is then told of the change. Taps on the content area
 * go to outClick, and views are looked up through a per-instance id cache that onDestroyView
 * clears.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallMaterialModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.view.SendCallPackView;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.widget.RecyclerView;
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView;
import com.evrario.starsteward.util.ViewExtKt;

import app.resources.ResourcesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;

public final class SendCallPackDetailFragment extends BaseFragment {
    public static final Companion companion = new Companion(null);

    private HashMap cachedViews;
    /**
     * outClick and selectedDataUpdateCallback are set only as plain fields in newInstance, not in
     * the arguments Bundle, so they exist only on the instance built there. Both are null-checked
     * before use.
     */
    private Function0<Unit> outClick;
    /**
     * This one list is read by the adapter's count and bind and changed by the quantity callback.
     * It is edited in place, so the adapter always sees its current contents.
     */
    private final ArrayList<SendCallMaterialModel> selectedList = new ArrayList<>();
    private Function1<? super SendCallMaterialModel, Unit> selectedDataUpdateCallback;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.cachedViews.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Replaces selectedList with the list parsed from the "detailListJson" argument only when the
     * arguments, the string and the parsed result are all non-null. Otherwise the list is left as
     * it was, which is empty on a new instance.
     */
    private final void removeChildFragments() {
        String json;
        ArrayList<SendCallMaterialModel> list;
        Bundle arguments = getArguments();
        if (arguments != null && (json = arguments.getString("detailListJson")) != null && (list = SendCallMaterialModel.Companion.parseList(json)) != null) {
            selectedList.clear();
            selectedList.addAll(list);
        }
    }

    private final void setupPackList() {
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.selectedPackRv);
        // If the list view is absent the adapter is not set up, but the content-area click below
        // is still wired.
        if (recyclerView != null) {
            recyclerView.setCanRefresh(false);
            recyclerView.setCanLoadMore(false);
            Context context = recyclerView.getContext();
            RecyclerViewEmptyView recyclerViewEmptyView = new RecyclerViewEmptyView(context, null, 0, 6, null);
            recyclerViewEmptyView.setIconMarginTop(30.0f);
            String string = getString(R.string.not_select_pack);
            recyclerViewEmptyView.setPromptText(string);
            recyclerViewEmptyView.setLayoutBackgroundColor(ResourcesKt.getColor(R.color.white));
            recyclerView.setEmptyView(recyclerViewEmptyView);
            recyclerView.setViewAdapter(new ViewAdapter<SendCallPackView>() {
                @Override
                public int getItemCount() {
                    return selectedList.size();
                }

                @Override
                public SendCallPackView createView(int viewType, ViewGroup parent) {
                    Context requireContext = SendCallPackDetailFragment.this.requireContext();
                    return new SendCallPackView(requireContext, null, 0, 6, null);
                }

                @Override
                public void bindView(SendCallPackView itemView, int position) {
                    // Matches on material code with Objects.equals, so a null code matches a null
                    // code, and copies the reported quantity onto every match. For example, with A
                    // at 2 and B at 1, B reporting 0 sets B to 0. B is then removed, the list
                    // becomes [A], and the callback receives B's reported model.
                    Function1<SendCallMaterialModel, Unit> onNumChanged = model -> {
                        for (SendCallMaterialModel item : selectedList) {
                            if (Objects.equals(model != null ? model.getMaterialCode() : null, item.getMaterialCode())) {
                                item.setNum(model != null ? model.getNum() : null);
                            }
                        }
                        // Entries whose quantity dropped to zero leave the selection
                        Collection<SendCallMaterialModel> emptied = new ArrayList<>();
                        // Items are gathered first and removed afterwards with removeAll, because
                        // removing inside this for-each loop would throw
                        // ConcurrentModificationException. An item with a null quantity is kept.
                        for (SendCallMaterialModel item : selectedList) {
                            Integer num = item.getNum();
                            if (num != null && num.intValue() == 0) {
                                emptied.add(item);
                            }
                        }
                        selectedList.removeAll(emptied);
                        NXRecyclerView packRv = (NXRecyclerView) SendCallPackDetailFragment.this._$_findCachedViewById(ViewIds.selectedPackRv);
                        if (packRv != null) {
                            // Redraws the rows so removed entries disappear, and getItemCount then
                            // returns the shorter size.
                            packRv.notifyDataChanged();
                        }
                        Function1<? super SendCallMaterialModel, Unit> callback = selectedDataUpdateCallback;
                        if (callback != null) {
                            // The callback gets the model the row reported, not the updated list
                            // item.
                            callback.invoke(model);
                        }
                        return Unit.INSTANCE;
                    };
                    // Binds the item at this position and gives the row a new callback that acts
                    // on the shared list.
                    itemView.bind(selectedList.get(position), onNumChanged);
                }
            });
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.contentCl);
        if (constraintLayout != null) {
            // Clicks on the content area are throttled and forwarded to outClick when it is set.
            ViewExtKt.setOnThrottleClickListener$default(constraintLayout, 0L, (Function1<View, Unit>) it -> {
                Function0<Unit> click = outClick;
                if (click != null) {
                    click.invoke();
                }
                return Unit.INSTANCE;
            }, 1, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.view_send_call_pack_detail, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view goes, so cached views from the old hierarchy are not reused.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The list must be filled before setupPackList sets the adapter that reads it.
        removeChildFragments();
        setupPackList();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SendCallPackDetailFragment newInstance(String detailListJson, Function0<Unit> outClick, Function1<? super SendCallMaterialModel, Unit> selectedDataUpdateCallback) {
            SendCallPackDetailFragment sendCallPackDetailFragment = new SendCallPackDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("detailListJson", detailListJson);
            sendCallPackDetailFragment.setArguments(bundle);
            sendCallPackDetailFragment.outClick = outClick;
            sendCallPackDetailFragment.selectedDataUpdateCallback = selectedDataUpdateCallback;
            return sendCallPackDetailFragment;
        }
    }
}
