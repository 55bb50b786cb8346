/*
 * Turns a task's tag list into a photo-requirement code by scanning it for the NEED_PHOTOS tag.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch;

import java.util.List;

import com.evrario.starsteward.module.home.tasklist.model.TaskTag;

public final class DispatchTaskUtils {

    // 3 when any tag is NEED_PHOTOS, otherwise 0
    public static final int resolveNeedPhotosCode(List<? extends TaskTag> tags) {
        int code = 0;
        if (tags != null) {
            for (TaskTag tag : tags) {
                if (tag == TaskTag.NEED_PHOTOS) {
                    code = 3;
                    // Stops at the first match, so duplicate NEED_PHOTOS tags still give 3. A null
                    // or empty list leaves the code at 0.
                    break;
                }
            }
        }
        return code;
    }

}
