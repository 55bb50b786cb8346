/*
 * Header view for pull-to-refresh that inflates its own layout and spins the refresh icon while
 * loading. start attaches a rotating animation to the icon and clear removes it. Replacing the
 * icon through setImageView changes which view later start and clear calls act on.
 */
package com.evrario.lib.nxdesignx.recyclerview.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrario.lib.nxdesignx.recyclerview.R;

public class RefreshHeaderView extends RelativeLayout implements LoadingIndicator {
    private ImageView imageView;

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this layout, so the icon lookup on the next line finds the child.
        View.inflate(context, R.layout.lib_rv_refresh_header, this);
        imageView = findViewById(R.id.lib_rv_refreshing_icon);
    }

    @Override
    public void clear() {
        imageView.clearAnimation();
    }

    public final ImageView getImageView() {
        return imageView;
    }

    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void start() {
        // The animation resource is reloaded on each start, giving every call a fresh animation
        // instance.
        imageView.startAnimation(AnimationUtils.loadAnimation(
                getContext(), R.anim.lib_rv_anim_rotating
        ));
    }
}
