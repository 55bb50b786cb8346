package com.evrario.starsteward.module.home.tasklist.task;

import com.evrario.starsteward.support.network.model.BaseRequestModel;

/**
 * It has no fields of its own, so the request carries only this path.
 */
public final class DispatchFilterCountTask$RequestParam extends BaseRequestModel {
    @Override
    public String getPath() {
        return "/app/delivery/ordercount";
    }
}
