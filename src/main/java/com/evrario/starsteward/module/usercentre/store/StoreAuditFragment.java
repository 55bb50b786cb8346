/*
 * Shows a store's approval state on a titled page. A store model passed in the arguments as JSON
 * marks the store as rejected; without one the page shows it as under review. onViewCreated sets
 * up the title bar, reads the arguments into storeModel and storeModelJson, fills the status views
 * from storeModel, and then wires the back and confirm clicks, so the argument step has to come
 * first. Views are looked up through a per-fragment id-to-view cache that onDestroyView empties.
 * The companion builds instances and stores the JSON under the same argument key that is read
 * back.
 */
package com.evrario.starsteward.module.usercentre.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.usercentre.store.model.StoreInfoModel;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.HashMap;

public final class StoreAuditFragment extends BaseTitleFragment {
    public static final Companion Companion = new Companion(null);

    /**
     * Non-null only when the argument JSON parsed to a model. Its presence selects the rejected
     * layout and the edit action on confirm.
     */
    private StoreInfoModel storeModel;
    /**
     * Raw argument JSON, kept even when parsing yields null, and forwarded unchanged to
     * StoreManagerFragment.
     */
    private String storeModelJson;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approval_status, container, false);
        // Throws if inflate returned null. The third argument false keeps the view unattached to
        // container here.
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…status, container, false)");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache drops views of the destroyed hierarchy, so a later view is looked up
        // fresh instead of through stale references.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        getTitleView().setTitle(getString(R.string.store_manage));
        getTitleView().setBackgroundRes(R.color.color_f8f8f8);
        getStatusBarView().setBackgroundResource(R.color.color_f8f8f8);
        // Must run before updateStatusBarVisibility and initStatusBar, because both branch on the
        // storeModel filled here.
        initTitleView();
        updateStatusBarVisibility();
        initStatusBar();
    }

    // Reads the rejected store model, if any, from the fragment arguments.
    private final void initTitleView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String json = arguments.getString("storeModelJson");
            if (json != null) {
                this.storeModelJson = json;
                // If fromJson returns null, storeModel stays null and the page falls back to the
                // under-review display.
                StoreInfoModel storeInfoModel = StoreInfoModel.Companion.fromJson(json);
                if (storeInfoModel != null) {
                    this.storeModel = storeInfoModel;
                }
            }
        }
    }

    private final void initStatusBar() {
        // Back action for the title's left button. It returns Unit because it serves as a Kotlin
        // no-argument function.
        final class BackClickAction extends Lambda implements kotlin.jvm.functions.Function0 {
            BackClickAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                popChildFragment();
                return Unit.INSTANCE;
            }
        }
        getTitleView().setLeftClickListener(new BackClickAction());
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.confirmTv);
        if (textView != null) {
            // When a rejected model exists, confirm opens StoreManagerFragment with the saved
            // JSON; otherwise it just closes this page.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (StoreAuditFragment.this.storeModel != null) {
                        StoreAuditFragment storeAuditFragment = StoreAuditFragment.this;
                        storeAuditFragment.startChildFragment(StoreManagerFragment.Companion.newInstance(storeAuditFragment.storeModelJson));
                    } else {
                        StoreAuditFragment.this.popChildFragment();
                    }
                }
            });
        }
    }

    private final void updateStatusBarVisibility() {
        // Rejected state: failure icon and text, the reject reason, and a visible confirm button
        // relabelled for resubmission.
        if (this.storeModel != null) {
            ImageView statusIcon = (ImageView) _$_findCachedViewById(ViewIds.approvalStatusIv);
            if (statusIcon != null) {
                statusIcon.setBackgroundResource(R.drawable.bg_approval_failed);
            }
            TextView statusText = (TextView) _$_findCachedViewById(ViewIds.approvalStatusTv);
            if (statusText != null) {
                statusText.setText(getString(R.string.store_audit_failed));
            }
            TextView statusDesc = (TextView) _$_findCachedViewById(ViewIds.approvalStatusDescTv);
            if (statusDesc != null) {
                StoreInfoModel storeInfoModel = this.storeModel;
                String rejectReason;
                // Falls back to an empty description when the model or its reject reason is null.
                String reason = "";
                if (storeInfoModel != null && (rejectReason = storeInfoModel.getReject_reason()) != null) {
                    reason = rejectReason;
                }
                statusDesc.setText(reason);
            }
            TextView confirmText = (TextView) _$_findCachedViewById(ViewIds.confirmTv);
            if (confirmText != null) {
                confirmText.setText(getString(R.string.modify_and_resubmit));
            }
            // Same view as confirmText, served from the cache on this second lookup.
            TextView confirmButton = (TextView) _$_findCachedViewById(ViewIds.confirmTv);
            if (confirmButton != null) {
                ViewExtKt.visible(confirmButton);
                return;
            }
            return;
        }
        // Under-review state: review icon, text and description, with the confirm button hidden.
        ImageView statusIcon = (ImageView) _$_findCachedViewById(ViewIds.approvalStatusIv);
        if (statusIcon != null) {
            statusIcon.setBackgroundResource(R.drawable.bg_approval_under_review);
        }
        TextView statusText = (TextView) _$_findCachedViewById(ViewIds.approvalStatusTv);
        if (statusText != null) {
            statusText.setText(getString(R.string.approval_under_review));
        }
        TextView statusDesc = (TextView) _$_findCachedViewById(ViewIds.approvalStatusDescTv);
        if (statusDesc != null) {
            statusDesc.setText(getString(R.string.approval_under_review_desc));
        }
        TextView confirmButton = (TextView) _$_findCachedViewById(ViewIds.confirmTv);
        if (confirmButton != null) {
            ViewExtKt.gone(confirmButton);
        }
    }

    /**
     * Maps view ids to found views. It is created lazily on the first lookup and emptied when the
     * view is destroyed.
     */
    private HashMap _$_cachedViews;


    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for id, or finds it under getView() and caches it. While there is no
     * root view it returns null without caching. A null find result is stored, but because it
     * reads back as null it is searched again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_cachedViews == null) {
            this._$_cachedViews = new HashMap();
        }
        View view = (View) this._$_cachedViews.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this._$_cachedViews.put(Integer.valueOf(id), view);
        }
        return view;
    }


    // The static form Kotlin callers use (StoreManagerFragment: StoreAuditFragment.newInstance()).
    public static StoreAuditFragment newInstance() {
        return Companion.newInstance$default(Companion, null, 1, null);
    }

    public static final class Companion {

        /**
         * Stores the JSON under the key that initTitleView reads. A null argument makes getString
         * return null there, and initTitleView then skips parsing.
         */
        public final StoreAuditFragment newInstance(String storeModelJson) {
            StoreAuditFragment storeAuditFragment = new StoreAuditFragment();
            Bundle bundle = new Bundle();
            bundle.putString("storeModelJson", storeModelJson);
            Unit unit = Unit.INSTANCE;
            storeAuditFragment.setArguments(bundle);
            return storeAuditFragment;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Bit 1 of mask means the caller omitted storeModelJson, which is then replaced by an
         * empty string. For example, newInstance() passes mask 1 and so builds the fragment with
         * "".
         */
        public static StoreAuditFragment newInstance$default(Companion companion, String storeModelJson, int mask, Object unused) {
            if ((mask & 1) != 0) {
                storeModelJson = "";
            }
            return companion.newInstance(storeModelJson);
        }
    }
}
