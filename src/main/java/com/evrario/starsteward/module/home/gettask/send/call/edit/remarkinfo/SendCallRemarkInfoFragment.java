/*
 * Shows a bottom pop-up with a remark text and a picture, passed in as the "remark" and "pic"
 * string arguments by Companion.newInstance. onViewCreated reads them back and treats null as
 * empty. It shows the remark only when it is non-empty, marks the image invisible when the URL is
 * empty and loads it otherwise, then sizes the image view from that invisible state. The close
 * icon dismisses the pop-up. Every view lookup goes through a per-instance cache keyed by view id,
 * which onDestroyView clears.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.remarkinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.support.base.page.BaseBtmPopFragment;
import com.evrario.starsteward.util.ContextUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;

import app.image.ImageLoader;
import app.resources.ResourcesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class SendCallRemarkInfoFragment extends BaseBtmPopFragment {
    public static final Companion companion = new Companion(null);

    /**
     * Maps Integer view ids to views found under getView(); it is created lazily on the first
     * lookup.
     */
    private HashMap cachedViews;
    private String remarkText = "";
    private String picUrl = "";

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id, or searches the current root view and caches the result.
     * Before the view exists or after it is gone, getView() is null, so null is returned and
     * nothing is cached.
     */
    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.cachedViews.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_remark_info, viewGroup, false);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps the next view hierarchy from receiving views
        // cached from the old one.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // One fallback string serves both arguments: it is the remark default and is then
        // overwritten by pic if present. For example, remark null and pic "a.png" give remarkText
        // "" and picUrl "a.png".
        String fallback = "";
        String remark = arguments != null ? arguments.getString("remark") : null;
        if (remark == null) {
            remark = fallback;
        }
        this.remarkText = remark;
        Bundle arguments2 = getArguments();
        String pic = arguments2 != null ? arguments2.getString("pic") : null;
        if (pic != null) {
            fallback = pic;
        }
        this.picUrl = fallback;
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.remarkTv);
        if (textView != null) {
            ViewKt.setVisible(textView, remarkText.length() > 0);
        }
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.picIv);
        if (imageView != null) {
            ViewExtKt.setInvisible(imageView, picUrl.length() == 0);
        }
        // shouldLoadPic ends up equal to hasPic, so the image is fetched only for a non-empty URL.
        boolean shouldLoadPic = true;
        boolean hasRemark = remarkText.length() > 0;
        if (hasRemark) {
            TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.remarkTv);
            if (textView2 != null) {
                textView2.setText(remarkText);
            }
        }
        boolean hasPic = picUrl.length() > 0;
        if (!hasPic) {
            shouldLoadPic = false;
        }
        if (shouldLoadPic) {
            ImageLoader imageLoader = ImageLoader.instance;
            ImageView imageView2 = (ImageView) _$_findCachedViewById(ViewIds.picIv);
            ImageLoader.load(imageView2, picUrl, 5.0f);
        }
        ImageView imageView3 = (ImageView) _$_findCachedViewById(ViewIds.picIv);
        ImageView imageView4 = (ImageView) _$_findCachedViewById(ViewIds.picIv);
        // Without a picture only a small placeholder height is kept; otherwise the image is as high as the screen is wide
        int picHeight = 0;
        // Reads the invisibility set earlier from an empty picUrl, so that step must stay before
        // this one. An empty URL gives a height of 110 dp converted to pixels; any other URL gives
        // the screen width in pixels.
        if (ViewExtKt.isInvisible(imageView4)) {
            picHeight = ResourcesKt.dp2px(110.0f);
        } else {
            Context requireContext = requireContext();
            picHeight = ContextUtilsKt.getScreenWidth(requireContext);
        }
        ViewExtKt.setHeight(imageView3, picHeight);
        ((ImageView) _$_findCachedViewById(ViewIds.closeIv)).setOnClickListener(clicked -> dismiss());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Either argument may be null; onViewCreated turns null into an empty string, which hides
         * the matching view.
         */
        public final SendCallRemarkInfoFragment newInstance(String remark, String pic) {
            SendCallRemarkInfoFragment sendCallRemarkInfoFragment = new SendCallRemarkInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("remark", remark);
            bundle.putString("pic", pic);
            sendCallRemarkInfoFragment.setArguments(bundle);
            return sendCallRemarkInfoFragment;
        }
    }
}
