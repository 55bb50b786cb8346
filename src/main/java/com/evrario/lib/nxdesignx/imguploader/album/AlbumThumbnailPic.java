package com.evrario.lib.nxdesignx.imguploader.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.common.image.ImageLoader;
import app.common.res.IdRes;
import app.resources4.Layouts;
import app.common.res.StringRes;
import app.toast.ToastManager;

import e.c0.c.p;
import e.c0.d.h;
import e.c0.d.o;
import e.k;
import e.v;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Thumbnail cell with a selector toggle. The selector ImageView's selected state is what
 * isPicSelected reports, and the model's chosen flag is copied from it on every toggle.
 */
public final class AlbumThumbnailPic extends ConstraintLayout {
    private p<? super AlbumImageThumbnailModel, ? super Integer, v> clickListener;
    private AlbumImageThumbnailModel imageModel;
    /**
     * When false, unselected pictures cannot be selected and a max-count warning is shown. Already
     * selected ones can still be cleared.
     */
    private boolean imgEnabled = true;
    private int max;
    private int position;
    private p<? super Boolean, ? super AlbumImageThumbnailModel, v> selectChangeListener;
    /**
     * -1 means no custom icon. Only positive resource ids are applied.
     */
    private int selectIcon = -1;
    private HashMap viewCache;

    public AlbumThumbnailPic(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ViewGroup.inflate(context, Layouts.album_thumnbnail_pic, this);
        ((ImageView) findViewCached(IdRes.selectorIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                p<Boolean, AlbumImageThumbnailModel, v> selectChangeListener;
                // Blocks only new selections while disabled, so a selected picture can always be
                // deselected.
                if (!AlbumThumbnailPic.this.imgEnabled && !AlbumThumbnailPic.this.isPicSelected()) {
                    // The message is the max_select text, then max, then the photos text.
                    ToastManager.showWarning$default(ToastManager.instance, context.getString(StringRes.max_select) + AlbumThumbnailPic.this.getMax() + context.getString(StringRes.photos), 0, 2, null);
                    return;
                }
                ImageView imageView = (ImageView) AlbumThumbnailPic.this.findViewCached(IdRes.selectorIv);
                o.b(imageView, "selectorIv");
                ImageView selector = (ImageView) AlbumThumbnailPic.this.findViewCached(IdRes.selectorIv);
                o.b(selector, "selectorIv");
                // Flips the selector first, so the model and the listener below read the new
                // state. Both lookups return the same cached view.
                imageView.setSelected(!selector.isSelected());
                AlbumImageThumbnailModel model = AlbumThumbnailPic.this.imageModel;
                // imageModel is set only by bind(), so a tap before binding finds it null.
                o.a(model);
                model.setChosen(AlbumThumbnailPic.this.isPicSelected());
                selectChangeListener = AlbumThumbnailPic.this.getSelectChangeListener();
                if (selectChangeListener != null) {
                    Boolean selected = AlbumThumbnailPic.this.isPicSelected();
                    AlbumImageThumbnailModel chosenModel = AlbumThumbnailPic.this.imageModel;
                    o.a(chosenModel);
                    v invoke = selectChangeListener.invoke(selected, chosenModel);
                }
            }
        });
        ((ImageView) findViewCached(IdRes.thumbnailIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Passes the position given to the last bind().
                p<AlbumImageThumbnailModel, Integer, v> clickListener = AlbumThumbnailPic.this.getClickListener();
                if (clickListener != null) {
                    AlbumImageThumbnailModel model = AlbumThumbnailPic.this.imageModel;
                    o.a(model);
                    v invoke = clickListener.invoke(model, Integer.valueOf(AlbumThumbnailPic.this.position));
                }
            }
        });
    }

    /**
     * Dims to half alpha only when disabled and not selected, so chosen pictures stay fully
     * visible in AllDisable mode.
     */
    private final void setImgEnable(boolean enabled) {
        ImageView imageView;
        float alpha;
        this.imgEnabled = enabled;
        if (enabled || isPicSelected()) {
            imageView = (ImageView) findViewCached(IdRes.thumbnailIv);
            o.b(imageView, "thumbnailIv");
            alpha = 1.0f;
        } else {
            imageView = (ImageView) findViewCached(IdRes.thumbnailIv);
            o.b(imageView, "thumbnailIv");
            alpha = 0.5f;
        }
        imageView.setAlpha(alpha);
        invalidate();
    }

    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View found = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), found);
        return found;
    }

    /**
     * Rebinds a reused cell. The selector state must come from the model before setImgEnable runs,
     * because setImgEnable reads it to pick the alpha.
     */
    public final void bind(Fragment fragment, int position, AlbumImageThumbnailModel albumImageThumbnailModel, ArrayList<AlbumImageThumbnailModel> chosenList, AlbumChooseMode albumChooseMode) {
        boolean enabled;
        o.c(fragment, "fragment");
        o.c(albumImageThumbnailModel, "albumImageModel");
        o.c(chosenList, "chosenList");
        o.c(albumChooseMode, "albumMode");
        this.position = position;
        this.imageModel = albumImageThumbnailModel;
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        ImageView imageView = (ImageView) findViewCached(IdRes.thumbnailIv);
        o.b(imageView, "thumbnailIv");
        ImageLoader.loadFile$default(imageLoader, imageView, new File(albumImageThumbnailModel.getPath()), 5.0f, 0, null, null, 56, null);
        ImageView selector = (ImageView) findViewCached(IdRes.selectorIv);
        o.b(selector, "selectorIv");
        selector.setSelected(albumImageThumbnailModel.isChosen());
        // Only AllEnable and AllDisable are handled. Any other mode throws.
        switch (albumChooseMode) {
            case AllEnable:
                enabled = true;
                break;
            case AllDisable:
                enabled = false;
                break;
            default:
                throw new k();
        }
        setImgEnable(enabled);
    }

    @SuppressWarnings("unchecked")
    public final p<AlbumImageThumbnailModel, Integer, v> getClickListener() {
        return (p<AlbumImageThumbnailModel, Integer, v>) this.clickListener;
    }

    public final int getMax() {
        return this.max;
    }

    @SuppressWarnings("unchecked")
    public final p<Boolean, AlbumImageThumbnailModel, v> getSelectChangeListener() {
        return (p<Boolean, AlbumImageThumbnailModel, v>) this.selectChangeListener;
    }

    public final int getSelectIcon() {
        return this.selectIcon;
    }

    public final boolean isPicSelected() {
        ImageView imageView = (ImageView) findViewCached(IdRes.selectorIv);
        o.b(imageView, "selectorIv");
        return imageView.isSelected();
    }

    public final void setClickListener(p<? super AlbumImageThumbnailModel, ? super Integer, v> listener) {
        this.clickListener = listener;
    }

    public final void setMax(int i) {
        this.max = i;
    }

    public final void setSelectChangeListener(p<? super Boolean, ? super AlbumImageThumbnailModel, v> listener) {
        this.selectChangeListener = listener;
    }

    /**
     * Values of 0 or below are stored but leave the current icon in place.
     */
    public final void setSelectIcon(int i) {
        this.selectIcon = i;
        if (this.selectIcon > 0) {
            ((ImageView) findViewCached(IdRes.selectorIv)).setImageResource(i);
        }
    }

    /**
     * Bit 2 of mask nulls attributeSet and bit 4 zeroes the style attribute. Marker is ignored.
     */
    public AlbumThumbnailPic(Context context, AttributeSet attributeSet, int i, int mask, h marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }
}
