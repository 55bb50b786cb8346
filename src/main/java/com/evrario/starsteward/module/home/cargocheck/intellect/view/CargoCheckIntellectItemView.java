/*
 * Shows one SN entry as an editable code field with delete, camera and done icons, and writes the
 * user's edits back into the SnModel. bind fills the widgets from the model and wires the delete
 * and camera clicks. It then registers a fresh SnTextWatcher, which copies each text change into
 * the model and reports it to modelChangeCallback. Watchers pile up on the EditText across binds,
 * so currentSnWatcher marks the single one allowed to act. Views are found through findCachedView,
 * which caches findViewById results by id.
 */
package com.evrario.starsteward.module.home.cargocheck.intellect.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.RecyclerView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SnModel;
import com.evrario.starsteward.util.EditTextUtils;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class CargoCheckIntellectItemView extends ConstraintLayout {
    private HashMap viewCache;
    // Only the watcher from the latest bind acts on text changes.
    private SnTextWatcher currentSnWatcher;

    public CargoCheckIntellectItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflates the row's children before anything looks them up; the RecyclerView params make
        // the row span the full width.
        View.inflate(context, R.layout.view_cargo_check_intelligent_item, this);
        // Full width and content height, given as RecyclerView params.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    // Default-argument constructor: set bits in defaultsMask replace the matching arguments with defaults.
    public CargoCheckIntellectItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Cached findViewById. A missing id stores null, which reads as a miss, so the lookup repeats
     * on every call for that id.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * currentSnWatcher is cleared first, so watchers from earlier binds ignore the setText below.
     * The new watcher is added only at the end, after the field already holds the model's code, so
     * loading a row reports no change.
     */
    public final void bind(SnModel snModel, Function1<? super SnModel, Unit> modelChangeCallback, Function1<? super String, Unit> picCallback) {
        this.currentSnWatcher = null;
        EditText editText = (EditText) findCachedView(ViewIds.snEt);
        if (editText != null) {
            String str = "";
            // A null model or null code shows an empty field.
            String typedCode = snModel != null ? snModel.getTypedCode() : null;
            if (typedCode != null) {
                str = typedCode;
            }
            editText.setText(str);
        }
        ImageView imageView = (ImageView) findCachedView(ViewIds.deleteIv);
        if (imageView != null) {
            // The delete icon is visible only for a non-empty code; an empty or null code makes it
            // GONE.
            CharSequence typedCode2 = snModel != null ? snModel.getTypedCode() : null;
            boolean z = true;
            if (!(typedCode2 == null || typedCode2.length() == 0)) {
                z = false;
            }
            ViewKt.setVisible(imageView, !z);
        }
        EditText editText2 = (EditText) findCachedView(ViewIds.snEt);
        if (editText2 != null) {
            // The field's selected state mirrors showErrorTip; the watcher resets it to false on
            // the first edit.
            editText2.setSelected(snModel != null && snModel.isShowErrorTip());
        }
        ImageView imageView2 = (ImageView) findCachedView(ViewIds.doneIv);
        if (imageView2 != null) {
            // The done icon shows only when the model is marked done by photo; otherwise it is
            // GONE.
            ViewKt.setVisible(imageView2, snModel != null && snModel.isDoneByPhoto());
        }
        ImageView imageView3 = (ImageView) findCachedView(ViewIds.deleteIv);
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Editable text;
                    EditText editText = (EditText) CargoCheckIntellectItemView.this.findCachedView(ViewIds.snEt);
                    if (editText != null && (text = editText.getText()) != null) {
                        text.clear();
                    }
                }
            });
        }
        ImageView imageView4 = (ImageView) findCachedView(ViewIds.cameraIv);
        if (imageView4 != null) {
            // Camera clicks go through CameraClickListener, built with this row's model and the
            // caller's picture callback.
            ViewExtKt.setOnThrottleClickListener(imageView4, 0L, new CameraClickListener(picCallback, snModel), 1, (Object) null);
        }
        EditText editText3 = (EditText) findCachedView(ViewIds.snEt);
        if (editText3 != null) {
            // A new watcher per bind, tied to this bind's model and callback. Storing it in
            // currentSnWatcher silences every earlier watcher.
            SnTextWatcher snTextWatcher = new SnTextWatcher(snModel, modelChangeCallback);
            this.currentSnWatcher = snTextWatcher;
            EditTextUtils.addTextChangedListener(editText3, snTextWatcher);
        }
    }

    // Copies the typed SN into the model, clears the error state and refreshes the delete button.
    private final class SnTextWatcher extends Lambda implements Function4 {
        private final SnModel snModel;
        private final Function1<? super SnModel, Unit> modelChangeCallback;

        SnTextWatcher(SnModel snModel, Function1<? super SnModel, Unit> modelChangeCallback) {
            super(4);
            this.snModel = snModel;
            this.modelChangeCallback = modelChangeCallback;
        }

        /**
         * Generic Function4 entry point: unboxes start, before and count, delegates, and returns
         * Unit.
         */
        @Override
        public Object invoke(Object text, Object start, Object before, Object count) {
            invoke((CharSequence) text, ((Number) start).intValue(), ((Number) before).intValue(),
                    ((Number) count).intValue());
            return Unit.INSTANCE;
        }

        /**
         * Steps run in a fixed order: clear the error flag, copy the field's current text into
         * typedCode, unselect the field, toggle the delete icon, then call modelChangeCallback.
         * This order means the callback sees the updated model. The code is reread from the
         * EditText rather than taken from the text argument.
         */
        public final void invoke(CharSequence text, int start, int before, int count) {
            // Watchers from earlier binds stay registered on the EditText but return here without
            // acting.
            if (currentSnWatcher != this) {
                return;
            }
            if (snModel != null) {
                snModel.setShowErrorTip(false);
            }
            if (snModel != null) {
                EditText snEditText = (EditText) findCachedView(ViewIds.snEt);
                snModel.setTypedCode(String.valueOf(snEditText != null ? snEditText.getText() : null));
            }
            EditText snEditText = (EditText) findCachedView(ViewIds.snEt);
            if (snEditText != null) {
                snEditText.setSelected(false);
            }
            ImageView deleteView = (ImageView) findCachedView(ViewIds.deleteIv);
            if (deleteView != null) {
                CharSequence currentText = null;
                EditText currentEditText = (EditText) findCachedView(ViewIds.snEt);
                if (currentEditText != null) {
                    currentText = currentEditText.getText();
                }
                // For example, clearing the field to "" hides the delete icon, and typing one
                // character shows it again.
                ViewKt.setVisible(deleteView, !(currentText == null || currentText.length() == 0));
            }
            if (modelChangeCallback != null) {
                modelChangeCallback.invoke(snModel);
            }
        }
    }
}
