/*
 * Base activity whose subclasses pass a layout id to the constructor, which the parent UI class
 * reads back through getLayoutId. onCreate makes the status bar translucent with light-style
 * icons. The lifecycle callbacks log the concrete class name. Views can be fetched through a
 * per-activity cache keyed by id.
 */
package com.evrario.starsteward.support.base.page;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.evrario.lib.base.ui.BaseUIActivity;
import com.evrario.lib.base.ui.style.StatusStyle;
import com.evrario.starsteward.support.util.DeviceInfo;
import com.melvozo.lib_base_common.logging.Logger;

import java.util.HashMap;

import app.ext.StatusBarExtKt;

@SuppressLint("Registered")
public class BaseActivity extends BaseUIActivity {

    /**
     * Set only in the constructor and fixed for the life of the activity.
     */
    private final int layoutId;

    private HashMap viewCache15;

    /**
     * Looks up the view once and stores it under the boxed id. A null result is stored too, but
     * get then returns null again, so a missing id is searched for on every call.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache15 == null) {
            this.viewCache15 = new HashMap();
        }

        View view;
        if ((view = (View)this.viewCache15.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache15.put(id, view);
        }

        return view;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public StatusStyle getNavigationState() {
        return StatusStyle.EmptyStyle.INSTANCE;
    }

    /**
     * Returns 380 when DeviceInfo.isBarGun() is true, and null otherwise.
     */
    @Override
    public Float getFontScale() {
        return DeviceInfo.isBarGun() ?  380F : null;
    }

    /**
     * You should call this constructor when extend this.
     *
     */
    public BaseActivity(int layoutId) throws Exception {
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarExtKt.setTranslucent$default(StatusBarExtKt.wrapActivity(this), 0, 1, null); //透明statusbar
        StatusBarExtKt.setStatusBarLight(StatusBarExtKt.wrapActivity(this)); //黑色icon
        Logger.e(getClass() + "：onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e(getClass() + "：onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.e(getClass() + "：onPause");
    }


    @Override
    protected void onResume() {
        super.onResume();
        Logger.e(getClass() + "：onResume");
    }
}
