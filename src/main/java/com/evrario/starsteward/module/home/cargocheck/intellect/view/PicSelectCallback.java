/*
 * Handles a row's camera click by opening CargoCheckPicFragment for the item. Through the nested
 * PicUploadCallback, it writes the returned picture URL into the matching SN entry and reports the
 * changed cargo model. The goods name comes from the model captured at bind. The writes go to
 * whatever model the CargoCheckIntellectView holds when the result arrives.
 */
package com.evrario.starsteward.module.home.cargocheck.intellect.view;

import com.evrario.starsteward.module.home.cargocheck.intellect.CargoCheckPicFragment;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SnModel;
import com.evrario.starsteward.support.base.page.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class PicSelectCallback extends Lambda implements Function1 {
    final SendCallCargoInfoModel $cargoModel;
    /**
     * Receives the whole bound cargo model after a picture result.
     */
    final Function1 $callback;
    final BaseFragment $fragment;
    final int $index;
    final CargoCheckIntellectView intellectView;

    PicSelectCallback(SnModel snModel, int index, CargoCheckIntellectView cargoCheckIntellectView, BaseFragment baseFragment, SendCallCargoInfoModel sendCallCargoInfoModel, Function1 callback) {
        super(1);
        this.$index = index;
        this.intellectView = cargoCheckIntellectView;
        this.$fragment = baseFragment;
        this.$cargoModel = sendCallCargoInfoModel;
        this.$callback = callback;
    }

    /**
     * str is the row's current picUrl from CameraClickListener. The page opens with that URL and
     * the goods name, each "" when null, and replaces the current fragment through $fragment.
     */
    public final void invoke(String str) {
        String name = this.$cargoModel.getName();
        this.$fragment.replaceFragment(CargoCheckPicFragment.Companion.newInstance(name != null ? name : "", str != null ? str : "", new PicUploadCallback()));
    }

    @Override
    public Object invoke(Object obj) {
        invoke((String) obj);
        return Unit.INSTANCE;
    }

    // Stores the picture taken for this SN, marks it done and reports the changed model.
    final class PicUploadCallback extends Lambda implements Function1 {
        PicUploadCallback() {
            super(1);
        }

        /**
         * Updates snList[$index] in three steps, each rereading the bound model: store the URL,
         * mark the entry done by photo, clear its error tip. For example, result "x.jpg" for index
         * 1 sets picUrl "x.jpg", doneByPhoto true and showErrorTip false on the second entry.
         * $index must still be in range when this runs.
         */
        public final void invoke(String str) {
            SendCallCargoInfoModel cargoModel = CargoCheckIntellectView.modelOf(PicSelectCallback.this.intellectView);
            if (cargoModel != null) {
                ArrayList snList = cargoModel.getSnList();
                if (snList != null) {
                    SnModel snModel = (SnModel) snList.get(PicSelectCallback.this.$index);
                    if (snModel != null) {
                        snModel.setPicUrl(str);
                    }
                }
            }
            SendCallCargoInfoModel cargoModel2 = CargoCheckIntellectView.modelOf(PicSelectCallback.this.intellectView);
            if (cargoModel2 != null) {
                ArrayList snList2 = cargoModel2.getSnList();
                if (snList2 != null) {
                    SnModel snModel2 = (SnModel) snList2.get(PicSelectCallback.this.$index);
                    if (snModel2 != null) {
                        snModel2.setDoneByPhoto(true);
                    }
                }
            }
            SendCallCargoInfoModel cargoModel3 = CargoCheckIntellectView.modelOf(PicSelectCallback.this.intellectView);
            if (cargoModel3 != null) {
                ArrayList snList3 = cargoModel3.getSnList();
                if (snList3 != null) {
                    SnModel snModel3 = (SnModel) snList3.get(PicSelectCallback.this.$index);
                    if (snModel3 != null) {
                        snModel3.setShowErrorTip(false);
                    }
                }
            }
            PicSelectCallback picSelectCallback = PicSelectCallback.this;
            // Passes the whole bound cargo model on, not just the changed entry.
            picSelectCallback.$callback.invoke(CargoCheckIntellectView.modelOf(picSelectCallback.intellectView));
        }

        /**
         * Generic Function1 entry point: casts the argument to String, delegates, and returns
         * Unit.
         */
        @Override
        public Object invoke(Object obj) {
            invoke((String) obj);
            return Unit.INSTANCE;
        }
    }
}
