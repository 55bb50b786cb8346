/*
 * Handles a tap on the clear icon by emptying the edit field's text and then hiding that icon;
 * both views are captured at construction and never replaced.
 */
package com.evrario.starsteward.support.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evrario.starsteward.util.ViewExtKt;

final class ClearClickListener implements View.OnClickListener {
    final EditText val$numEt;
    final ImageView val$clearIv;

    ClearClickListener(EditText editText, ImageView imageView) {
        this.val$numEt = editText;
        this.val$clearIv = imageView;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = val$numEt;
        editText.getText().clear();
        ViewExtKt.gone(val$clearIv);
    }
}
