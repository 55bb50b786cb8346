/*
 * One selectable thumbnail cell in the album grid. bind records the position and model, loads the
 * image file, copies the model's chosen flag onto selectorIv and sets the enabled look from the
 * AlbumChooseMode. Taps on selectorIv toggle selection, write the new state back to the model and
 * report it to selectChangeListener; a disabled, unselected cell refuses the tap and shows a
 * warning toast instead. Taps on thumbnailIv report the model and position to clickListener. The
 * selected state lives only in selectorIv's selected flag, which isPicSelected reads.
 */
package com.evrario.lib.nxdesignx.imguploader.album;

import com.evrario.starsteward.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.image.ImageLoader;
import app.toast.ToastManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class AlbumThumbnailPic extends ConstraintLayout {
    private Function2<? super AlbumImageThumbnailModel, ? super Integer, Unit> clickListener;
    private AlbumImageThumbnailModel imageModel;
    /**
     * Stays true until bind or setImgEnable changes it.
     */
    private boolean imgEnabled = true;
    /**
     * Used only in the warning text; the limit itself is enforced through the enabled state.
     */
    private int max;
    private int position;
    private Function2<? super Boolean, ? super AlbumImageThumbnailModel, Unit> selectChangeListener;
    /**
     * -1 means no custom icon; setSelectIcon applies only positive ids.
     */
    private int selectIcon = -1;
    private HashMap viewCache;

    public AlbumThumbnailPic(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ViewGroup.inflate(context, R.layout.album_thumnbnail_pic, this);
        ((ImageView) findViewCached(R.id.selectorIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function2<Boolean, AlbumImageThumbnailModel, Unit> selectChangeListener;
                // A disabled cell still lets the user deselect a picture that is already selected.
                // For example, once the limit is reached and every cell is disabled, tapping a
                // selected one still unselects it.
                if (!AlbumThumbnailPic.this.imgEnabled && !AlbumThumbnailPic.this.isPicSelected()) {
                    // The text is max_select, then the number, then photos; with max 9 the number
                    // shown is 9.
                    ToastManager.showWarning$default(ToastManager.instance, context.getString(R.string.max_select) + AlbumThumbnailPic.this.getMax() + context.getString(R.string.photos), 0, 2, null);
                    return;
                }
                ImageView imageView = (ImageView) AlbumThumbnailPic.this.findViewCached(R.id.selectorIv);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "selectorIv");
                ImageView selector = (ImageView) AlbumThumbnailPic.this.findViewCached(R.id.selectorIv);
                Intrinsics.checkExpressionValueIsNotNull(selector, "selectorIv");
                // Flips the selected flag on selectorIv; the two lookups return the same cached
                // view.
                imageView.setSelected(!selector.isSelected());
                AlbumImageThumbnailModel model = AlbumThumbnailPic.this.imageModel;
                // A tap before bind has set a model fails here.
                Intrinsics.checkNotNull(model);
                // Copies the state after the toggle, so the model always matches the view.
                model.setChosen(AlbumThumbnailPic.this.isPicSelected());
                selectChangeListener = AlbumThumbnailPic.this.getSelectChangeListener();
                if (selectChangeListener != null) {
                    Boolean selected = AlbumThumbnailPic.this.isPicSelected();
                    AlbumImageThumbnailModel chosenModel = AlbumThumbnailPic.this.imageModel;
                    Intrinsics.checkNotNull(chosenModel);
                    Unit invoke = selectChangeListener.invoke(selected, chosenModel);
                }
            }
        });
        ((ImageView) findViewCached(R.id.thumbnailIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function2<AlbumImageThumbnailModel, Integer, Unit> clickListener = AlbumThumbnailPic.this.getClickListener();
                if (clickListener != null) {
                    AlbumImageThumbnailModel model = AlbumThumbnailPic.this.imageModel;
                    Intrinsics.checkNotNull(model);
                    Unit invoke = clickListener.invoke(model, Integer.valueOf(AlbumThumbnailPic.this.position));
                }
            }
        });
    }

    private final void setImgEnable(boolean enabled) {
        ImageView imageView;
        float alpha;
        this.imgEnabled = enabled;
        // Selected pictures stay fully opaque even when disabled; only disabled, unselected ones
        // drop to half opacity.
        if (enabled || isPicSelected()) {
            imageView = (ImageView) findViewCached(R.id.thumbnailIv);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "thumbnailIv");
            alpha = 1.0f;
        } else {
            imageView = (ImageView) findViewCached(R.id.thumbnailIv);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "thumbnailIv");
            alpha = 0.5f;
        }
        imageView.setAlpha(alpha);
        invalidate();
    }

    /**
     * A cached null is treated as a miss and searched again.
     */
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
     * Called each time a cell is reused, so every per-item field is overwritten here.
     */
    public final void bind(Fragment fragment, int position, AlbumImageThumbnailModel albumImageThumbnailModel, ArrayList<AlbumImageThumbnailModel> chosenList, AlbumChooseMode albumChooseMode) {
        boolean enabled;
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(albumImageThumbnailModel, "albumImageModel");
        Intrinsics.checkParameterIsNotNull(chosenList, "chosenList");
        Intrinsics.checkParameterIsNotNull(albumChooseMode, "albumMode");
        this.position = position;
        this.imageModel = albumImageThumbnailModel;
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        ImageView imageView = (ImageView) findViewCached(R.id.thumbnailIv);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "thumbnailIv");
        ImageLoader.loadFile(imageView, new File(albumImageThumbnailModel.getPath()), 5.0f);
        ImageView selector = (ImageView) findViewCached(R.id.selectorIv);
        Intrinsics.checkExpressionValueIsNotNull(selector, "selectorIv");
        selector.setSelected(albumImageThumbnailModel.isChosen());
        // Only these two modes are handled; any other constant throws
        // NoWhenBranchMatchedException.
        switch (albumChooseMode) {
            case AllEnable:
                enabled = true;
                break;
            case AllDisable:
                enabled = false;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Runs after the selector state is set, so the opacity takes the bound chosen flag into
        // account.
        setImgEnable(enabled);
    }

    @SuppressWarnings("unchecked")
    public final Function2<AlbumImageThumbnailModel, Integer, Unit> getClickListener() {
        return (Function2<AlbumImageThumbnailModel, Integer, Unit>) this.clickListener;
    }

    public final int getMax() {
        return this.max;
    }

    @SuppressWarnings("unchecked")
    public final Function2<Boolean, AlbumImageThumbnailModel, Unit> getSelectChangeListener() {
        return (Function2<Boolean, AlbumImageThumbnailModel, Unit>) this.selectChangeListener;
    }

    public final int getSelectIcon() {
        return this.selectIcon;
    }

    public final boolean isPicSelected() {
        ImageView imageView = (ImageView) findViewCached(R.id.selectorIv);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "selectorIv");
        return imageView.isSelected();
    }

    public final void setClickListener(Function2<? super AlbumImageThumbnailModel, ? super Integer, Unit> listener) {
        this.clickListener = listener;
    }

    public final void setMax(int i) {
        this.max = i;
    }

    public final void setSelectChangeListener(Function2<? super Boolean, ? super AlbumImageThumbnailModel, Unit> listener) {
        this.selectChangeListener = listener;
    }

    /**
     * Only positive ids are applied, so the default -1, or 0, leaves the layout's icon in place.
     */
    public final void setSelectIcon(int i) {
        this.selectIcon = i;
        if (this.selectIcon > 0) {
            ((ImageView) findViewCached(R.id.selectorIv)).setImageResource(i);
        }
    }

    /**
     * Bit 2 of the mask gives a null attributeSet and bit 4 gives style 0.
     */
    public AlbumThumbnailPic(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }
}
