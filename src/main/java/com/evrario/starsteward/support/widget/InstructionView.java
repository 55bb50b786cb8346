/*
 * Shows a full-screen overlay that walks the user through two separate tap-through image guides,
 * each guarded by its own shared-preference flag that defaults to true. Each guide loads its first
 * image with Glide and puts a click listener on the image view. Each tap raises that guide's step
 * counter and swaps the image. The final tap hides the overlay and stores false, so later calls
 * only hide it. The counters are fields that never reset, so calling a guide again on the same
 * instance continues from the stored step.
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
import com.evrario.starsteward.module.usercentre.team.model.TeamRole;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class InstructionView extends ConstraintLayout {
    /**
     * Starts at 1 because the first image is already showing when the listener is set; the first
     * tap moves it to 2. stepTwo works the same way for the send guide.
     */
    private int stepOne = 1;
    private int stepTwo = 1;
    private final String showInstructionKey = "NEED_SHOW_INSTRUCTION";
    private final String showSendInstructionKey = "NEED_SHOW_SEND_INSTRUCTION";
    /**
     * Map from view id to the view found for it, created lazily by findCachedView.
     */
    private HashMap viewCache;

    /**
     * All guide images go into the single instructionIv view; each call replaces the image shown.
     */
    private void loadImage(int resId) {
        Glide.with(this).load(resId).into((ImageView) this.findCachedView(ViewIds.instructionIv));
    }

    public InstructionView(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs defaults to null and defStyleAttr to 0.
        this(context, null, 0, 6, null);
    }

    public InstructionView(Context context, AttributeSet attrs) {
        // Mask 4 keeps the given attrs and defaults only defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }


    public InstructionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_instruction, this);
        // The overlay covers its parent.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    // Default-argument constructor: bits 2 and 4 of mask select the defaults for attrs and defStyleAttr
    public InstructionView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public void showFirstGuide() {
        // A missing key reads as true, so the guide is shown on the first call ever made.
        boolean needShow = SharedPrefsKt.getBoolean(this.showInstructionKey, true);
        if(needShow){

            ViewExtKt.visible(this);
            loadImage(R.drawable.bg_instruct_one);
            ImageView imageView = (ImageView)this.findCachedView(ViewIds.instructionIv);
            if (imageView != null) {
                // Each call sets a new listener in place of any earlier one, but stepOne is
                // shared, so the step count carries over between calls.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        ++stepOne;
                        int step = stepOne;
                        // Trace: the first tap gives 2 (image two), then 3 (image three), then 4
                        // (the role-dependent image four), then 5 (hide and store false). Taps
                        // past 5 match no case and do nothing.
                        switch(step){
                            case 2:
                                loadImage(R.drawable.bg_instruct_two);
                                break;
                            case 3:
                                loadImage(R.drawable.bg_instruct_three);
                                break;
                            case 4:
                                UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                                // With no user info the role is null, which is not MEMBER, so the
                                // general bg_instruct_four image is used.
                                int imageRes = (userInfo != null ? userInfo.getRoleType() : null) == TeamRole.MEMBER ? R.drawable.bg_instruct_four_team_member : R.drawable.bg_instruct_four;
                                loadImage(imageRes);
                                break;
                            case 5:
                                // Last page: hide the guide and do not show it again
                                ViewExtKt.gone(InstructionView.this);
                                SharedPrefsKt.putBoolean(InstructionView.this.showInstructionKey, false);
                                break;
                        }

                    }
                });
            }
        }else {
            // The flag is already false, so the overlay is hidden without loading any image.
            ViewExtKt.gone(InstructionView.this);
        }
    }

    public void showSendGuide() {
        // This uses a separate key from the first guide, so each guide is shown or skipped on its
        // own.
        boolean needShow = SharedPrefsKt.getBoolean(this.showSendInstructionKey, true);
        if(needShow){
            ViewExtKt.visible(this);
            loadImage(R.drawable.bg_instruct_five);
            ImageView imageView = (ImageView)this.findCachedView(ViewIds.instructionIv);
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // The send guide has two images: the first tap gives 2 (the image chosen
                        // by outsourcing status), and the second gives 3 (hide and store false).
                        ++stepTwo;

                        int step = stepTwo;
                        switch(step){
                            case 2:
                                UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                                // Null user info falls through to the regular bg_instruct_six
                                // image.
                                int imageRes = userInfo != null && userInfo.isOutSource() ? R.drawable.bg_instruct_six_wb : R.drawable.bg_instruct_six;
                                loadImage(imageRes);
                                break;
                            case 3:
                                ViewExtKt.gone(InstructionView.this);
                                SharedPrefsKt.putBoolean(InstructionView.this.showSendInstructionKey, false);
                                break;
                        }


                    }
                });
            }
        }else {
            ViewExtKt.gone(InstructionView.this);
        }

    }

    /**
     * Looks up an id once and keeps the result. A null result is stored, but get then returns
     * null, so a missing id is searched again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
