/*
 * Callback handed to each cargo row: when invoked with a model, it swaps that row's original model
 * in the fragment's shared list for the new one, keeping its position.
 */
package com.evrario.starsteward.module.home.cargocheck.basic;

import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.ArrayList;

final class ModelReinsertCallback extends Lambda implements Function1 {
    final SendCallCargoInfoModel cargoInfoModel;
    final int position;
    final CargoCheckBasicFragment fragment;

    ModelReinsertCallback(SendCallCargoInfoModel cargoInfoModel, int position, CargoCheckBasicFragment fragment) {
        super(1);
        this.cargoInfoModel = cargoInfoModel;
        this.position = position;
        this.fragment = fragment;
    }

    /**
     * Removes the original by equality, then inserts the new model at the stored position; with
     * [A, B, C] and position 1 for B, invoking with B2 gives [A, C] and then [A, B2, C]. The
     * position must not exceed the list's size after the removal, or add throws.
     */
    public final void reinsertModel(SendCallCargoInfoModel model) {
        ArrayList models = CargoCheckBasicFragment.access$getModels$p(fragment);
        if (models != null) {
            models.remove(cargoInfoModel);
        }
        ArrayList models2 = CargoCheckBasicFragment.access$getModels$p(fragment);
        if (models2 != null) {
            models2.add(position, model);
        }
    }

    @Override
    public Object invoke(Object value) {
        // The argument is cast, so it must be a SendCallCargoInfoModel or null.
        reinsertModel((SendCallCargoInfoModel)value);
        return Unit.INSTANCE;
    }
}
