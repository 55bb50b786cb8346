/*
 * Fragment that shows one image in an ImageView, configured entirely from its arguments Bundle.
 * Factory.newInstance, reached through the static Companion, stores a uri, a position and a scale
 * type. onCreateView inflates the preview layout, then onViewCreated loads the uri and applies the
 * scale type. Views are found through a per-id cache that onDestroyView clears, so lookups after
 * the view is recreated find the new views.
 */
package com.evrario.lib.nxdesignx.imguploader.camera;

import com.evrario.starsteward.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.fragment.app.Fragment;

import app.resources4.IdRes2;

import app.image.ImageLoader;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.HashMap;

public final class PictureFragment extends Fragment {


    private int position;

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         String uri = arguments.getString("uri");
         if (uri != null) {
            Intrinsics.checkExpressionValueIsNotNull(uri, "it");
            this.loadImage(uri);

         }
      }

      // Position falls back to 0 when there are no arguments or the key is absent; getPosition
      // returns this value.
      arguments = this.getArguments();
      this.position = arguments != null?arguments.getInt("position", 0):0;
      ImageView ivPreview = (ImageView)this._$_findCachedViewById(IdRes2.ivPreview);
      Intrinsics.checkExpressionValueIsNotNull(ivPreview, "ivPreview");
      Object scaleType;
      if (arguments != null) {
         scaleType = arguments.getSerializable("scaletype");
      } else {
         scaleType = null;
      }

      // A missing value or one that is not a ScaleType falls back to FIT_CENTER, for example for a
      // fragment created without the factory.
      if(!(scaleType instanceof ScaleType)) {
         scaleType = null;
      }

      ScaleType type = (ScaleType)scaleType;
      if(type == null) {
         type = ScaleType.FIT_CENTER;
      }

      ivPreview.setScaleType(type);

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this._$_clearFindViewByIdCache();
   }


   @Override
   public View onCreateView(LayoutInflater inflater,
                            ViewGroup container,
                            Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      return inflater.inflate(R.layout.fragment_camera_preview, container, false);
   }


   /**
    * Needs the view to exist: before onViewCreated or after onDestroyView the lookup yields null
    * and the not-null check throws.
    */
   public final void loadImage(String uri){
      Intrinsics.checkParameterIsNotNull(uri, "uri");
      ImageLoader imageloader = ImageLoader.instance;
      ImageView ivPreview = (ImageView)this._$_findCachedViewById(IdRes2.ivPreview);
     Intrinsics.checkExpressionValueIsNotNull(ivPreview, "ivPreview");
      ImageLoader.load(ivPreview, uri);
   }


   public final int getPosition() {
        return this.position;
    }


    public static final PictureFragment.Factory Companion = new PictureFragment.Factory((DefaultConstructorMarker)null);
    private HashMap _$_findViewCache;

    /**
     * Looks up each id once and caches the result; when getView() is null it returns null without
     * caching, and a cached null is looked up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            if(root != null) {
                view = root.findViewById(id);
                this._$_findViewCache.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }

        return view;
    }

    public void _$_clearFindViewByIdCache() {
        if(this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    public static final class Factory {
        /**
         * Stores the arguments under the keys uri, position and scaletype, which onViewCreated
         * reads back; uri and scaleType must not be null.
         */
        public final PictureFragment newInstance(String uri, int position, ScaleType scaleType) {
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            Intrinsics.checkParameterIsNotNull(scaleType, "scaleType");
            PictureFragment pictureFragment = new PictureFragment();
            Bundle bundle = new Bundle();
            bundle.putString("uri", uri);
            bundle.putInt("position", position);
            bundle.putSerializable("scaletype", scaleType);
            Unit unit = Unit.INSTANCE;
            pictureFragment.setArguments(bundle);
            return pictureFragment;
        }


        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
