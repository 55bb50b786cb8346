/*
 * Bottom pop-up that lets the user choose between PayMethod.SendPay and PayMethod.ToPay and hands
 * the choice back to its parent fragment. The current choice lives in the LiveData of
 * PayMethodViewModel. onAttach seeds it from the navigation argument, the observer added in
 * onViewCreated mirrors it into the selected state of both options, and the option clicks
 * overwrite it. Save passes a non-null choice to a parent that implements PayMethodListener and
 * then dismisses, while close only dismisses. Each click is also reported to
 * UatuViewTrackingManager.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.paymethod;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavArgsLazy;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod;
import com.evrario.starsteward.support.base.page.BaseBtmPopFragment;
import com.evrario.uatu2.tracking.UatuViewTrackingManager;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;
import app.toast.ToastManager;

public final class PayMethodFragment extends BaseBtmPopFragment {
    public static final Factory factory = new Factory(null);
    private HashMap _$_findViewCache;
    /**
     * Resolved on the first getArgs call. ArgumentsProvider throws if no arguments were set, and
     * PayMethodFragmentArgs.fromBundle throws if the payMethod key is absent.
     */
    private final NavArgsLazy argsLazy = new NavArgsLazy(Reflection.getOrCreateKotlinClass(PayMethodFragmentArgs.class), new ArgumentsProvider(this));
    private final Lazy viewModelLazy;

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final PayMethodFragment newInstance(PayMethod payMethod) {
            PayMethodFragment payMethodFragment = new PayMethodFragment();
            // toBundle always writes the payMethod key, so even newInstance(null) gives arguments
            // that fromBundle accepts, and the pop-up starts with nothing selected.
            payMethodFragment.setArguments(new PayMethodFragmentArgs(payMethod).toBundle());
            return payMethodFragment;
        }
    }

    public interface PayMethodListener {
        void onPayMethodSelected(PayMethod payMethod);
    }

    public static final class PayMethodViewModel extends ViewModel {
        /**
         * Holds the current choice, which stays null until an option is clicked or the argument
         * supplies one.
         */
        private final MutableLiveData<PayMethod> payMethod = new MutableLiveData<>();

        public final MutableLiveData<PayMethod> getPayMethod() {
            return this.payMethod;
        }
    }

    public PayMethodFragment() {
        OwnerProducer ownerProducer = new OwnerProducer(this);
        // The owner producer hands back this fragment, so the view model comes from the fragment's
        // own store. It is created on the first getViewModel call, which needs the fragment to be
        // attached.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PayMethodViewModel.class), new ViewModelStoreProducer(ownerProducer), null);
    }

    private final PayMethodFragmentArgs getArgs() {
        return (PayMethodFragmentArgs) this.argsLazy.getValue();
    }

    private final PayMethodViewModel getViewModel() {
        return (PayMethodViewModel) this.viewModelLazy.getValue();
    }

    private final void bindClickListeners() {
        ((TextView) _$_findCachedViewById(ViewIds.sendPayTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getViewModel().getPayMethod().setValue(PayMethod.SendPay);
                UatuViewTrackingManager.INSTANCE.trackViewOnClick(view);
            }
        });
        ((TextView) _$_findCachedViewById(ViewIds.receiverPayTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                getViewModel().getPayMethod().setValue(PayMethod.ToPay);
                UatuViewTrackingManager.INSTANCE.trackViewOnClick(view);
            }
        });
        ((TextView) _$_findCachedViewById(ViewIds.saveTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With no choice the toast is shown and the pop-up stays open. Otherwise the
                // choice reaches the parent only when it implements PayMethodListener, and the
                // pop-up is dismissed either way.
                PayMethod value = getViewModel().getPayMethod().getValue();
                if (value == null) {
                    ToastManager.show$default(ToastManager.INSTANCE, "\u8bf7\u9009\u62e9\u4ed8\u6b3e\u65b9\u5f0f", 0, 2, null);
                } else {
                    Fragment parentFragment = getParentFragment();
                    PayMethodListener listener = parentFragment instanceof PayMethodListener ? (PayMethodListener) parentFragment : null;
                    if (listener != null) {
                        listener.onPayMethodSelected(value);
                    }
                    dismiss();
                }
                UatuViewTrackingManager.INSTANCE.trackViewOnClick(view);
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.closeIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
                UatuViewTrackingManager.INSTANCE.trackViewOnClick(view);
            }
        });
    }

    private final void applyInitialArgs() {
        // Runs on every attach, so a non-null argument replaces whatever the view model held. A
        // null argument leaves the current value alone.
        PayMethod payMethod = getArgs().getPayMethod();
        if (payMethod != null) {
            getViewModel().getPayMethod().setValue(payMethod);
        }
    }

    private final void observeSelection() {
        // Observing with the view lifecycle removes the observer when the view is destroyed.
        // LiveData also hands its current value to the new observer once it starts, so the
        // argument value set in onAttach shows without any click.
        getViewModel().getPayMethod().observe(getViewLifecycleOwner(), new Observer<PayMethod>() {
            @Override
            public final void onChanged(PayMethod payMethod) {
                TextView sendPayView = (TextView) _$_findCachedViewById(ViewIds.sendPayTv);
                sendPayView.setSelected(payMethod == PayMethod.SendPay);
                TextView receiverPayView = (TextView) _$_findCachedViewById(ViewIds.receiverPayTv);
                receiverPayView.setSelected(payMethod == PayMethod.ToPay);
            }
        });
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Unlike the view versions, this searches the fragment's current view and returns null without
     * caching when there is none. Callers that cast and dereference the result must therefore run
     * between view creation and onDestroyView.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, so the inflated layout is returned without being added to
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_pay_method, viewGroup, false);
        return inflate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        applyInitialArgs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps a recreated view from receiving children of the destroyed
        // hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Both steps look up child views, so they must run here, after the view exists.
        observeSelection();
        bindClickListeners();
    }
}
