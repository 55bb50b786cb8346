/*
 * Hosts the image picker as an ordinary fragment and returns the chosen pictures through a
 * callback function instead of a navigation result. Companion.create packs the plain settings into
 * arguments and stores the listener and callbacks directly in fields. onViewCreated then reads the
 * arguments back, builds a camera or album picker and places it in the container. When the picker
 * reports pictures, the fragment closes itself first and then calls pictureCallback. onBackPressed
 * lets the host send the back key into the picker's own stack before the uploader closes.
 */
package com.evrario.lib.nxdesignx.imguploader;

import com.evrario.starsteward.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import com.evrario.lib.nxdesignx.imguploader.album.AlbumFragment;
import com.evrario.lib.nxdesignx.imguploader.camera.CameraFragment;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NXImageUploaderFragment extends Fragment {
    public static final Factory Companion = new Factory((DefaultConstructorMarker) null);
    /**
     * Receives the selected pictures. It is set only through create or setPictureCallback. Like
     * the other callback fields, it is not kept in the arguments, so an instance the
     * FragmentManager rebuilds from its arguments alone starts without it.
     */
    private Function1<? super List<String>, Unit> pictureCallback;
    private int statusBarHeight;
    private int maxPicNumber;
    private int minPicNumber = 1;
    private OptionResource imageUploadListener;
    private int themeColor = 0xFF00FF00;
    private boolean visionSwitchEnable = true;
    private boolean showAlbumSwitch = true;
    private String savingPath;
    private Function0<Unit> onFinishCallback;
    private Function0<Unit> onCloseCallback;
    private HashMap viewCache;

    /**
     * Swaps in the picker with the child manager, slide animations and the class name as its tag.
     * No back-stack entry is added, and the commit may be lost if state was already saved.
     */
    private final void showFunctionFragment(AbsFunctionFragment absFunctionFragment) {
        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.bottom_translate_in, R.anim.bottom_translate_out, R.anim.bottom_translate_in, R.anim.bottom_translate_out)
                .replace(R.id.rootcontainerFl, absFunctionFragment, absFunctionFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Empties the view cache only if one exists; onDestroyView calls this so cached views do not
     * outlive the view hierarchy.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Closes before delivering, so the callback runs after removal has been scheduled. With no
     * callback set, the pictures are simply dropped after closing.
     */
    public final void onPicturesSelected(SourceType sourceType, List<String> list) {
        closeSelf();
        Function1<? super List<String>, Unit> callback = this.pictureCallback;
        if (callback != null) {
            callback.invoke(list);
        }
    }

    public final void setOnFinishCallback(Function0<Unit> onFinishCallback) {
        this.onFinishCallback = onFinishCallback;
    }

    public final void setPictureCallback(Function1<? super List<String>, Unit> pictureCallback) {
        this.pictureCallback = pictureCallback;
    }

    /**
     * Always returns true, so the caller treats back as consumed in every case. With an empty
     * child stack the whole uploader closes. Otherwise the top entry is found from the count; with
     * 2 entries it reads index 1, and that entry's name is looked up as a fragment tag. This works
     * only when the entry was named with the same tag as its fragment, and a match that is not an
     * AbsFunctionFragment is ignored.
     */
    public final boolean onBackPressed() {
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            closeSelf();
        } else {
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentManager childFragmentManager2 = getChildFragmentManager();
            FragmentManager.BackStackEntry backStackEntryAt = childFragmentManager.getBackStackEntryAt(childFragmentManager2.getBackStackEntryCount() - 1);
            Fragment findFragmentByTag = getChildFragmentManager().findFragmentByTag(backStackEntryAt.getName());
            if (findFragmentByTag instanceof AbsFunctionFragment) {
                ((AbsFunctionFragment) findFragmentByTag).popFragment();
            }
        }
        return true;
    }

    /**
     * popBackStack is asynchronous and drops whatever entry is on top of the parent's stack. The
     * explicit remove then takes this fragment out even when it was added without a back-stack
     * entry. Once the fragment is detached, getFragmentManager returns null and neither step runs.
     */
    public final void closeSelf() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
        FragmentManager fragmentManager2 = getFragmentManager();
        if (fragmentManager2 != null) {
            FragmentTransaction beginTransaction = fragmentManager2.beginTransaction();
            if (beginTransaction != null) {
                FragmentTransaction remove = beginTransaction.remove(this);
                if (remove != null) {
                    remove.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_nximg_root, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Bundle arguments = getArguments();
        // Camera is the default for a missing key or a value that is not a PrimaryVision.
        PrimaryVision primaryVision = PrimaryVision.Camera;
        Object serializable = arguments != null ? arguments.getSerializable("primary_vision") : null;
        if (!(serializable instanceof PrimaryVision)) {
            serializable = null;
        }
        PrimaryVision primaryVision2 = (PrimaryVision) serializable;
        if (primaryVision2 != null) {
            primaryVision = primaryVision2;
        }
        Bundle arguments2 = getArguments();
        this.minPicNumber = arguments2 != null ? arguments2.getInt("min_pic_number", 1) : 1;
        Bundle arguments3 = getArguments();
        // Falls back to at most 5 pictures, and min to 1 above, when the arguments or the key are
        // absent.
        this.maxPicNumber = arguments3 != null ? arguments3.getInt("max_pic_number", 5) : 5;
        Bundle arguments4 = getArguments();
        // The fallback -16711936 is the same int as the field's initial 0xFF00FF00.
        this.themeColor = arguments4 != null ? arguments4.getInt("theme_color", -16711936) : -16711936;
        Bundle arguments5 = getArguments();
        this.statusBarHeight = arguments5 != null ? arguments5.getInt("status_bar_height", 0) : 0;
        Bundle arguments6 = getArguments();
        this.visionSwitchEnable = arguments6 != null ? arguments6.getBoolean("vision_switch_enable", true) : true;
        Bundle arguments7 = getArguments();
        this.showAlbumSwitch = arguments7 != null ? arguments7.getBoolean("show_album_switch", true) : true;
        Bundle arguments8 = getArguments();
        // Stays null when no saving path was supplied.
        this.savingPath = arguments8 != null ? arguments8.getString("saving_path") : null;
        AbsFunctionFragment absFunctionFragment;
        // Only the camera picker gets showAlbumSwitch, savingPath and both callbacks; the album
        // picker receives none of these.
        switch (primaryVision) {
            case Camera:
                // the last parameter (onCloseCallback) is left null, its default
                absFunctionFragment = CameraFragment.Companion.create(pictures -> {
                    onPicturesSelected(SourceType.Camera, pictures);
                    return Unit.INSTANCE;
                }, this.maxPicNumber, this.minPicNumber, this.imageUploadListener, this.themeColor, this.onCloseCallback, this.statusBarHeight, this.visionSwitchEnable, this.showAlbumSwitch, this.savingPath, this.onFinishCallback, null);
                break;
            case Album:
                // the last parameter (savingPath) is left null, its default
                absFunctionFragment = AlbumFragment.Companion.newInstance(pictures -> {
                    onPicturesSelected(SourceType.Album, pictures);
                    return Unit.INSTANCE;
                }, this.maxPicNumber, this.minPicNumber, this.themeColor, this.imageUploadListener, this.statusBarHeight, this.visionSwitchEnable, null);
                break;
            // Any other value returns without showing a picker, leaving the container empty.
            default:
                return;
        }
        showFunctionFragment(absFunctionFragment);
    }

    /**
     * Builds configured instances; its single instance is Companion, and the marker-taking
     * constructor is how that field is created.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Values that fit in a Bundle go into the arguments under the keys onViewCreated reads.
         * The listener and the three callbacks are set directly on the new instance instead.
         * maxPicNumber and minPicNumber are stored as given, with no check that min does not
         * exceed max.
         */
        public final NXImageUploaderFragment create(PrimaryVision primaryVision, Function1<? super List<String>, Unit> delegateRst, int maxPicNumber, int minPicNumber, OptionResource imageUploadListener, int themeColor, Function0<Unit> onCloseCallback, int statusBarHeight, boolean visionSwitchEnable, boolean showAlbumSwitch, String savingPath, Function0<Unit> onFinishCallback) {
            NXImageUploaderFragment fragment = new NXImageUploaderFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("primary_vision", primaryVision);
            bundle.putInt("max_pic_number", maxPicNumber);
            bundle.putInt("min_pic_number", minPicNumber);
            bundle.putInt("theme_color", themeColor);
            bundle.putInt("status_bar_height", statusBarHeight);
            bundle.putBoolean("vision_switch_enable", visionSwitchEnable);
            bundle.putBoolean("show_album_switch", showAlbumSwitch);
            bundle.putString("saving_path", savingPath);
            fragment.setArguments(bundle);
            NXImageUploaderFragment.setImageUploadListener(fragment, imageUploadListener);
            fragment.setPictureCallback(delegateRst);
            fragment.setOnFinishCallback(onFinishCallback);
            NXImageUploaderFragment.setOnCloseCallback(fragment, onCloseCallback);
            return fragment;
        }
    }

    /**
     * Static so Factory can set the private field. It only writes the field, so calling it after
     * onViewCreated does not reach a picker that was already built with the earlier value.
     */
    public static final void setImageUploadListener(NXImageUploaderFragment fragment, OptionResource imageUploadListener) {
        fragment.imageUploadListener = imageUploadListener;
    }

    /**
     * Writes the private field directly; only the camera picker is given this callback, and only
     * when onViewCreated next builds one.
     */
    public static final void setOnCloseCallback(NXImageUploaderFragment fragment, Function0 onCloseCallback) {
        fragment.onCloseCallback = onCloseCallback;
    }
}
