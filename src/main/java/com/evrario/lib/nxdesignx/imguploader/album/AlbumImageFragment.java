/*
 * Fragment that shows one album image and reports taps on it. Companion.create builds it and sets
 * the image model and click callback as plain fields before it is shown. onCreateView inflates the
 * layout. onViewCreated wires taps on imageIv to onImageClick and loads the model's Uri when there
 * is one. View lookups go through _$_findViewCache, which onDestroyView empties so a rebuilt view
 * hierarchy is searched afresh.
 */
package com.evrario.lib.nxdesignx.imguploader.album;

import com.evrario.starsteward.R;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.image.ImageLoader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.HashMap;

public final class AlbumImageFragment extends Fragment {
    /**
     * Single shared factory; the null argument selects the marker constructor.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Maps view id to the View found for it; it is created lazily on first lookup.
     */
    private HashMap _$_findViewCache;
    private AlbumImageThumbnailModel imageModel;
    private Function0<Unit> onImageClick;

    public AlbumImageFragment() {
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null before onCreateView or after the view is destroyed. A cached null is treated as
     * a miss and searched again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final Function0<Unit> getOnImageClick() {
        return this.onImageClick;
    }

    public final void setImageModel(AlbumImageThumbnailModel albumImageThumbnailModel) {
        this.imageModel = albumImageThumbnailModel;
    }

    public final void setOnImageClick(Function0<Unit> onImageClick) {
        this.onImageClick = onImageClick;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_album_image, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy, so they must be dropped before the
        // fragment builds a new view.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ((ImageView) _$_findCachedViewById(R.id.imageIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function0<Unit> onImageClick = AlbumImageFragment.this.getOnImageClick();
                // Taps are ignored when no callback was given.
                if (onImageClick != null) {
                    Unit invoke = onImageClick.invoke();
                }
            }
        });
        // Nothing is loaded when the model or its Uri is null, which leaves the ImageView empty.
        AlbumImageThumbnailModel albumImageThumbnailModel = this.imageModel;
        if (albumImageThumbnailModel != null) {
            Uri uri = albumImageThumbnailModel.getUri();
            if (uri != null) {
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                ImageView imageView = (ImageView) _$_findCachedViewById(R.id.imageIv);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "imageIv");
                ImageLoader.loadUri(imageView, uri);
            }
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * The marker argument is ignored; this constructor only lets the static Companion field
         * reach the private one.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The model is required; onImageClick may be null, and taps then do nothing.
         */
        public final AlbumImageFragment create(AlbumImageThumbnailModel albumImageThumbnailModel, Function0<Unit> onImageClick) {
            Intrinsics.checkParameterIsNotNull(albumImageThumbnailModel, "albumImageThumbnailModel");
            AlbumImageFragment albumImageFragment = new AlbumImageFragment();
            albumImageFragment.setImageModel(albumImageThumbnailModel);
            albumImageFragment.setOnImageClick(onImageClick);
            return albumImageFragment;
        }
    }
}
