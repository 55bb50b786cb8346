/*
 * Starts the store-centre network requests from a fragment: saving and loading store info, loading
 * district codes and loading the streets of a district. Each method checks that the fragment and
 * callback are non-null, shows the fragment's loading dialog, and then runs a task through the
 * client NetManager gives for that fragment. It passes a callback object from this package, which
 * dismisses the dialog and turns the task result into a call to the caller's function or an error
 * toast.
 */
package com.evrario.starsteward.module.usercentre.store.loader;

import network.client.NetManager;

import com.evrario.starsteward.module.identity.basicinfo.model.DistrictCodeModel;
import com.evrario.starsteward.module.identity.basicinfo.model.StreetListModel;
import com.evrario.starsteward.module.identity.basicinfo.task.DistrictCodeTask;
import com.evrario.starsteward.module.identity.basicinfo.task.StreetTask;
import com.evrario.starsteward.module.usercentre.store.model.StoreInfoModel;
import com.evrario.starsteward.module.usercentre.store.task.StoreInfoSaveTask;
import com.evrario.starsteward.module.usercentre.store.task.StoreInfoTask;
import com.evrario.starsteward.support.base.page.BaseFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class StoreDataLoader {
    /**
     * Single shared instance; the private constructor allows no other.
     */
    public static final StoreDataLoader INSTANCE = new StoreDataLoader();

    private StoreDataLoader() {
    }

    /**
     * 上传门店信息
     * @param fragment fragment
     * @param storeInfo requestInfo
     * @param callback callback
     */
    public final void saveStoreInfo(BaseFragment fragment, StoreInfoModel storeInfo, kotlin.jvm.functions.Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // The dialog is shown before execute so that the dismissal in StoreInfoSaveCallback comes
        // after it. storeInfo is not checked and may be null.
        fragment.showLoadingDialog();
        NetManager.instance.getClient(fragment).execute(new StoreInfoSaveTask.RequestParam(storeInfo),StoreInfoSaveTask.class,new StoreInfoSaveCallback(fragment, callback));
    }

    /**
     * 获取门店信息
     * @param fragment fragment
     * @param callback callback
     */
    public final void loadStoreInfo(BaseFragment fragment, kotlin.jvm.functions.Function2<? super Boolean, ? super StoreInfoModel, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        fragment.showLoadingDialog();
        // Mask 1 makes the RequestParam constructor ignore the null and build a new
        // StoreInfoRequestModel, so the body is always that default-constructed model.
        NetManager.instance.getClient(fragment).execute(new StoreInfoTask.RequestParam(null, 1, null),StoreInfoTask.class,new StoreInfoCallback(fragment,callback));
    }

    /**
     * 获取行政区划数据
     * @param fragment fragment
     * @param districtCode districtCode
     * @param callback callback
     */
    public final void loadDistrictCodes(BaseFragment fragment, String districtCode, Function1<? super DistrictCodeModel, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        fragment.showLoadingDialog();
        // districtCode is passed through unchecked; DistrictCodeCallback delivers the resulting
        // model, or null when there is no response.
        NetManager.instance.getClient(fragment).execute(new DistrictCodeTask.RequestParam(districtCode),DistrictCodeTask.class,new DistrictCodeCallback(fragment,callback));
    }

    /**
     * 根据行政区划获取街道
     * @param fragment fragment
     * @param districtCode districtCode
     * @param callback callback
     */
    public final void loadStreets(BaseFragment fragment, String districtCode, Function1<? super StreetListModel, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        fragment.showLoadingDialog();
        // On success StreetCallback always passes a non-empty list: a missing or empty street list
        // is replaced with a single unknown-street entry.
        NetManager.instance.getClient(fragment).execute(new StreetTask.RequestParam(districtCode),StreetTask.class,new StreetCallback(fragment,callback));
    }

}
