/*
 * Per-row text-change callback that copies an edited SnModel into the entry at the same index of
 * the cargo model currently bound to a CargoCheckIntellectView.
 */
package com.evrario.starsteward.module.home.cargocheck.intellect.view;

import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SnModel;
import com.evrario.starsteward.support.base.page.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class ModelUpdateCallback extends Lambda implements Function1 {
    /**
     * Position in snList. It must still be in range when the callback runs, since ArrayList.get
     * throws otherwise.
     */
    final int $index;
    final CargoCheckIntellectView intellectView;

    ModelUpdateCallback(SnModel snModel, int index, CargoCheckIntellectView cargoCheckIntellectView, BaseFragment baseFragment, SendCallCargoInfoModel sendCallCargoInfoModel, Function1 callback) {
        super(1);
        this.$index = index;
        this.intellectView = cargoCheckIntellectView;
    }

    /**
     * Copies typedCode ("" when null) and then showErrorTip (false when the argument is null) onto
     * snList[$index]. It does nothing when no model or list is bound. Each write rereads the bound
     * model, so both go to the model current at that moment.
     */
    public final void onModelChanged(SnModel snModel) {
        SendCallCargoInfoModel cargoModel = CargoCheckIntellectView.modelOf(this.intellectView);
        if (cargoModel != null) {
            ArrayList snList = cargoModel.getSnList();
            if (snList != null) {
                SnModel snModel2 = (SnModel) snList.get(this.$index);
                if (snModel2 != null) {
                    String str = "";
                    String typedCode = snModel != null ? snModel.getTypedCode() : null;
                    if (typedCode != null) {
                        str = typedCode;
                    }
                    snModel2.setTypedCode(str);
                }
            }
        }
        SendCallCargoInfoModel cargoModel2 = CargoCheckIntellectView.modelOf(this.intellectView);
        if (cargoModel2 != null) {
            ArrayList snList2 = cargoModel2.getSnList();
            if (snList2 != null) {
                SnModel snModel3 = (SnModel) snList2.get(this.$index);
                if (snModel3 != null) {
                    snModel3.setShowErrorTip(snModel != null && snModel.isShowErrorTip());
                }
            }
        }
    }

    /**
     * Generic Function1 entry point: casts the argument to SnModel, delegates, and returns Unit.
     */
    @Override
    public Object invoke(Object obj) {
        onModelChanged((SnModel) obj);
        return Unit.INSTANCE;
    }
}
