/*
 * Shows a bottom popup for picking one SMS template and sending it for an order. Factory stores
 * the order id and a JSON template list in the arguments, and keeps the calling page and a result
 * callback on the instance. onViewCreated parses the JSON into templateList, then bindViews sets
 * up the list and buttons, and bindActions wires the clicks. The list adapter, the send button's
 * enabled state and the send handler all read the same templateList and its selected flags.
 * Sending goes through SmsSendManager on the calling page, and the popup closes once the manager
 * reports back.
 */
package com.evrario.starsteward.module.usercentre.sms.send;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.resources.ResourcesKt;

import com.evrario.lib.fragmentation.AbsFragmentationFragment;
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.sms.manager.task.SmsSendManager;
import com.evrario.starsteward.module.usercentre.sms.send.view.SmsTemplateChoiceView;
import com.evrario.starsteward.module.usercentre.sms.template.SMSTemplateListFragment;
import com.evrario.starsteward.module.usercentre.sms.template.model.SMSTemplateTemplateModel;
import com.evrario.starsteward.module.usercentre.team.model.TeamRole;
import com.evrario.starsteward.support.base.page.BaseBtmPopFragment;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.widget.RecyclerView;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class SmsSendFragment extends BaseBtmPopFragment {
    /**
     * Static entry point used to build instances through newInstance.
     */
    public static final Factory Companion = new Factory(null);
    private HashMap _$_findViewCache;
    /**
     * Shared by the adapter, bindViews and the send handler; it is filled in onViewCreated before
     * either bind method runs.
     */
    private ArrayList<SMSTemplateTemplateModel> templateList = new ArrayList<>();
    /**
     * Starts empty and is replaced by the orderId argument, or by "" if that argument is missing.
     */
    private String orderId = "";
    /**
     * Set only by Factory and held as a plain field, not in the arguments bundle; it is used both
     * for navigation and as the page that sending runs on.
     */
    private BaseFragment targetFragment = null;
    /**
     * Receives the send result; it may be null, in which case the popup just closes after sending.
     */
    private Function1<? super Boolean, Unit> sendSuccessCallback = null;

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * orderId and dataListJson go into the arguments for onViewCreated to read, while the page
         * and callback are assigned straight onto the new instance.
         */
        public final SmsSendFragment newInstance(BaseFragment fragment, String orderId, String dataListJson, Function1<? super Boolean, Unit> sendSuccessCallback) {
            SmsSendFragment smsSendFragment = new SmsSendFragment();
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            bundle.putString("dataListJson", dataListJson);
            Unit unit = Unit.INSTANCE;
            smsSendFragment.setArguments(bundle);
            smsSendFragment.targetFragment = fragment;
            smsSendFragment.sendSuccessCallback = sendSuccessCallback;
            return smsSendFragment;
        }
    }

    /**
     * Registers throttled click handlers on the close icon, the template-management text and the
     * send text. Each handler is attached only if its view exists in the layout.
     */
    private final void bindActions() {
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.closeIv);
        if (imageView != null) {
            // The trailing 1 is a default mask, so the 0L interval is ignored and the helper's
            // default throttle interval applies.
            ViewExtKt.setOnThrottleClickListener$default(imageView, 0L, it -> {
                dismissAllowingStateLoss();
                return Unit.INSTANCE;
            }, 1, null);
        }
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.smsManageTv);
        if (textView != null) {
            ViewExtKt.setOnThrottleClickListener$default(textView, 0L, it -> {
                // The popup is dismissed first, and then a template list page is opened on an
                // underlying page.
                dismissAllowingStateLoss();
                // Prefer opening the template list from the target's parent page, else from the target itself
                Fragment fragment = targetFragment;
                // This route is taken only when the target has a parent; if that parent is not a
                // BaseFragment, nothing starts here and control falls through to the target.
                if (fragment != null && fragment.getParentFragment() != null) {
                    Fragment target = targetFragment;
                    Unit started = null;
                    Fragment parentFragment = target != null ? target.getParentFragment() : null;
                    AbsFragmentationFragment parent = parentFragment instanceof BaseFragment ? (BaseFragment) parentFragment : null;
                    if (parent != null) {
                        parent.startFragment(SMSTemplateListFragment.Companion.newInstance());
                        started = Unit.INSTANCE;
                    }
                    if (started != null) {
                        return Unit.INSTANCE;
                    }
                }
                // Fallback route: the template list starts from the target itself, and with no
                // target nothing opens.
                AbsFragmentationFragment target = targetFragment;
                if (target != null) {
                    target.startFragment(SMSTemplateListFragment.Companion.newInstance());
                    Unit unit = Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }, 1, null);
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.smsSendTv);
        if (textView2 != null) {
            ViewExtKt.setOnThrottleClickListener$default(textView2, 0L, it -> {
                // Searches for any selected template, and returns at once if none is found, so a
                // click with nothing selected does nothing.
                ArrayList<SMSTemplateTemplateModel> list = templateList;
                boolean hasSelected = false;
                if (!(list instanceof Collection) || !list.isEmpty()) {
                    Iterator<SMSTemplateTemplateModel> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().isSelected()) {
                            hasSelected = true;
                            break;
                        }
                    }
                }
                if (!hasSelected) {
                    return Unit.INSTANCE;
                }
                // Takes the first selected template; with the single-selection rule in the adapter
                // there is at most one.
                SMSTemplateTemplateModel selected = null;
                Iterator<SMSTemplateTemplateModel> iterator = templateList.iterator();
                while (iterator.hasNext()) {
                    SMSTemplateTemplateModel item = iterator.next();
                    if (item.isSelected()) {
                        selected = item;
                        break;
                    }
                }
                String templateId;
                // A selected template without an id is sent with "".
                if (selected == null || (templateId = selected.getTemplateId()) == null) {
                    templateId = "";
                }
                // With no target page nothing is sent and the popup stays open.
                BaseFragment fragment = targetFragment;
                if (fragment != null) {
                    // The callback passes the success flag on to sendSuccessCallback and then
                    // dismisses, whether the send succeeded or failed.
                    SmsSendManager.Companion.send(fragment, orderId, templateId, false, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            Function1<? super Boolean, Unit> callback = sendSuccessCallback;
                            if (callback != null) {
                                callback.invoke(success);
                            }
                            dismissAllowingStateLoss();
                            return Unit.INSTANCE;
                        }
                    });
                }
                return Unit.INSTANCE;
            }, 1, null);
        }
    }

    /**
     * Sets up visibility and the initial button state, then configures the template list. The
     * list's adapter, spacing and selection handling all work on templateList.
     */
    private final void bindViews() {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.smsManageTv);
        if (textView != null) {
            UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
            // Only the MEMBER role hides the management entry; missing user info leaves it
            // visible.
            ViewExtKt.setHidden(textView, (userInfo != null ? userInfo.getRoleType() : null) == TeamRole.MEMBER);
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.smsSendTv);
        if (textView2 != null) {
            ArrayList<SMSTemplateTemplateModel> arrayList = this.templateList;
            boolean hasSelected = false;
            if (!(arrayList instanceof Collection) || !arrayList.isEmpty()) {
                Iterator<SMSTemplateTemplateModel> it = arrayList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (it.next().isSelected()) {
                            hasSelected = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // The initial enabled state is set here, from the selection at bind time, and updated
            // when a template is selected. The click handler checks the selection again on its own.
            textView2.setEnabled(hasSelected);
        }
        // Refresh and load-more are turned off because the whole list comes from the arguments,
        // not from paging.
        NXRecyclerView nXRecyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rv);
        if (nXRecyclerView != null) {
            nXRecyclerView.setCanRefresh(false);
        }
        NXRecyclerView nXRecyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.rv);
        if (nXRecyclerView2 != null) {
            nXRecyclerView2.setCanLoadMore(false);
        }
        NXRecyclerView nXRecyclerView3 = (RecyclerView) _$_findCachedViewById(ViewIds.rv);
        if (nXRecyclerView3 != null) {
            nXRecyclerView3.setEmptyLayoutId(R.layout.view_sms_template_empty);
        }
        NXRecyclerView nXRecyclerView4 = (RecyclerView) _$_findCachedViewById(ViewIds.rv);
        if (nXRecyclerView4 != null) {
            // The adapter reads templateList live, so later changes to the list show up after
            // notifyDataChanged.
            nXRecyclerView4.setViewAdapter(new ViewAdapter<SmsTemplateChoiceView>() {
                @Override
                public void bindView(SmsTemplateChoiceView smsTemplateChoiceView, int i) {
                    smsTemplateChoiceView.bindTemplate(SmsSendFragment.this.templateList.get(i));
                }

                @Override
                public SmsTemplateChoiceView createView(int i, ViewGroup viewGroup) {
                    Context context = viewGroup.getContext();
                    // Mask 6 is bits 2 and 4, so the choice view takes the default attribute set
                    // and style.
                    return new SmsTemplateChoiceView(context, null, 0, 6, null);
                }

                @Override
                public int getItemCount() {
                    return SmsSendFragment.this.templateList.size();
                }

                @Override
                public int getItemViewType(int i) {
                    return ViewAdapter.Defaults.getItemViewType(this, i);
                }

                @Override
                public int getSpanSize(int i, int i2) {
                    return ViewAdapter.Defaults.getSpanSize(this, i, i2);
                }

                // Marks only the item at position i as selected and refreshes the list
                @Override
                public void notifyItemRemoved(int i) {
                    // Example: with three templates and i = 1 the flags become false, true, false,
                    // and send is enabled because 0 ≤ 1 < 3; an out-of-range i clears every flag
                    // and disables send.
                    ViewAdapter.Defaults.notifyItemRemoved(this, i);
                    Iterator it2 = SmsSendFragment.this.templateList.iterator();
                    int i2 = 0;
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        int i3 = i2 + 1;
                        // Guards the running index against int overflow before it is used.
                        if (i2 < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        ((SMSTemplateTemplateModel) next).setSelected(i2 == i);
                        i2 = i3;
                    }
                    TextView sendTv = (TextView) SmsSendFragment.this._$_findCachedViewById(ViewIds.smsSendTv);
                    if (sendTv != null) {
                        sendTv.setEnabled(i >= 0 && i < SmsSendFragment.this.templateList.size());
                    }
                    NXRecyclerView nXRecyclerView5 = (RecyclerView) SmsSendFragment.this._$_findCachedViewById(ViewIds.rv);
                    if (nXRecyclerView5 != null) {
                        nXRecyclerView5.notifyDataChanged();
                    }
                }
            });
        }
        NXRecyclerView nXRecyclerView5 = (RecyclerView) _$_findCachedViewById(ViewIds.rv);
        if (nXRecyclerView5 != null) {
            nXRecyclerView5.addItemDecoration2(new androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect rect, View view, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.State state) {
                    super.getItemOffsets(rect, view, recyclerView, state);
                    // Each item gets a 25dp bottom gap and no other offset.
                    rect.set(0, 0, 0, ResourcesKt.dp2px(25.0f));
                }
            });
        }
    }

    /**
     * Empties the view cache; onDestroyView calls it so that views from a destroyed layout are not
     * returned later.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks up views under the fragment's root view and caches them by id. If the view does not
     * exist yet it returns null and caches nothing.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the base class places the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_sms_template_chooice, viewGroup, false);
        return inflate;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is set in onCreate so it is already in place when the dialog and its view are
        // built.
        setStyle(0, R.style.BottomDialog_Edit);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so that the next view starts with an empty cache.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        String argOrderId;
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // Missing arguments or a missing orderId fall back to "".
        if (arguments == null || (argOrderId = arguments.getString("orderId")) == null) {
            argOrderId = "";
        }
        this.orderId = argOrderId;
        SMSTemplateTemplateModel.Companion companion = SMSTemplateTemplateModel.Companion;
        Bundle arguments2 = getArguments();
        String dataListJson = arguments2 != null ? arguments2.getString("dataListJson") : null;
        if (dataListJson == null) {
            dataListJson = "";
        }
        // Missing JSON is passed as ""; a null parse result dismisses the popup, and the list then
        // stays as it was.
        ArrayList<SMSTemplateTemplateModel> parseTemplates = companion.parseTemplates(dataListJson);
        if (parseTemplates != null) {
            this.templateList.clear();
            this.templateList.addAll(parseTemplates);
        } else {
            dismissAllowingStateLoss();
        }
        // bindViews runs first so the send button's enabled state reflects the parsed selection
        // before any click handler is attached.
        bindViews();
        bindActions();
    }
}
