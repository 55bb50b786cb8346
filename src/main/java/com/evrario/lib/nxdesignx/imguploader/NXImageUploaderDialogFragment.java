/*
 * Hosts the image picker inside a dialog reached through the Navigation component and hands the
 * chosen pictures back as a navigation result. When its view is created it reads limits, colour,
 * layout and switch settings from the arguments, builds either a camera or an album picker, and
 * swaps that picker into the container with a slide animation. The picker calls back with a list
 * of picture strings. These are packed into a bundle, posted as result code 2, and the dialog then
 * navigates up.
 */
package com.evrario.lib.nxdesignx.imguploader;

import com.evrario.starsteward.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.FragmentKt;

import app.nav.support.NavExtKt;
import app.nav.support.NavResultListener;

import com.evrario.lib.nxdesignx.imguploader.album.AlbumFragment;
import com.evrario.lib.nxdesignx.imguploader.camera.CameraFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NXImageUploaderDialogFragment extends DialogFragment implements NavResultListener {
    private int statusBarHeight;
    private int maxPicNumber;
    private int minPicNumber = 1;
    private int themeColor = 0xFF00FF00;
    private OptionResource imageUploadListener;
    private boolean visionSwitchEnable = true;
    private boolean showAlbumSwitch = true;
    private String savingPath;
    private Function0<Unit> onFinishCallback;
    private Function0<Unit> onCloseCallback;
    private HashMap viewCache;

    /**
     * Puts the picker into the container, replacing any picker already there, tagged with its class name.
     * commitAllowingStateLoss lets the commit go ahead even after state is saved, but then the
     * transaction may be lost on restore.
     */
    private final void showFunctionFragment(AbsFunctionFragment absFunctionFragment) {
        // Uses the child manager, so the picker is tied to this dialog. No back-stack entry is
        // added, so a later call swaps out the earlier picker instead of stacking on top of it.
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

    @Override
    public void onNavResult(int requestCode, int resultCode, Bundle bundle) {
        // Forwards to the interface's default handling; this dialog adds no handling of its own
        // for incoming results.
        NavResultListener.ResultListenerDefaults.onNavResult(this, requestCode, resultCode, bundle);
    }

    /**
     * The list is copied into an ArrayList because Bundle.putStringArrayList takes only that type;
     * a null list throws in that constructor. The result is stored under photo_result_data with
     * code 2 before navigateBack runs, so it is set while this destination is still on the nav
     * stack.
     */
    public final void onPicturesSelected(SourceType sourceType, List<String> list) {
        Bundle buildBundle = new Bundle();
        buildBundle.putStringArrayList("photo_result_data", new ArrayList<>(list));
        NavExtKt.setNavResult(this, 2, buildBundle);
        navigateBack();
    }

    @Override
    public int getTheme() {
        return R.style.DialogTheme;
    }

    public final void navigateBack() {
        // Pops this dialog destination off the NavController's stack, which dismisses it.
        FragmentKt.findNavController(this).navigateUp();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_n_x_image_uploader_dialog, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        // Runs the navigation helper's teardown before the fragment's own destruction.
        NavExtKt.onDestroySupport(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Each setting is read with its own null check on the arguments. A dialog opened with no
        // arguments still starts on the camera, with 1 to 5 pictures, a status bar height of 0 and
        // both switches on.
        Bundle arguments = getArguments();
        Object obj = null;
        Object serializable = arguments != null ? arguments.getSerializable("primary_vision") : null;
        // A missing key, or a value that is not a PrimaryVision, becomes null here and then falls
        // back to Camera.
        if (!(serializable instanceof PrimaryVision)) {
            serializable = null;
        }
        PrimaryVision primaryVision2 = (PrimaryVision) serializable;
        if (primaryVision2 == null) {
            primaryVision2 = PrimaryVision.Camera;
        }
        Bundle arguments2 = getArguments();
        this.minPicNumber = arguments2 != null ? arguments2.getInt("min_pic_number", 1) : 1;
        Bundle arguments3 = getArguments();
        this.maxPicNumber = arguments3 != null ? arguments3.getInt("max_pic_number", 5) : 5;
        Bundle arguments4 = getArguments();
        // The fallback -16711936 is the same int as the field's initial 0xFF00FF00, so an absent
        // key keeps the initial colour.
        this.themeColor = arguments4 != null ? arguments4.getInt("theme_color", -16711936) : -16711936;
        Bundle arguments5 = getArguments();
        this.statusBarHeight = arguments5 != null ? arguments5.getInt("status_bar_height", 0) : 0;
        Bundle arguments6 = getArguments();
        this.visionSwitchEnable = arguments6 != null ? arguments6.getBoolean("vision_switch_enable", true) : true;
        Bundle arguments7 = getArguments();
        this.showAlbumSwitch = arguments7 != null ? arguments7.getBoolean("show_album_switch", true) : true;
        Bundle arguments8 = getArguments();
        if (arguments8 != null) {
            obj = arguments8.getString("saving_path");
        }
        this.savingPath = (String) obj;
        AbsFunctionFragment absFunctionFragment;
        // Only the camera picker receives showAlbumSwitch, savingPath and the finish callback; the
        // album picker gets visionSwitchEnable but neither of those.
        switch (primaryVision2) {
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
            // Any other value returns without showing a picker and leaves the container empty.
            default:
                return;
        }
        showFunctionFragment(absFunctionFragment);
    }
}
