/*
 * Shows the detail of a task-forecast message. Once the view exists, it sets the title, shows a
 * loading dialog and sends MessagePredictDetailTask with the message_id and obj_id that
 * Companion.newInstance put into the arguments Bundle. When the request succeeds with data, the
 * callback reveals the content layout and tip text and fills five text views from the
 * MessagePredictModel. When it fails, it toasts the error and hides both. Views are fetched
 * through _$_findViewCache, which is filled lazily and cleared in onDestroyView, so views from a
 * destroyed layout are not reused.
 */
package com.evrario.starsteward.module.home.message.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.toast.ToastManager;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.home.message.model.MessagePredictModel;
import com.evrario.starsteward.module.home.message.task.MessagePredictDetailTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.util.TimeUtil;

import network.client.NetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class MessagePredictDetailFragment extends BaseTitleFragment {
    public static final Companion companion = new Companion(null);
    /**
     * Maps a view id to the view found under getView(); it stays null until the first lookup. A
     * cached null value is not honoured, because a null hit falls through to findViewById again.
     */
    private HashMap _$_findViewCache;

    @SuppressLint("SetTextI18n")
    private final void showPredictInfo(MessagePredictModel messagePredictModel) {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.timeTv);
        if (textView != null) {
            String string = getString(R.string.handover_time);
            StringBuilder sb = new StringBuilder();
            sb.append(string);
            sb.append(' ');
            TimeUtil timeUtil = TimeUtil.INSTANCE;
            Long deliverTime = messagePredictModel.getDeliverTime();
            // A missing deliver time is passed as 0L instead of being skipped, so the label always
            // gets a formatted time after it.
            sb.append(timeUtil.formatTimeWith("yyyy.MM.dd  HH:mm", deliverTime != null ? deliverTime.longValue() : 0L));
            textView.setText(sb.toString());
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.countTv);
        if (textView2 != null) {
            // The quantity follows the predict label and a space, and the unit string comes right
            // after it; for example, qty 12 gives label + " 12" + unit.
            textView2.setText(getString(R.string.predict) + ' ' + messagePredictModel.getQty() + getString(R.string.case_unit));
        }
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.weightTv);
        if (textView3 != null) {
            textView3.setText(messagePredictModel.getWeight() + "kg");
        }
        TextView textView4 = (TextView) _$_findCachedViewById(ViewIds.netDotTv);
        if (textView4 != null) {
            // String.valueOf turns a null department name into the text "null" rather than
            // throwing.
            textView4.setText(String.valueOf(messagePredictModel.getDeptName()));
        }
        TextView textView5 = (TextView) _$_findCachedViewById(ViewIds.gridNumberTv);
        if (textView5 != null) {
            // The label and the bin code are joined by one character given by its code point.
            textView5.setText(getString(R.string.grid_number) + (char) 65306 + messagePredictModel.getBinCode());
        }
    }

    /**
     * Called from onViewCreated: it sets the page title, then hands off to initTitleView, which
     * starts the request.
     */
    private final void initStatusBar() {
        BaseTitleView titleView = getTitleView();
        String string = getString(R.string.task_predict_detail);
        titleView.setTitle(string);
        initTitleView();
    }

    private final void initTitleView() {
        // The dialog is shown before the request so that the dismiss at the start of the callback
        // always has a matching show.
        showLoadingDialog();
        Bundle arguments = getArguments();
        // With no arguments the id stays null and is sent as null; with arguments but no
        // message_id key, Bundle.getLong returns 0.
        Long messageId = arguments != null ? Long.valueOf(arguments.getLong("message_id")) : null;
        Bundle arguments2 = getArguments();
        String string = arguments2 != null ? arguments2.getString("obj_id") : null;
        // obj_id falls back to an empty string, so this request never carries a null obj_id.
        if (string == null) {
            string = "";
        }
        // The client is obtained for this fragment. The callback gets the finished task and
        // returns Unit, as Kotlin's Function1 requires.
        NetManager.instance.getClient(this).execute(new MessagePredictDetailTask.RequestParam(messageId, string), MessagePredictDetailTask.class, new Function1<MessagePredictDetailTask, Unit>() {
            @Override
            public Unit invoke(MessagePredictDetailTask task) {
                MessagePredictModel model = null;
                // The dialog is dismissed first on every outcome. Mask 1 tells the $default bridge
                // to use the default for its boolean parameter instead of the false passed here.
                BaseFragment.dismissLoadingDialog$default(MessagePredictDetailFragment.this, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(task);
                // A success with no response or null data leaves both views in their current state
                // and shows no message.
                if (result instanceof TaskResult.Success) {
                    ApiResponse<MessagePredictModel> response = task.getResponse();
                    if (response != null) {
                        model = response.getData();
                    }
                    if (model != null) {
                        // Content and tip are made visible before showPredictInfo fills the text,
                        // so both appear in the same callback pass.
                        ConstraintLayout contentCl = (ConstraintLayout) _$_findCachedViewById(ViewIds.contentCl);
                        ViewExtKt.visible(contentCl);
                        TextView tipTv = (TextView) _$_findCachedViewById(ViewIds.tipTv);
                        ViewExtKt.visible(tipTv);
                        showPredictInfo(model);
                    }
                } else if (result instanceof TaskResult.Failure) {
                    // Mask 2 selects the default for the second parameter, so the 0 passed as the
                    // duration is ignored.
                    ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                    // Both the content layout and the tip are hidden, so no earlier or empty
                    // detail stays on screen after a failure.
                    ConstraintLayout contentCl = (ConstraintLayout) _$_findCachedViewById(ViewIds.contentCl);
                    ViewExtKt.gone(contentCl);
                    TextView tipTv = (TextView) _$_findCachedViewById(ViewIds.tipTv);
                    ViewExtKt.gone(tipTv);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for id, or else finds it under the current root and caches it;
     * returns null when the fragment has no view.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View foundView = rootView.findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), foundView);
        return foundView;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false; the view is returned instead of being added to
        // viewGroup here.
        View view = layoutInflater.inflate(R.layout.fragment_predict_detail, viewGroup, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references to the destroyed views, so the next view is looked
        // up fresh.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // initStatusBar needs the title view and starts the request whose callback looks up views,
        // so it runs once the view has been created.
        initStatusBar();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the two keys that initTitleView reads back; the key strings must match there.
         */
        public final MessagePredictDetailFragment newInstance(long messageId, String objId) {
            MessagePredictDetailFragment messagePredictDetailFragment = new MessagePredictDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("message_id", messageId);
            bundle.putString("obj_id", objId);
            messagePredictDetailFragment.setArguments(bundle);
            return messagePredictDetailFragment;
        }

        /**
         * Kotlin marker constructor used to build the static companion field; the marker argument
         * is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
