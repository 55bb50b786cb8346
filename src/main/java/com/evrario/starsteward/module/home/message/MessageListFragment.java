/*
 * Shows a paged message list that can be filtered to all or unread messages, and opens a page
 * chosen by a message's category. onViewCreated wires up the list and the header buttons. The
 * visible hook, the filter toggle, the list listener and a successful read-all each reload through
 * loadMessages. loadMessages requests 20 items per page and fills the shared messages list that
 * the adapter reads. The page field moves only after a successful reply, and load-more stays
 * enabled only while items remain. Read requests are sent without waiting for a reply, while list
 * and read-all requests show a loading dialog that their callback dismisses.
 */
package com.evrario.starsteward.module.home.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.toast.ToastManager;

import com.google.gson.Gson;
import com.evrario.lib.nxdesignx.recyclerview.AttachListener;
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.detail.DetailDispatchFragment;
import com.evrario.starsteward.module.home.message.detail.MessageActiveDetailFragment;
import com.evrario.starsteward.module.home.message.detail.MessageDepositDetailFragment;
import com.evrario.starsteward.module.home.message.detail.MessagePredictDetailFragment;
import com.evrario.starsteward.module.home.message.model.MessageCategory;
import com.evrario.starsteward.module.home.message.model.MessageModel;
import com.evrario.starsteward.module.home.message.model.MessageResponse;
import com.evrario.starsteward.module.home.message.task.MessageListTask;
import com.evrario.starsteward.module.home.message.task.MessageReadAllTask;
import com.evrario.starsteward.module.home.message.task.MessageReadTask;
import com.evrario.starsteward.module.home.message.view.MessageItemView;
import com.evrario.starsteward.module.usercentre.history.detail.HistoryDispatchDetailFragment;
import com.evrario.starsteward.module.usercentre.salary.history.HistoryDetailFragment;
import com.evrario.starsteward.module.usercentre.salary.history.HistoryRecordFragment;
import com.evrario.starsteward.module.usercentre.store.StoreAuditFragment;
import com.evrario.starsteward.module.usercentre.store.StoreManagerFragment;
import com.evrario.starsteward.module.usercentre.store.loader.StoreDataLoader;
import com.evrario.starsteward.module.usercentre.store.model.StoreInfoModel;
import com.evrario.starsteward.module.usercentre.team.TeamFragment;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.AuditStatusDisplay;
import com.evrario.starsteward.support.pass.model.ShopInfoModel;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.widget.RecyclerView;
import com.evrario.starsteward.util.ContextUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import network.client.NetManager;

public final class MessageListFragment extends BaseFragment {
    /**
     * Built with a null marker; the marker constructor ignores its argument and calls the private
     * constructor.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Maps view ids to looked-up views; created on the first lookup and cleared when the view is
     * destroyed.
     */
    private HashMap _$_findViewCache;
    /**
     * Last page that loaded successfully; load-more asks for page + 1, and only a successful reply
     * changes this value.
     */
    private int page = 1;
    /**
     * Current list filter; its typeCode goes into every list request, and the unread button
     * switches it between the two values.
     */
    private MessageFilter filter = MessageFilter.ALL;
    /**
     * Backing list for the adapter: cleared and refilled on a first-page load, appended to on
     * load-more; adapter positions index straight into it.
     */
    private final ArrayList<MessageModel> messages = new ArrayList<>();

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns a new fragment on each call; no arguments bundle is set.
         */
        public final MessageListFragment create() {
            return new MessageListFragment();
        }
    }

    public enum MessageFilter {
        ALL(0),
        UNREAD(1);

        /**
         * Sent as the filter argument of the list request: 0 for ALL, 1 for UNREAD.
         */
        private final int typeCode;

        MessageFilter(int typeCode) {
            this.typeCode = typeCode;
        }

        public final int getTypeCode() {
            return this.typeCode;
        }
    }

    // Opens the audit page with the loaded store info once loading succeeded.
    private final class StoreInfoCallback extends Lambda implements kotlin.jvm.functions.Function2 {
        StoreInfoCallback() {
            super(2);
        }

        /**
         * Called by StoreDataLoader with a success flag and the store info; on failure nothing is
         * shown and no page opens.
         */
        public final void onLoaded(boolean success, StoreInfoModel storeInfo) {
            if (success) {
                // The store info reaches the audit page as a Gson JSON string, not as an object.
                replaceFragment(StoreAuditFragment.Companion.newInstance(new Gson().toJson(storeInfo)));
            }
        }

        @Override
        public Object invoke(Object success, Object storeInfo) {
            onLoaded((Boolean) success, (StoreInfoModel) storeInfo);
            return Unit.INSTANCE;
        }
    }

    /**
     * Sends a read request for one message and discards the outcome through IgnoreReadResult, so
     * neither success nor failure updates the list or shows a message.
     */
    private final void markRead(long messageId) {
        NetManager.instance.getClient(this)
                .execute(new MessageReadTask.RequestParam(Long.valueOf(messageId)), MessageReadTask.class, IgnoreReadResult.instance);
    }

    /**
     * Picks a page from the message category and opens it with replaceFragment; a null category, a
     * category not listed here or a STORE_REVIEW message without a subtitle opens nothing.
     */
    private final void openMessage(MessageModel message) {
        MessageCategory type = message.getType();
        if (type == null) {
            return;
        }
        BaseFragment fragment;
        switch (type) {
            case COMMISSION_APPLY:
            case COMMISSION_RECEIVE:
                fragment = HistoryRecordFragment.factory.newInstance();
                break;
            // A null objId becomes an empty string here, while the activity and predict cases fall
            // back to "0".
            case COMMISSION_FAIL: {
                HistoryDetailFragment.Companion companion = HistoryDetailFragment.Companion;
                String objId = message.getObjId();
                fragment = companion.newInstance(objId == null ? "" : objId);
                break;
            }
            case DEPOSIT_APPLY:
            case DEPOSIT_RECEIVE:
                fragment = MessageDepositDetailFragment.Companion.newInstance(message.getObjId());
                break;
            case TASK:
                // Only the objId comes from the message; the other arguments are fixed values.
                fragment = DetailDispatchFragment.Factory.newInstance(message.getObjId(), null, 0, "", null);
                break;
            case TASK_EXCEPTION:
                fragment = HistoryDispatchDetailFragment.Companion.newInstance(message.getObjId(), null);
                break;
            case ACTIVITY:
            // Both ids get defaults: a null messageId becomes 0 and a null objId becomes "0"; an
            // ACTIVITY message with id 42 and no objId opens with (42, "0").
            case DAILY: {
                MessageActiveDetailFragment.Companion companion = MessageActiveDetailFragment.Companion;
                Long messageId = message.getMessageId();
                long id = messageId != null ? messageId.longValue() : 0L;
                String objId = message.getObjId();
                fragment = companion.newInstance(id, objId == null ? "0" : objId);
                break;
            }
            case TASK_PREDICT: {
                MessagePredictDetailFragment.Companion companion = MessagePredictDetailFragment.companion;
                Long messageId = message.getMessageId();
                long id = messageId != null ? messageId.longValue() : 0L;
                String objId = message.getObjId();
                fragment = companion.newInstance(id, objId == null ? "0" : objId);
                break;
            }
            case BUSINESS_LICENSE:
                // The team page is given NoOpAction, so its callback does nothing here.
                fragment = TeamFragment.factory.create(NoOpAction.instance);
                break;
            case STORE_REVIEW: {
                // Only messages with a subtitle lead to a store page.
                CharSequence subTitle = message.getSubTitle();
                if (subTitle == null || subTitle.length() == 0) {
                    return;
                }
                // The route depends on the audit status of the current user's shop; a missing user
                // or shop leaves the status null, which leads to the store manager page.
                UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                ShopInfoModel shopInfo = userInfo != null ? userInfo.getShopInfo() : null;
                AuditStatusDisplay auditStatus = shopInfo != null ? shopInfo.getAuditStatus() : null;
                if (auditStatus == AuditStatusDisplay.UnderReview) {
                    // Under review: the audit page opens with its default argument and no loaded
                    // store data.
                    fragment = StoreAuditFragment.Companion.newInstance$default(StoreAuditFragment.Companion, null, 1, null);
                    break;
                }
                if (auditStatus == AuditStatusDisplay.Refused) {
                    // Refused: the store info is fetched first and StoreInfoCallback opens the
                    // audit page later, so this method returns without calling replaceFragment.
                    StoreDataLoader.INSTANCE.loadStoreInfo(this, new StoreInfoCallback());
                    return;
                }
                // Any other status, including null, opens the store manager page with an empty
                // argument.
                fragment = StoreManagerFragment.Companion.newInstance("");
                break;
            }
            default:
                return;
        }
        // Reached only by cases that set fragment and break; every return above skips navigation.
        replaceFragment(fragment);
    }

    /**
     * Attaches click handlers to the back, all/unread toggle and read-all views. Each view is
     * looked up through the cache and skipped if absent, so this must run after the view exists,
     * as it does in onViewCreated.
     */
    private final void removeChildFragments() {
        TextView navBackTv = (TextView) _$_findCachedViewById(ViewIds.navBackTv);
        if (navBackTv != null) {
            navBackTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View Unit) {
                    // Back is handled by the host activity's onBackPressed.
                    requireActivity().onBackPressed();
                }
            });
        }
        TextView unreadTv = (TextView) _$_findCachedViewById(ViewIds.unreadTv);
        if (unreadTv != null) {
            unreadTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View Unit) {
                    // Flips the filter, sets the label to the matching string resource, then
                    // reloads from page 1; from ALL it becomes UNREAD, and the next request
                    // carries typeCode 1.
                    if (filter == MessageFilter.ALL) {
                        filter = MessageFilter.UNREAD;
                        TextView textView = (TextView) _$_findCachedViewById(ViewIds.unreadTv);
                        if (textView != null) {
                            textView.setText(getString(R.string.unread));
                        }
                    } else {
                        filter = MessageFilter.ALL;
                        TextView textView = (TextView) _$_findCachedViewById(ViewIds.unreadTv);
                        if (textView != null) {
                            textView.setText(getString(R.string.all_of_them));
                        }
                    }
                    loadMessages(false);
                }
            });
        }
        TextView readAllTv = (TextView) _$_findCachedViewById(ViewIds.readAllTv);
        if (readAllTv != null) {
            readAllTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View Unit) {
                    requestMarkAllRead();
                }
            });
        }
    }

    /**
     * Marks every message read on the server behind a loading dialog; on success the first page
     * reloads, and on failure the server's error message is shown as a toast.
     */
    private final void requestMarkAllRead() {
        showLoadingDialog();
        final class ReadAllCallback extends Lambda implements Function1 {
            ReadAllCallback() {
                super(1);
            }

            public final void onResult(MessageReadAllTask task) {
                Intrinsics.checkParameterIsNotNull(task, "task");
                // Dismissed before the result is checked, so the dialog closes on every outcome.
                BaseFragment.dismissLoadingDialog$default(MessageListFragment.this, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    // loadMessages shows its own loading dialog again for this reload.
                    loadMessages(false);
                } else if (result instanceof TaskResult.Failure) {
                    ToastManager.show$default(ToastManager.INSTANCE, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }
            }

            @Override
            public Object invoke(Object task) {
                onResult((MessageReadAllTask) task);
                return Unit.INSTANCE;
            }
        }
        NetManager.instance.getClient(this).execute(new MessageReadAllTask.RequestParam(), MessageReadAllTask.class, new ReadAllCallback());
    }

    /**
     * Sizes the status bar spacer to the device status bar height and configures the list. Refresh
     * is enabled, and load-more stays off until a successful load shows that items remain. It also
     * sets the listener and the adapter.
     */
    private final void setupRecyclerView() {
        View statusBarView = _$_findCachedViewById(ViewIds.statusBarView);
        // Throws if the spacer view is missing, while the list lookups below simply skip a null
        // view.
        Intrinsics.checkExpressionValueIsNotNull(statusBarView, "statusBarView");
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        FragmentActivity activity = requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        layoutParams.height = ContextUtilsKt.getStatusBarHeight(activity);
        View statusBarView2 = _$_findCachedViewById(ViewIds.statusBarView);
        Intrinsics.checkExpressionValueIsNotNull(statusBarView2, "statusBarView");
        // The params are set again so the new height takes effect.
        statusBarView2.setLayoutParams(layoutParams);
        NXRecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.messageRv);
        if (recyclerView != null) {
            recyclerView.setCanRefresh(true);
        }
        NXRecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.messageRv);
        if (recyclerView2 != null) {
            recyclerView2.setCanLoadMore(false);
        }
        NXRecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(ViewIds.messageRv);
        if (recyclerView3 != null) {
            // onAttach asks for the next page and onDetach reloads from page 1; both go through
            // loadMessages, whose callback resets the list when the reply arrives.
            recyclerView3.setRefreshListener(new AttachListener() {
                @Override
                public void onAttach(NXRecyclerView nxRecyclerView) {
                    Intrinsics.checkParameterIsNotNull(nxRecyclerView, "recyclerView");
                    loadMessages(true);
                }

                @Override
                public void onDetach(NXRecyclerView nxRecyclerView) {
                    Intrinsics.checkParameterIsNotNull(nxRecyclerView, "recyclerView");
                    loadMessages(false);
                }
            });
        }
        NXRecyclerView recyclerView4 = (RecyclerView) _$_findCachedViewById(ViewIds.messageRv);
        if (recyclerView4 != null) {
            recyclerView4.setViewAdapter(new ViewAdapter<MessageItemView>() {
                @Override
                public int getItemCount() {
                    // The adapter reads the shared messages list directly, so changes to it appear
                    // only after notifyDataChanged.
                    return messages.size();
                }

                @Override
                public int getItemViewType(int position) {
                    return ViewAdapter.Defaults.getItemViewType(this, position);
                }

                @Override
                public int getSpanSize(int position, int spanCount) {
                    return ViewAdapter.Defaults.getSpanSize(this, position, spanCount);
                }

                @Override
                public MessageItemView createView(int viewType, ViewGroup parent) {
                    Intrinsics.checkParameterIsNotNull(parent, "parent");
                    Context context = parent.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
                    // Every row uses the same view type, built with default attributes.
                    return new MessageItemView(context, null, 0, 6, null);
                }

                @Override
                public void bindView(MessageItemView itemView, int index) {
                    Intrinsics.checkParameterIsNotNull(itemView, "itemView");
                    MessageModel message = messages.get(index);
                    Intrinsics.checkExpressionValueIsNotNull(message, "messageList[index]");
                    itemView.bindMessage(message);
                }

                // For any message except SYSTEM ones, first sends a read request, using id 0 when
                // the message has no id, then opens the message's page; SYSTEM messages open with
                // no read request.
                @Override
                public void notifyItemRemoved(int index) {
                    if (messages.get(index).getType() != MessageCategory.SYSTEM) {
                        Long messageId = messages.get(index).getMessageId();
                        markRead(messageId != null ? messageId.longValue() : 0L);
                    }
                    MessageModel message = messages.get(index);
                    Intrinsics.checkExpressionValueIsNotNull(message, "messageList[index]");
                    openMessage(message);
                }
            });
        }
    }

    /**
     * Empties the view cache; does nothing if no lookup has happened yet.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id, or finds it under the fragment's root view and caches
     * it. Returns null with nothing cached when there is no root view, such as before onCreateView
     * or after the view is destroyed.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View foundView = rootView.findViewById(i);
        // A null result is stored too, but a null hit falls through, so the id is searched again
        // on the next call.
        this._$_findViewCache.put(Integer.valueOf(i), foundView);
        return foundView;
    }

    /**
     * Requests one page of 20 messages with the current filter; loadMore asks for page + 1 and
     * appends, otherwise page 1 replaces the list. After pages 1 and 2 loaded, page is 2, so
     * load-more requests page 3 and sets page to 3 on success; a failed request leaves it at 2.
     */
    private final void loadMessages(final boolean loadMore) {
        showLoadingDialog();
        int requestPage = 1;
        if (loadMore) {
            requestPage = 1 + this.page;
        }
        MessageListTask.RequestParam param = new MessageListTask.RequestParam(requestPage, 20, this.filter.getTypeCode());
        // Copy of the requested page for the callback, which runs later, because page must change
        // only on success.
        final int loadedPage = requestPage;
        final class ListResultCallback extends Lambda implements Function1 {
            ListResultCallback() {
                super(1);
            }

            public final void onResult(MessageListTask task) {
                Intrinsics.checkParameterIsNotNull(task, "task");
                Integer total = null;
                BaseFragment.dismissLoadingDialog$default(MessageListFragment.this, false, 1, null);
                NXRecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.messageRv);
                if (recyclerView != null) {
                    // Reset runs on every outcome, so the list leaves its refreshing or loading
                    // state even when the request fails.
                    recyclerView.reset();
                }
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    page = loadedPage;
                    ApiResponse<MessageResponse> totalResponse = (ApiResponse) task.getResponse();
                    if (totalResponse != null) {
                        MessageResponse data = totalResponse.getData();
                        if (data != null) {
                            // total may be absent; the end-of-list check below then falls back to
                            // the page size.
                            total = data.getTotal();
                        }
                    }
                    ApiResponse<MessageResponse> listResponse = (ApiResponse) task.getResponse();
                    MessageResponse data;
                    List<MessageModel> list;
                    // Any missing layer of the response counts as an empty page rather than an
                    // error.
                    if (listResponse == null || (data = listResponse.getData()) == null || (list = data.getList()) == null) {
                        list = new ArrayList<>();
                    }
                    // On a first-page load the list scrolls to the top and the old items are
                    // dropped before the new ones are added.
                    if (!loadMore) {
                        NXRecyclerView listView = (RecyclerView) _$_findCachedViewById(ViewIds.messageRv);
                        if (listView != null) {
                            listView.scrollToItem(0);
                        }
                        messages.clear();
                    }
                    messages.addAll(list);
                    NXRecyclerView listView = (RecyclerView) _$_findCachedViewById(ViewIds.messageRv);
                    if (listView != null) {
                        // With a total, the end comes once the loaded count covers it: pages of
                        // 20, 20 and 5 against a total of 45 give 45 >= 45. Without a total, a
                        // page shorter than 20, such as 12 items, marks the end.
                        boolean reachedEnd = total != null
                                ? messages.size() >= total.intValue()
                                : list.size() < 20;
                        listView.setCanLoadMore(!reachedEnd);
                    }
                    NXRecyclerView listView2 = (RecyclerView) _$_findCachedViewById(ViewIds.messageRv);
                    if (listView2 != null) {
                        listView2.notifyDataChanged();
                    }
                } else if (result instanceof TaskResult.Failure) {
                    // On failure the current items and page stay as they were; only the error
                    // message is shown.
                    ToastManager.show$default(ToastManager.INSTANCE, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }
            }

            @Override
            public Object invoke(Object task) {
                onResult((MessageListTask) task);
                return Unit.INSTANCE;
            }
        }
        NetManager.instance.getClient(this).execute(param, MessageListTask.class, new ListResultCallback());
    }

    /**
     * Inflated without attaching, since the fragment framework adds the view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_message_list, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so no view from the destroyed hierarchy is returned after the view is recreated.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the fragment becomes visible the list reloads from page 1, dropping pages
        // added by load-more.
        loadMessages(false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // The list is configured before the header handlers; both look views up through the cache,
        // which needs the view created above.
        setupRecyclerView();
        removeChildFragments();
    }
}
