/*
 * Runs as the result callback of the storage-and-camera permission request made by
 * requestPermissionAndOpenUploader. With nothing rejected, it creates an NXImageUploaderFragment
 * from the captured settings and callbacks and adds it over the placeholder container in the
 * activity's fragment manager. With any permission rejected, it passes the rejected list to the
 * failure listener. The fragment is tagged and put on the back stack under its class name, which
 * is how handleBackPress later finds it.
 */
package com.evrario.lib.nxdesignx.imguploader;

import androidx.appcompat.app.AppCompatActivity;

import com.evrario.lib.androidx.permission.PermissionLists;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PermissionGrantedUploaderAction extends Lambda implements Function1 {
    final AppCompatActivity $appCompatActivity;
    final Function0 $onCloseCallback;
    final Function1 $permissionRequestFailedListener;
    final Function1 $pictureListCallback;
    final PrimaryVision $primaryVision;
    final boolean $showAlbumSwitch;
    final int $statusBarHeightPx;
    final int $uPlaceHolderIdWhenOpen;
    final boolean $visionSwitchEnable;
    final Function0 onFinishCallback;
    final String savingPath;
    final int maxPicNumber;
    final int minPicNumber;
    final OptionResource optionResource;
    final int themeColor;

    /**
     * The parameter order differs from both the field order and the argument order of
     * NXImageUploaderFragment.Companion.create, so callers must follow this exact sequence;
     * statusBarHeightPx receives the caller's screenHeight.
     */
    PermissionGrantedUploaderAction(AppCompatActivity appCompatActivity, int uPlaceHolderId, PrimaryVision primaryVision, Function1 pictureListCallback, int maxPicNumber, int themeColor, OptionResource optionResource, int statusBarHeightPx, Function0 onFinishCallback, int minPicNumber, boolean visionSwitchEnable, boolean showAlbumSwitch, String savingPath, Function0 onCloseCallback, Function1 permissionRequestFailedListener) {
        super(1);
        this.$appCompatActivity = appCompatActivity;
        this.$uPlaceHolderIdWhenOpen = uPlaceHolderId;
        this.$primaryVision = primaryVision;
        this.$pictureListCallback = pictureListCallback;
        this.maxPicNumber = maxPicNumber;
        this.themeColor = themeColor;
        this.optionResource = optionResource;
        this.$statusBarHeightPx = statusBarHeightPx;
        this.onFinishCallback = onFinishCallback;
        this.minPicNumber = minPicNumber;
        this.$visionSwitchEnable = visionSwitchEnable;
        this.$showAlbumSwitch = showAlbumSwitch;
        this.savingPath = savingPath;
        this.$onCloseCallback = onCloseCallback;
        this.$permissionRequestFailedListener = permissionRequestFailedListener;
    }

    @Override
    public Object invoke(Object rst) {
        invoke((PermissionLists) rst);
        return Unit.INSTANCE;
    }

    public final void invoke(PermissionLists permissionLists) {
        if (permissionLists.getRejectedPermissions().isEmpty()) {
            // add, unlike replace, keeps the placeholder's existing fragments under the uploader.
            // The same slide animations serve enter, exit, pop-enter and pop-exit.
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state, though the transaction is then not part of that saved state.
            this.$appCompatActivity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.bottom_translate_in, R.anim.bottom_translate_out, R.anim.bottom_translate_in, R.anim.bottom_translate_out)
                    .add(this.$uPlaceHolderIdWhenOpen, NXImageUploaderFragment.Companion.create(this.$primaryVision,
                            this.$pictureListCallback,
                            this.maxPicNumber,
                            this.minPicNumber,
                            this.optionResource,
                            this.themeColor,
                            this.$onCloseCallback,
                            this.$statusBarHeightPx,
                            this.$visionSwitchEnable,
                            this.$showAlbumSwitch,
                            this.savingPath,
                            this.onFinishCallback),
                            NXImageUploaderFragment.class.getName()
                    ).addToBackStack(NXImageUploaderFragment.class.getName()).commitAllowingStateLoss();
            return;
        }
        // Only reached when at least one permission was rejected.
        this.$permissionRequestFailedListener.invoke(permissionLists.getRejectedPermissions());
    }
}
