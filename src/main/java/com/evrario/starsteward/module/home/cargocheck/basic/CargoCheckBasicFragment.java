/*
 * Shows a checklist of cargo items and lets the user confirm that each item's counted number
 * matches its expected total. The companion's create puts a JSON string into the arguments and
 * stores a success callback on the instance. onViewCreated sets the title, then initTitleView
 * parses that JSON into the shared models list; if that fails, the page pops back. Each model
 * becomes one CargoCheckBasicView row in the skuLl container, and each row gets a
 * ModelReinsertCallback that edits the same list in place. Tapping ensureTv either redraws the
 * rows with error tips or closes the page and passes the list to the callback.
 */
package com.evrario.starsteward.module.home.cargocheck.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.toast.ToastManager;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.cargocheck.basic.view.CargoCheckBasicView;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallExpressInfoModel;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class CargoCheckBasicFragment extends BaseTitleFragment {
    /**
     * Entry point for building the fragment; callers go through create rather than the constructor
     * so the arguments and callback are both set.
     */
    public static final CargoCheckBasicFragmentCompanion companion = new CargoCheckBasicFragmentCompanion(null);
    /**
     * Null until initTitleView parses the arguments; ModelReinsertCallback removes and inserts
     * entries in this same list, so every redraw reflects those edits.
     */
    private ArrayList<SendCallCargoInfoModel> models;
    /**
     * Set only by create and not saved in the arguments, so onEnsureClick checks it for null
     * before calling it.
     */
    private Function1<? super ArrayList<SendCallCargoInfoModel>, Unit> onCheckSuccess;
    /**
     * Lazily created map from view id to the view found for it, emptied in onDestroyView.
     */
    private HashMap viewCache;

    public static final class CargoCheckBasicFragmentCompanion {
        private CargoCheckBasicFragmentCompanion() {
        }

        /**
         * Only the JSON string goes into the arguments under "skuListJson"; a null string is
         * accepted here and later makes initTitleView pop back.
         */
        public final CargoCheckBasicFragment create(String str, Function1<? super ArrayList<SendCallCargoInfoModel>, Unit> lVar) {
            Intrinsics.checkNotNullParameter(lVar, "successCallback");
            CargoCheckBasicFragment cargoCheckBasicFragment = new CargoCheckBasicFragment();
            Bundle bundle = new Bundle();
            bundle.putString("skuListJson", str);
            Unit vVar = Unit.INSTANCE;
            cargoCheckBasicFragment.setArguments(bundle);
            CargoCheckBasicFragment.setOnCheckSuccess(cargoCheckBasicFragment, lVar);
            return cargoCheckBasicFragment;
        }

        public CargoCheckBasicFragmentCompanion(DefaultConstructorMarker hVar) {
            this();
        }
    }

    /**
     * These static accessors let the nested listener and ModelReinsertCallback reach the private
     * list, callback and redraw method.
     */
    public static final ArrayList access$getModels$p(CargoCheckBasicFragment cargoCheckBasicFragment) {
        return cargoCheckBasicFragment.models;
    }

    public static final void setOnCheckSuccess(CargoCheckBasicFragment cargoCheckBasicFragment, Function1 lVar) {
        cargoCheckBasicFragment.onCheckSuccess = lVar;
    }

    public static final Function1 access$getOnCheckSuccess$p(CargoCheckBasicFragment cargoCheckBasicFragment) {
        return cargoCheckBasicFragment.onCheckSuccess;
    }

    public static final void access$refreshCargoList(CargoCheckBasicFragment cargoCheckBasicFragment) {
        cargoCheckBasicFragment.refreshCargoList();
    }

    /**
     * Wires the ensure button to the count check; if ensureTv is not in the layout, no handler is
     * set.
     */
    private final void initStatusBar() {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.ensureTv);
        if (textView != null) {
            final class EnsureClickListener extends Lambda implements Function1 {
                EnsureClickListener() {
                    super(1);
                }

                /**
                 * Runs two passes over the models: first it marks every row, then it looks for any
                 * marked row.
                 */
                public final void onEnsureClick(View view) {
                    Intrinsics.checkNotNullParameter(view, "it");
                    Iterable iterable = CargoCheckBasicFragment.access$getModels$p(CargoCheckBasicFragment.this);
                    if (iterable != null) {
                        Iterator it = iterable.iterator();
                        while (it.hasNext()) {
                            SendCallCargoInfoModel sendCallCargoInfoModel = (SendCallCargoInfoModel) it.next();
                            int num = sendCallCargoInfoModel.getNum();
                            Integer total = sendCallCargoInfoModel.getTotal();
                            // A row is flagged when its total is missing or differs from the
                            // counted number; for example num 3 with total 5 flags it, num 5 with
                            // total 5 clears it, and a null total always flags it.
                            sendCallCargoInfoModel.setShowErrorTip(total == null || num != total.intValue());
                        }
                    }
                    ArrayList access$getModels$p = CargoCheckBasicFragment.access$getModels$p(CargoCheckBasicFragment.this);
                    if (access$getModels$p != null) {
                        boolean z = false;
                        // An empty list finds no flagged row and falls through to the success
                        // path, as does a null list, which then hands null to the callback.
                        if (!(access$getModels$p instanceof Collection) || !access$getModels$p.isEmpty()) {
                            Iterator it2 = access$getModels$p.iterator();
                            while (true) {
                                if (it2.hasNext()) {
                                    if (((SendCallCargoInfoModel) it2.next()).isShowErrorTip()) {
                                        z = true;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        // At least one mismatch: the rows are rebuilt so their error tips show,
                        // and the page stays open without calling the callback.
                        if (z) {
                            CargoCheckBasicFragment.access$refreshCargoList(CargoCheckBasicFragment.this);
                            return;
                        }
                    }
                    // All counts match: the page closes first, then the callback receives the list
                    // as it stands, including any rows replaced through ModelReinsertCallback,
                    // then a success toast is shown.
                    CargoCheckBasicFragment.this.popBack();
                    Function1 access$getOnCheckSuccess$p = CargoCheckBasicFragment.access$getOnCheckSuccess$p(CargoCheckBasicFragment.this);
                    if (access$getOnCheckSuccess$p != null) {
                        access$getOnCheckSuccess$p.invoke(CargoCheckBasicFragment.access$getModels$p(CargoCheckBasicFragment.this));
                    }
                    ToastManager toastManager = ToastManager.INSTANCE;
                    String string = CargoCheckBasicFragment.this.getString(R.string.check_sku_success);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.check_sku_success)");
                    ToastManager.showSuccess$default(toastManager, string, 0, 2, null);
                }

                @Override
                public Object invoke(Object obj) {
                    onEnsureClick((View) obj);
                    return Unit.INSTANCE;
                }
            }
            // The handler is registered through the throttled click helper instead of a plain
            // listener.
            ViewExtKt.setOnThrottleClickListener(textView, 0L, new EnsureClickListener(), 1, null);
        }
    }

    /**
     * Reads "skuListJson" and parses it into the models; a missing bundle, missing key or a null
     * parse result all end in popBack.
     */
    private final void initTitleView() {
        ArrayList<SendCallCargoInfoModel> cargoList;
        String string;
        Bundle arguments = getArguments();
        if (!(arguments == null || (string = arguments.getString("skuListJson")) == null || (cargoList = SendCallExpressInfoModel.Companion.parseCargoInfoList(string)) == null)) {
            // The list must be set before the rows are drawn and before the ensure handler can
            // read it.
            this.models = cargoList;
            refreshCargoList();
            initStatusBar();
            return;
        }
        popBack();
    }

    /**
     * Rebuilds every row from scratch on each call, so flag changes made by onEnsureClick become
     * visible.
     */
    private final void refreshCargoList() {
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ViewIds.skuLl);
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        Iterable iterable = this.models;
        if (iterable != null) {
            int index = 0;
            for (Object obj : iterable) {
                // The index is counted by hand so each row knows its position; the negative check
                // below catches an int overflow of that counter.
                int nextIndex = index + 1;
                CargoCheckBasicView cargoCheckBasicView = null;
                // guards against an overflowed index
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                SendCallCargoInfoModel sendCallCargoInfoModel = (SendCallCargoInfoModel) obj;
                LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(ViewIds.skuLl);
                if (linearLayout2 != null) {
                    Context context = getContext();
                    if (context != null) {
                        Intrinsics.checkNotNullExpressionValue(context, "it");
                        cargoCheckBasicView = new CargoCheckBasicView(context, null, 0, 6, null);
                        Collection collection = this.models;
                        // The size is read from the field on each pass; for three models only
                        // index 2 gives isLast true.
                        int size = collection != null ? collection.size() : 0;
                        boolean isLast = index == size - 1;
                        // The callback captures this model and its index so a replacement lands
                        // back at the same position in the list.
                        cargoCheckBasicView.bind(sendCallCargoInfoModel, isLast, sendCallCargoInfoModel.isShowErrorTip(), new ModelReinsertCallback(sendCallCargoInfoModel, index, this));
                    }
                    linearLayout2.addView(cargoCheckBasicView);
                }
                index = nextIndex;
            }
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks up the cache first and falls back to findViewById on the fragment's root; it returns
     * null while the fragment has no view, and a null result is cached but looked up again on the
     * next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated with attachToRoot false so the returned view is not added to the container
        // here.
        View inflate = layoutInflater.inflate(R.layout.fragment_cargo_check_basic, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026_basic, container, false)");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        BaseTitleView baseTitleView = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        String string = getString(R.string.sku_check);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.sku_check)");
        baseTitleView.setTitle(string);
        initTitleView();
    }
}
