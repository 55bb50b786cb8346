/*
 * Hosts the pass screens inside this activity. start() launches it with a PASS_TYPE extra, and
 * onCreate picks a flow and a matching result callback from that extra and hands both to
 * PassUiManager. For any type but 1002, a success saves the session cookies, starts message
 * polling and opens the main screen. For type 1002, a success shows a toast and posts event 1002
 * so the session is cleared. A cancel in either case only closes the screen.
 */
package com.evrario.starsteward.support.pass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.event.EventManager;
import app.toast.ToastManager;

import com.evrario.pass.ui.PassFlow;
import com.evrario.pass.ui.PassUiManager;
import com.evrario.pass.ui.PassResult;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.core.message.Msg;
import com.evrario.starsteward.util.ContextUtilsKt;
import com.evrario.starsteward.module.home.message.MessagePushManager;
import com.evrario.starsteward.support.base.page.BaseActivity;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SFPassActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Lazily created map from view id to the view found for it, used only by findCachedView.
     */
    private HashMap _$_findViewCache;

    public SFPassActivity() throws Exception {
        super(R.layout.activity_login);
    }

    /**
     * Result handler for pass type 1002. Cancel skips straight to finish(), while any result other
     * than cancel or success returns early and leaves the activity open.
     */
    private final void modifyPasswordResultCallback(PassResult passResult) {
        if (!Intrinsics.areEqual(passResult, PassResult.CancelResult.INSTANCE)) {
            if (!Intrinsics.areEqual(passResult, PassResult.SuccessResult.INSTANCE)) {
                return;
            }
            ToastManager instance = ToastManager.instance;
            String string = getString(R.string.change_password_successful);
            ToastManager.showWarning$default(instance, string, 0, 2, null);
            // Event 1002 makes UserInfoManager clear the current session
            EventManager.instance.postEvent(new Msg(1002, null, 2, null));
        }
        // Reached on cancel and on success.
        finish();
    }

    /**
     * Result handler for every pass type except 1002; cancel and results other than success behave
     * as in modifyPasswordResultCallback.
     */
    private final void resultCallback(PassResult passResult) {
        if (!Intrinsics.areEqual(passResult, PassResult.CancelResult.INSTANCE)) {
            if (!Intrinsics.areEqual(passResult, PassResult.SuccessResult.INSTANCE)) {
                return;
            }
            // Copies the pass session tokens into stored cookies before the main screen opens;
            // setCookies writes nothing when no stoken is present.
            UserInfoManager.instance.setCookies();
            MessagePushManager.INSTANCE.startPolling();
            // MainActivity is named rather than referenced: this screen is reached from the app's core
            // (UserInfoManager), and a class reference would make the core's build wait on every screen
            // MainActivity opens. Same intent as MainActivity.Companion.start.
            startActivity(new Intent().setClassName(this, "com.evrario.starsteward.MainActivity"));
        }
        finish();
    }

    @Override
    public View findCachedView(int i2) {
        // The map is created on the first lookup. A null from findViewById is stored too, but
        // since get then returns null, the next call searches again.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i2);
        this._$_findViewCache.put(Integer.valueOf(i2), findViewById);
        return findViewById;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing extra falls back to 1001, which takes the non-1002 branch below.
        int intExtra = getIntent().getIntExtra("PASS_TYPE", 1001);
        View findCachedView = findCachedView(ViewIds.topView);
        ViewGroup.LayoutParams layoutParams = findCachedView.getLayoutParams();
        // Sizes the top view to the status bar height; the modified params are set back on the
        // view so the new height is applied to the layout.
        layoutParams.height = ContextUtilsKt.getStatusBarHeight((Context) this);
        View findCachedView2 = findCachedView(ViewIds.topView);
        findCachedView2.setLayoutParams(layoutParams);
        PassUiManager passUiManager;
        PassFlow passFlow;
        Function1<PassResult, Unit> callback;
        // 1002 opens the modify-password flow, anything else the login flow
        if (intExtra != 1002) {
            passUiManager = PassUiManager.instance;
            passFlow = new PassFlow.CallbackFlow();
            // Function reference bound to this activity as receiver, so the flow's result reaches
            // resultCallback; the Object-typed invoke casts the argument and returns Unit.
            final class ResultCallbackReference extends FunctionReferenceImpl implements Function1 {
                ResultCallbackReference(SFPassActivity activity) {
                    super(1, activity, SFPassActivity.class, "resultCallback",
                            "resultCallback(Lcom/evrario/pass/ui/PassResult;)V", 0);
                }

                public final void invoke(PassResult p1) {
                    ((SFPassActivity) receiver).resultCallback(p1);
                }

                @Override
                public Object invoke(Object p1) {
                    invoke((PassResult) p1);
                    return Unit.INSTANCE;
                }
            }
            callback = new ResultCallbackReference(this);
        } else {
            passUiManager = PassUiManager.instance;
            passFlow = PassFlow.LoginFlow.INSTANCE;
            // Same pattern as above, bound to modifyPasswordResultCallback.
            final class ModifyPasswordResultCallbackReference extends FunctionReferenceImpl implements Function1 {
                ModifyPasswordResultCallbackReference(SFPassActivity activity) {
                    super(1, activity, SFPassActivity.class, "modifyPasswordResultCallback",
                            "modifyPasswordResultCallback(Lcom/evrario/pass/ui/PassResult;)V", 0);
                }

                public final void invoke(PassResult p1) {
                    ((SFPassActivity) receiver).modifyPasswordResultCallback(p1);
                }

                @Override
                public Object invoke(Object p1) {
                    invoke((PassResult) p1);
                    return Unit.INSTANCE;
                }
            }
            callback = new ModifyPasswordResultCallbackReference(this);
        }
        // Started only after the callback is chosen; the flow renders into the flContent container
        // of activity_login.
        passUiManager.startFlow(passFlow, this, callback, R.id.flContent);
    }

    @Override
    public boolean onKeyDown(int i2, KeyEvent keyEvent) {
        // The back key is swallowed while the pass navigation is showing. Every other key, and
        // the back key with no navigation showing, goes to the base class.
        if (i2 != KeyEvent.KEYCODE_BACK || !PassUiManager.instance.isNavigationShowing()) {
            return super.onKeyDown(i2, keyEvent);
        }
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Opens this screen with the given pass type. Android needs FLAG_ACTIVITY_NEW_TASK to
         * start an activity from a context that is not an Activity, such as the application
         * context UserInfoManager passes.
         */
        public final void start(Context context, int passType) {
            Intent intent = new Intent(context, SFPassActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("PASS_TYPE", passType);
            context.startActivity(intent);
        }
    }
}
