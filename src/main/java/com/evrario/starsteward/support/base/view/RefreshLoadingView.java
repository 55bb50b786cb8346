/*
 * Spinning icon for a refreshing list, driven through the LoadingIndicator start and clear calls.
 * The constructor inflates view_nx_recyclerview_loading into this layout and keeps its icon view.
 * start loads the rotating animation and runs it on that icon, and clear removes it again.
 */
package com.evrario.starsteward.support.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrario.lib.nxdesignx.recyclerview.refresh.LoadingIndicator;
import com.evrario.starsteward.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 刷新开始图标
 */
public final class RefreshLoadingView extends RelativeLayout implements LoadingIndicator {

    public RefreshLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_nx_recyclerview_loading, this);
        View findViewById = this.findViewById(R.id.lib_rv_refreshing_icon);
        // The cast requires the lib_rv_refreshing_icon view in that layout to be an ImageView;
        // otherwise construction throws ClassCastException.
        this.imageView = (ImageView) findViewById;
    }

    @Override
    public void clear() {
        imageView.clearAnimation();
    }

    @Override
    public void start() {
        // A new Animation is loaded on every call, so each start replaces whatever animation the
        // icon was running.
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.lib_rv_anim_rotating);
        imageView.startAnimation(animation);
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    /**
     * start and clear act on whichever ImageView was set last, which need not be the one inflated
     * here.
     */
    public final void setImageView(@NotNull ImageView imageView) {
        this.imageView = imageView;
    }

    @NotNull
    private ImageView imageView;

    public /* synthetic */ RefreshLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of i replaces attrs with null and bit 4 replaces defStyleAttr with 0, so a mask of
        // 6 calls this(context, null, 0).
        this(context, (i & 2) != 0 ? null : attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }
}
