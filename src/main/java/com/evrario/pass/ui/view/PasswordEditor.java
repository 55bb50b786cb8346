/*
 * Wraps a QuickDelEditView together with an eye button that switches the field between masked and
 * plain text. init inflates the layout, takes the hint from the hintText attribute or a default
 * string, turns off the clear icon, fills two lookup maps and wires the toggle. The toggle
 * compares the field's transformation method with the shared PasswordTransformationMethod
 * instance, swaps the method and icon, and moves the cursor to the end. The getters return the
 * inner field or its text.
 */
package com.evrario.pass.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrario.pass.ui.DrawableResources;
import com.evrario.pass.ui.LayoutIds;
import com.evrario.pass.ui.StringIds;
import com.evrario.pass.ui.StyleableIds;
import com.evrario.pass.ui.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class PasswordEditor extends FrameLayout {
    private HashMap _$_findViewCache;
    /**
     * Maps each of the two transformation methods to the other one.
     */
    private HashMap<TransformationMethod, TransformationMethod> availTypeMap;
    /**
     * Maps each transformation method to an eye icon resource.
     */
    private HashMap<TransformationMethod, Integer> btnResMap;

    private final void setupVisibilityToggle() {
        EditText editText = (QuickDelEditView) findCachedView(ViewIds.editPasswordEt);
        Intrinsics.checkNotNullExpressionValue(editText, "editPasswordEt");
        // The field starts masked, which matches the first branch of the toggle below.
        editText.setTransformationMethod((TransformationMethod) PasswordTransformationMethod.getInstance());
        ((ImageView) findCachedView(ViewIds.btnSwitchVisible)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText editor = (QuickDelEditView) findCachedView(ViewIds.editPasswordEt);
                Intrinsics.checkNotNullExpressionValue(editor, "editPasswordEt");
                // getInstance returns one shared instance, so this tells masked from plain. Any
                // other method, including null or one a caller set, falls into the else branch and
                // makes the field masked.
                if (Intrinsics.areEqual(PasswordTransformationMethod.getInstance(), editor.getTransformationMethod())) {
                    editor.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ((ImageView) findCachedView(ViewIds.btnSwitchVisible))
                            .setImageResource(DrawableResources.lib_pass_icon_input_invisible);
                } else {
                    editor.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ((ImageView) findCachedView(ViewIds.btnSwitchVisible))
                            .setImageResource(DrawableResources.lib_pass_icon_input_visible);
                    Editable current = editor.getText();
                    editor.setSelection(current != null ? current.length() : 0);
                }
                // 切换显示方式后把光标移到末尾
                Editable text = editor.getText();
                editor.setSelection(text != null ? text.length() : 0);
            }
        });
    }

    private final void init(Context context, AttributeSet attrs) {
        // Inflating comes first because every lookup below needs the child views.
        inflate(context, LayoutIds.lib_pass_custom_password_editor, this);
        // With null attrs the typed array holds no values, so the hint falls back to the default
        // string.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.PasswordEditor);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026styleable.PasswordEditor)");
        EditText editText = (QuickDelEditView) findCachedView(ViewIds.editPasswordEt);
        Intrinsics.checkNotNullExpressionValue(editText, "editPasswordEt");
        CharSequence hintText = typedArray.getText(StyleableIds.PasswordEditor_hintText);
        editText.setHint(hintText == null ? context.getString(StringIds.please_input_password) : hintText);
        // The typed array must not be read after recycle.
        typedArray.recycle();
        ((QuickDelEditView) findCachedView(ViewIds.editPasswordEt)).setQuickDelEnable(false);
        this.initTypeMaps();
        this.setupVisibilityToggle();
    }

    /**
     * Fills availTypeMap with HideReturns to Password and Password to HideReturns, and fills
     * btnResMap with HideReturns to the visible icon and Password to the invisible icon. The keys
     * are the shared singletons, so lookups with getInstance hit.
     */
    private void initTypeMaps() {
        this.availTypeMap = new HashMap();
        Map map = this.availTypeMap;
        if (map == null) {
            Intrinsics.throwUninitializedPropertyAccessException("availTypeMap");
            throw null;
        }

        HideReturnsTransformationMethod hideReturns = HideReturnsTransformationMethod.getInstance();
        Intrinsics.checkNotNullExpressionValue(hideReturns, "HideReturnsTransformationMethod.getInstance()");
        PasswordTransformationMethod password = PasswordTransformationMethod.getInstance();
        Intrinsics.checkNotNullExpressionValue(password, "PasswordTransformationMethod.getInstance()");
        map.put(hideReturns, (TransformationMethod) password);
        map = this.availTypeMap;
        if (map == null) {
            Intrinsics.throwUninitializedPropertyAccessException("availTypeMap");
            throw null;
        }

        password = PasswordTransformationMethod.getInstance();
        Intrinsics.checkNotNullExpressionValue(password, "PasswordTransformationMethod.getInstance()");
        hideReturns = HideReturnsTransformationMethod.getInstance();
        Intrinsics.checkNotNullExpressionValue(hideReturns, "HideReturnsTransformationMethod.getInstance()");
        map.put(password, (TransformationMethod) hideReturns);
        this.btnResMap = new HashMap();
        map = this.btnResMap;
        if (map == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnResMap");
            throw null;
        }

        hideReturns = HideReturnsTransformationMethod.getInstance();
        Intrinsics.checkNotNullExpressionValue(hideReturns, "HideReturnsTransformationMethod.getInstance()");
        map.put(hideReturns, DrawableResources.lib_pass_icon_input_visible);
        map = this.btnResMap;
        if (map == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnResMap");
            throw null;
        }

        password = PasswordTransformationMethod.getInstance();
        Intrinsics.checkNotNullExpressionValue(password, "PasswordTransformationMethod.getInstance()");
        map.put(password, DrawableResources.lib_pass_icon_input_invisible);
    }

    /**
     * A null result is stored as null and searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) this._$_findViewCache = new HashMap();


        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    public final EditText getEditText() {
        QuickDelEditView editor = (QuickDelEditView) findCachedView(ViewIds.editPasswordEt);
        Intrinsics.checkNotNullExpressionValue(editor, "editPasswordEt");
        // Returns the inner QuickDelEditView typed as EditText; it throws if the id is missing
        // from the layout.
        return (EditText) editor;
    }

    /**
     * Never returns null. The fallback is a new empty Editable that is not attached to the field,
     * so edits to it never reach the field.
     */
    public final Editable getEditableText() {
        EditText editText = (QuickDelEditView) findCachedView(ViewIds.editPasswordEt);
        Editable result;
        if (editText != null) {
            Editable editable = editText.getEditableText();
            if (editable != null) {
                result = editable;
                return result;
            }
        }

        Editable empty = Editable.Factory.getInstance().newEditable("");
        Intrinsics.checkNotNullExpressionValue(empty, "Editable.Factory.getInstance().newEditable(\"\")");
        result = empty;
        return result;
    }

    public final QuickDelEditView getEditor() {
        QuickDelEditView editor = (QuickDelEditView) findCachedView(ViewIds.editPasswordEt);
        Intrinsics.checkNotNullExpressionValue(editor, "editPasswordEt");
        return editor;
    }

    public PasswordEditor(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // A null attribute set gives the default hint.
        this.init(context, (AttributeSet) null);
    }

    public PasswordEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.init(context, attrs);
    }
}
