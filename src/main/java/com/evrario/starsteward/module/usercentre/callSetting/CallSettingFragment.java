/*
 * Shows the phone numbers bound to the signed-in user's star ID and opens the bind page to add or
 * change one. onViewCreated runs initTitleView, which sets the title, sets up the list (empty
 * view, footer prompt, refresh only, an adapter over dataSource) and the confirm button, then
 * calls initStatusBar. initStatusBar runs QueryCallBindPhoneTask; its callback replaces
 * dataSource, shows or hides the confirm button and redraws the list. A row tap or the confirm
 * button opens CallBindPhoneFragment, and a true result from it reloads the list. Views are found
 * through an id cache that is emptied in onDestroyView.
 */
package com.evrario.starsteward.module.usercentre.callSetting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.toast.ToastManager;

import com.google.gson.Gson;
import com.evrario.lib.nxdesignx.recyclerview.AttachListener;
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.callSetting.model.CallBindPhoneModel;
import com.evrario.starsteward.module.usercentre.callSetting.model.StarIdRequest;
import com.evrario.starsteward.module.usercentre.callSetting.task.QueryCallBindPhoneTask;
import com.evrario.starsteward.module.usercentre.callSetting.view.CallBindPhoneTaskItemView;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.widget.RecyclerView;
import com.evrario.starsteward.support.widget.RecyclerViewTextEmptyView;

import network.client.NetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CallSettingFragment extends BaseTitleFragment {
    /**
     * Static entry point; newInstance just builds an empty fragment with no arguments.
     */
    public static final Companion factory = new Companion(null);
    /**
     * Map from view id to View, created on first lookup and cleared when the view is destroyed, so
     * views from an old layout are not handed back.
     */
    private HashMap cachedViews;
    /**
     * Rows shown by the adapter, which reads this list directly; only the success branch of the
     * query callback changes it.
     */
    private ArrayList<CallBindPhoneModel> dataSource = new ArrayList();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final CallSettingFragment newInstance() {
            return new CallSettingFragment();
        }
    }

    /**
     * A null modelJson, from the confirm button, opens the page with no entry chosen; otherwise it
     * holds one serialized CallBindPhoneModel. A false result does nothing.
     */
    private final void showBindDialog(String modelJson) {
        startFragment(CallBindPhoneFragment.Companion.newInstance(modelJson, (Function1<Boolean, Unit>) bound -> {
            if (bound) {
                TextView confirmView = (TextView) _$_findCachedViewById(ViewIds.confirmTv);
                if (confirmView != null) {
                    confirmView.setVisibility(View.GONE);
                }
                // Reload after a successful bind; the query result then sets the confirm button's
                // visibility again.
                initStatusBar();
            }
            return Unit.INSTANCE;
        }));
    }

    private final void initTitleView() {
        BaseTitleView titleView = getTitleView();
        String string = getString(R.string.phone_number_collection);
        titleView.setTitle(string);
        NXRecyclerView emptyRecyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.callBindPhoneRv);
        if (emptyRecyclerView != null) {
            Context context = requireContext();
            RecyclerViewTextEmptyView recyclerViewTextEmptyView = new RecyclerViewTextEmptyView(context, null, 0, 6, null);
            String prompt = getString(R.string.phone_number_collection_prompt);
            recyclerViewTextEmptyView.setPrompt(prompt);
            recyclerViewTextEmptyView.setIconMarginTop(20.0f);
            emptyRecyclerView.setEmptyView(recyclerViewTextEmptyView);
        }
        NXRecyclerView loadMoreRecyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.callBindPhoneRv);
        if (loadMoreRecyclerView != null) {
            // The query sends only a star ID and returns the whole list at once, so load-more is
            // off and pull-to-refresh re-runs the query.
            loadMoreRecyclerView.setCanLoadMore(false);
        }
        NXRecyclerView refreshRecyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.callBindPhoneRv);
        if (refreshRecyclerView != null) {
            refreshRecyclerView.setCanRefresh(true);
        }
        NXRecyclerView footerRecyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.callBindPhoneRv);
        if (footerRecyclerView != null) {
            // The footer repeats the empty-view prompt, so the prompt also shows under a non-empty
            // list; it is added only when getFooters returns a list.
            ArrayList<View> footers = footerRecyclerView.getFooters();
            if (footers != null) {
                Context footerContext = requireContext();
                RecyclerViewTextEmptyView footerPromptView = new RecyclerViewTextEmptyView(footerContext, null, 0, 6, null);
                String footerPrompt = getString(R.string.phone_number_collection_prompt);
                footerPromptView.setPrompt(footerPrompt);
                footers.add(footerPromptView);
            }
        }
        ((RecyclerView) _$_findCachedViewById(ViewIds.callBindPhoneRv)).setRefreshListener(new AttachListener() {
            @Override
            public void onAttach(NXRecyclerView recyclerView) {
            }

            @Override
            public void onDetach(NXRecyclerView recyclerView) {
                // Pull to refresh (onDetach) repeats the full query; the callback stops the refresh
                // indicator.
                initStatusBar();
            }
        });
        ((RecyclerView) _$_findCachedViewById(ViewIds.callBindPhoneRv)).setViewAdapter(new ViewAdapter<CallBindPhoneTaskItemView>() {

            @Override
            public int getItemCount() {
                // The count is read live from dataSource, so the list must be told to redraw after
                // dataSource changes.
                return dataSource.size();
            }

            @Override
            public int getItemViewType(int position) {
                return ViewAdapter.Defaults.getItemViewType(this, position);
            }

            @Override
            public CallBindPhoneTaskItemView createView(int viewType, ViewGroup parent) {
                Context context = CallSettingFragment.this.requireContext();
                CallBindPhoneTaskItemView callBindPhoneTaskItemView = new CallBindPhoneTaskItemView(context, null, 0, 6, null);
                // Each row spans the full list width and takes the height of its content.
                callBindPhoneTaskItemView.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return callBindPhoneTaskItemView;
            }

            @Override
            public int getSpanSize(int position, int spanCount) {
                return ViewAdapter.Defaults.getSpanSize(this, position, spanCount);
            }

            @Override
            public void bindView(CallBindPhoneTaskItemView itemView, int position) {
                // Each row gets its own callback, which passes that row's model to the bind page.
                CallBindPhoneModel callBindPhoneModel = dataSource.get(position);
                itemView.bind(callBindPhoneModel, (Function1<CallBindPhoneModel, Unit>) model -> {
                    // The selected entry is handed to the bind page as JSON
                    showBindDialog(new Gson().toJson(model));
                    return Unit.INSTANCE;
                });
            }
        });
        ((TextView) _$_findCachedViewById(ViewIds.confirmTv)).setOnClickListener(view -> showBindDialog(null));
        // First load of the list once the view is set up.
        initStatusBar();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * On a miss the view is looked up under the root view and the result is stored; a stored null
     * reads as a miss and is looked up again. With no root view, before the content view exists or
     * after it is destroyed, null is returned and nothing is stored.
     */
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

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_call_setting, container, false);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the view goes away so the next view's lookups start fresh.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initTitleView();
    }

    /**
     * Shows the loading dialog and asks for the phones bound to the current user's star ID; also
     * used for pull-to-refresh and for reloading after a bind.
     */
    public final void initStatusBar() {
        showLoadingDialog();
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        String starId;
        // With no user or no star ID the query is still sent, with an empty string.
        if (userInfo == null || (starId = userInfo.getStarId()) == null) {
            starId = "";
        }
        StarIdRequest starIdRequest = new StarIdRequest(starId);
        NetManager.getClient(this).execute(new QueryCallBindPhoneTask.RequestParam(starIdRequest), QueryCallBindPhoneTask.class, (Function1<QueryCallBindPhoneTask, Unit>) task -> {
            // The dialog is closed and the list reset before the result is checked, so success and
            // failure both end the loading dialog and the refresh indicator.
            BaseFragment.dismissLoadingDialog$default(this, false, 1, null);
            NXRecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.callBindPhoneRv);
            if (recyclerView != null) {
                recyclerView.reset();
            }
            // A result that is neither Success nor Failure leaves the list and button as they
            // were.
            TaskResult result = TaskResultExtKt.extStatus(task);
            if (result instanceof TaskResult.Success) {
                // Clearing first replaces the old rows instead of appending. A null response or
                // null data gives an empty list: one phone returned makes size 1 and hides the
                // confirm button, no data makes size 0 and shows it.
                dataSource.clear();
                ApiResponse response = (ApiResponse) task.getResponse();
                List phones;
                if (response == null || (phones = (List) response.getData()) == null) {
                    phones = new ArrayList<>();
                }
                dataSource.addAll(phones);
                // The confirm button is only offered while no phone is bound
                TextView confirmView = (TextView) _$_findCachedViewById(ViewIds.confirmTv);
                if (confirmView != null) {
                    confirmView.setVisibility(dataSource.size() != 0 ? View.GONE : View.VISIBLE);
                }
                NXRecyclerView listView = (RecyclerView) _$_findCachedViewById(ViewIds.callBindPhoneRv);
                if (listView != null) {
                    listView.notifyDataChanged();
                }
            } else if (result instanceof TaskResult.Failure) {
                // On failure only the error message is shown; rows from the last successful load
                // stay on screen.
                ToastManager.show$default(ToastManager.INSTANCE, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
            }
            return Unit.INSTANCE;
        });
    }
}
