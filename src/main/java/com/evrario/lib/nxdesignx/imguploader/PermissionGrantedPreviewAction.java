/*
 * Runs as the result callback of a storage-and-camera permission request made for a fragment. When
 * no permission is rejected and the fragment is a PicViewContainerFragment, it packs the captured
 * picker settings into a Bundle and starts a navigation for a result under the captured request
 * code. When any permission is rejected, it hands the rejected list to the failure listener
 * instead.
 */
package com.evrario.lib.nxdesignx.imguploader;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.nav.support.NavExtKt;

import com.evrario.lib.androidx.permission.PermissionLists;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PermissionGrantedPreviewAction extends Lambda implements Function1 {
    final Fragment $fragment;
    final PrimaryVision $primaryVision;
    final boolean $showAlbumSwitch;
    final int $statusBarHeight;
    final boolean $visionSwitchEnable;
    final String savingPath;
    final Function1 $permissionRequestFailedListener;
    final int minPicNumber;
    final int maxPicNumber;
    final OptionResource optionResource;
    final int requestCode;
    final int themeColor;

    PermissionGrantedPreviewAction(Fragment fragment, PrimaryVision primaryVision, int maxPicNumber, int minPicNumber, OptionResource optionResource, int themeColor, int statusBarHeight, boolean visionSwitchEnable, boolean showAlbumSwitch, String savingPath, int requestCode, Function1 permissionRequestFailedListener) {
        // Arity 1, matching the single PermissionLists argument.
        super(1);
        this.$fragment = fragment;
        this.$primaryVision = primaryVision;
        this.maxPicNumber = maxPicNumber;
        this.minPicNumber = minPicNumber;
        this.optionResource = optionResource;
        this.themeColor = themeColor;
        this.$statusBarHeight = statusBarHeight;
        this.$visionSwitchEnable = visionSwitchEnable;
        this.$showAlbumSwitch = showAlbumSwitch;
        this.savingPath = savingPath;
        this.requestCode = requestCode;
        this.$permissionRequestFailedListener = permissionRequestFailedListener;
    }

    @Override
    public Object invoke(Object rst) {
        invoke((PermissionLists) rst);
        return Unit.INSTANCE;
    }

    public final void invoke(PermissionLists permissionLists) {
        if (permissionLists.getRejectedPermissions().isEmpty()) {
            Fragment fragment = this.$fragment;
            // A granted request on any other fragment type does nothing, so neither navigation nor
            // the failure listener runs.
            if (fragment instanceof PicViewContainerFragment) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("primary_vision", this.$primaryVision);
                bundle.putInt("max_pic_number", this.maxPicNumber);
                bundle.putInt("min_pic_number", this.minPicNumber);
                bundle.putSerializable("option_resource", this.optionResource);
                bundle.putInt("theme_color", this.themeColor);
                bundle.putInt("status_bar_height", this.$statusBarHeight);
                bundle.putBoolean("vision_switch_enable", this.$visionSwitchEnable);
                bundle.putBoolean("show_album_switch", this.$showAlbumSwitch);
                bundle.putString("saving_path", this.savingPath);
                NavExtKt.navigateForResult((PicViewContainerFragment) fragment, this.requestCode, 1, bundle);
                return;
            }
            return;
        }
        // Reached only when the rejected list is non-empty; the listener receives that same list.
        this.$permissionRequestFailedListener.invoke(permissionLists.getRejectedPermissions());
    }
}
