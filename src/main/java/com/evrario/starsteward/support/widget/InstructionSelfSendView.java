/*
 * Runs a two-image, full-screen guide that is shown until the user has tapped through it once.
 * showInstructions reads a stored boolean flag under prefKey. If the flag is set, it tells the
 * listener TRUE, makes the view visible, loads the first image and counts taps on the image in
 * step. The second tap hides the view, tells the listener FALSE and stores false, so later calls
 * skip straight to hiding. The static access$ methods let the anonymous tap listener read and
 * change the private fields and image loading.
 */
package com.evrario.starsteward.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.SharedPrefsKt;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class InstructionSelfSendView extends ConstraintLayout {
    private HashMap _$_findViewCache;
    /**
     * Counts which image is showing: it starts at 1, and each tap on the image adds one.
     */
    private int step;
    /**
     * The preference key for the flag that decides whether the guide still has to be shown.
     */
    private final String prefKey;

    public InstructionSelfSendView(Context context) {
        // Mask 6 defaults both the attribute set (to null) and the style (to 0); mask 4 below
        // defaults only the style.
        this(context, null, 0, 6, null);
    }

    public InstructionSelfSendView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public InstructionSelfSendView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.step = 1;
        this.prefKey = "NEED_SHOW_SELF_SEND_INSTRUCTIONS";
        View.inflate(context, R.layout.view_instruction, this);
        // The guide covers its parent.
        setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
    }

    public InstructionSelfSendView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public static final int access$getStep$p(InstructionSelfSendView instructionSelfSendView) {
        return instructionSelfSendView.step;
    }

    public static final void access$setStep$p(InstructionSelfSendView instructionSelfSendView, int step) {
        instructionSelfSendView.step = step;
    }

    public static final String access$getPrefKey$p(InstructionSelfSendView instructionSelfSendView) {
        return instructionSelfSendView.prefKey;
    }

    public static final void access$showImageRes(InstructionSelfSendView instructionSelfSendView, int resId) {
        instructionSelfSendView.loadImage(resId);
    }

    private final void loadImage(int resId) {
        // Glide loads the drawable resource id into instructionIv, which is looked up through the
        // id cache.
        Glide.with(this).load(Integer.valueOf(resId)).into((ImageView) _$_findCachedViewById(ViewIds.instructionIv));
    }

    /**
     * The same lazy id-to-view cache as in the other widgets. A null result is stored too, but it
     * reads back as a miss.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public final void showInstructions(final Function1<? super Boolean, Unit> showListener) {
        // SharedPrefsKt is called with true as the second argument, so a flag that has never been
        // stored takes the showing path.
        if (SharedPrefsKt.getBoolean(this.prefKey, true)) {
            showListener.invoke(Boolean.TRUE);
            ViewExtKt.visible(this);
            loadImage(R.drawable.bg_instruct_self_one);
            ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.instructionIv);
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Tap trace: the first tap turns step 1 into 2 and loads the second image.
                        // The second tap turns step 2 into 3 and ends the guide. Any later tap
                        // raises step past 3 and matches neither case.
                        InstructionSelfSendView.access$setStep$p(InstructionSelfSendView.this, InstructionSelfSendView.access$getStep$p(InstructionSelfSendView.this) + 1);
                        int currentStep = InstructionSelfSendView.access$getStep$p(InstructionSelfSendView.this);
                        if (currentStep == 2) {
                            InstructionSelfSendView.access$showImageRes(InstructionSelfSendView.this, R.drawable.bg_instruct_self_two);
                        } else if (currentStep == 3) {
                            showListener.invoke(Boolean.FALSE);
                            ViewExtKt.gone(InstructionSelfSendView.this);
                            // Storing false here is what sends every later showInstructions call
                            // to the skip path at the end.
                            SharedPrefsKt.putBoolean(InstructionSelfSendView.access$getPrefKey$p(InstructionSelfSendView.this), false);
                        }
                    }
                });
                return;
            }
            return;
        }
        // When the guide is skipped, the listener still receives FALSE and the view is set to
        // gone.
        showListener.invoke(Boolean.FALSE);
        ViewExtKt.gone(this);
    }
}
