/*
 * Full-screen popup that lists albums and reports the user's pick through a callback when it
 * closes. populateAlbums builds one row for each non-empty album from a map of album to images. A
 * row click stores that album and its list in two fields and then dismisses the popup. The dismiss
 * listener set in the constructor passes those fields to onAlbumSelected, so the callback gets
 * nulls when the popup closes without a row click.
 */
package com.evrario.lib.nxdesignx.imguploader.album;

import com.evrario.starsteward.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.resources4.IdRes2;

import app.image.ImageLoader;

import com.evrario.lib.nxdesignx.imguploader.ImageUtils;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 显示相册列表弹框
 */
public final class AlbumListPopup extends PopupWindow {

    // 当前使用的相册
    private AlbumType currentAlbum;

    // 当前相册下的图片
    private ArrayList<AlbumImageThumbnailModel> currentImages;


    // 弹框关闭时的相册选择回调
    private Function2<? super AlbumType,
            ? super
            ArrayList<AlbumImageThumbnailModel>, Unit> onAlbumSelected;

    // 上下文
    private final Context context;

    // 内容视图
    private View contentView;

    // 相册列表
    private LinearLayout albumList;


    /**
     * Casts the stored wildcard-typed callback to the concrete type without a check, and returns
     * null when none is set.
     */
    public final Function2<AlbumType, ArrayList<AlbumImageThumbnailModel>, Unit>
    getOnAlbumSelected() {
        return (Function2<AlbumType, ArrayList<AlbumImageThumbnailModel>, Unit>) (Function2) this.onAlbumSelected;
    }

    public final void setOnAlbumSelected(
            Function2<? super AlbumType,
                    ? super
                    ArrayList<AlbumImageThumbnailModel>, Unit> onAlbumSelected) {
        this.onAlbumSelected = onAlbumSelected;
    }

    public final void populateAlbums(HashMap<AlbumType,
            ArrayList<AlbumImageThumbnailModel>> albums) {
        // Clearing the selection first makes a later dismiss without a click report nulls instead
        // of a pick from an earlier population.
        this.currentAlbum = null;
        this.currentImages = null;
        if (this.albumList != null) {
            this.albumList.removeAllViews();
        }

        // A null map leaves the list empty after the clear above.
        if (albums == null) {
            return;
        }

        // Rows appear in the map's iteration order, which a HashMap does not guarantee to be any
        // particular order.
        Iterator iterator = albums.entrySet().iterator();

        while (iterator.hasNext()) {
           final Map.Entry entry = (Map.Entry) iterator.next();
            final View itemView = View.inflate(this.context, R.layout.album_item, null);
            // Each row is 70dp high, converted to pixels for this context.
            int targetHeight = ImageUtils.dpToPx(this.context, 70.0F);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, targetHeight);

            // 如果该目录下无图片，则不显示
            if (((ArrayList) entry.getValue()).isEmpty()) {
                continue;
            }

            // 相册内第一张图片作为头像显示
            ImageLoader imageloader = ImageLoader.instance;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            ImageView iv = (ImageView) itemView.findViewById(IdRes2.iv);
            Intrinsics.checkExpressionValueIsNotNull(iv, "itemView.iv");
            Object value = entry.getValue();
            Intrinsics.checkExpressionValueIsNotNull(value, "entry.value");
            // The list is known to be non-empty here, so first() does not throw, and its path
            // becomes the row thumbnail.
            String path = ((AlbumImageThumbnailModel) CollectionsKt.first((List) value))
                    .getPath();
            ImageLoader.load(iv, new File(path), 3.0F);
            TextView albumNameTv = (TextView) itemView.findViewById(IdRes2.albumNameTv);
            Intrinsics.checkExpressionValueIsNotNull(albumNameTv, "itemView.albumNameTv");
            albumNameTv.setText(((AlbumType) entry.getKey()).getDisplayName());
            TextView picCountTv = (TextView) itemView.findViewById(IdRes2.picCountTv);
            Intrinsics.checkExpressionValueIsNotNull(picCountTv, "itemView.picCountTv");
            // Builds the picture count as text; for example a list of 12 images shows "12".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            stringBuilder.append(((ArrayList) entry.getValue()).size());
            picCountTv.setText(stringBuilder.toString());
            LinearLayout filesLayout = this.albumList;
            // Rows are added only if the container was found in the inflated popup view.
            if (filesLayout != null) {
                filesLayout.addView(itemView, layoutParams);
            }

           // The listener captures this entry, so each row reports its own album and list, and
           // dismiss then runs the dismiss listener that calls the callback.
           itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View itemView) {
                   currentAlbum = (AlbumType) entry.getKey();
                   currentImages = (ArrayList) entry.getValue();
                   AlbumListPopup.this.dismiss();
               }
           });

        }
    }


    /**
     * On API 24 and above the height becomes the screen height minus the anchor's bottom edge in
     * screen coordinates, for example 1920 minus 200 gives 1720, so the popup fills the space
     * below the anchor; older versions keep the height set in the constructor.
     */
    @Override
    public void showAsDropDown(View anchor) {
        Intrinsics.checkParameterIsNotNull(anchor, "anchor");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            Resources resources = anchor.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "anchor.resources");
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            setHeight(displayMetrics.heightPixels - rect.bottom);
        }

        super.showAsDropDown(anchor);
    }

    /**
     * Inflates the popup layout and finds the row container; the popup is focusable, sized -1 by
     * -1 (match parent), and has clipping turned off so it may extend past the screen edges.
     */
    public AlbumListPopup(final Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        View view =
                View.inflate(this.context, R.layout.popupwindow_album_list, null);
        Intrinsics.checkExpressionValueIsNotNull(view, "View.inflate(context, R.…pwindow_album_list, null)");
        this.contentView = view;
        this.albumList = (LinearLayout)this.contentView.findViewById(IdRes2.albumItemLl);
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setHeight(-1);
        this.setWidth(-1);
        this.setClippingEnabled(false);
        this.setContentView(this.contentView);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public final void onDismiss() {
                Function2<AlbumType, ArrayList<AlbumImageThumbnailModel>, Unit>
                        callback = AlbumListPopup.this.getOnAlbumSelected();
                // The callback is optional, and without one a dismiss does nothing more.
                if (callback != null) {
                    Unit result = callback.invoke(AlbumListPopup.this.currentAlbum, AlbumListPopup.this.currentImages);
                }

            }
        });

        // 点击弹框外部区域时关闭
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AlbumListPopup.this.dismiss();
            }
        });
    }
}
