/*
 * Helper reached through a single shared instance. It opens the picture uploader or preview after
 * asking for storage and camera permission, embeds a picture container in a fragment, shows or
 * navigates to a full-list preview, and routes back presses to whichever of those screens is on
 * top of the back stack. The container's tag is the placeholder id as a string, and
 * getSelectedPictures relies on that tag to find it again. It also downsamples, JPEG-recompresses
 * and EXIF-rotates an image file into a new file, and finds or creates a MediaStore row for a
 * file.
 */
package com.evrario.lib.nxdesignx.imguploader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.FragmentKt;

import com.evrario.lib.androidx.permission.PermissionHelper;
import com.evrario.lib.nxdesignx.imguploader.upload.PictureListPreviewFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PictureUploadHelper {

    /**
     * Built through the Option defaults constructor; addPicViewContainer$default substitutes it
     * when bit 8 of its mask is set.
     */
    private static Option defaultOption = new Option(0, null, null, null, null, 0, null, false, false, false, 0, null, null, null, null, null, 65535, null);

    /**
     * The only instance, since the constructor is private.
     */
    public static final PictureUploadHelper instance = new PictureUploadHelper();

    // mediaId query mediaUri from MediaStore. if no related uri found and the file exists, create one and then return.
    public final Uri getMediaUri(Context context, File file) {
        // A null context yields null before the file is touched; a null file would throw when its
        // path is read.
        if (context == null) return null;
        Uri mediaUri = null;
        String filePath = file.getAbsolutePath();
        // Looks up an image row whose _data column equals the absolute path, fetching only the _ID
        // column.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, "_data=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            mediaUri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
        } else if (file.exists()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DATA, filePath);
            mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        if (cursor != null) {
            cursor.close();
        }
        return mediaUri;
    }


    //按照指定宽高像素采样并压缩 bitmap
    private final Bitmap decodeSampledBitmap(String imgPath, int wPx, int hPx) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image bounds into outWidth and outHeight, without
            // allocating pixels, so the sample size can be chosen from them.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, options);
            options.inJustDecodeBounds = false;
            int inSampleSize = calculateSampleSize(options, wPx, hPx);

            options.inSampleSize = inSampleSize;
            // Returns null when the file cannot be decoded, which rotateImageToFile treats as
            // failure.
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // Quality drops by 10 before each compress, so attempts run 80, 70 and on down to at
            // most 10, eight tries in all.
            int qualityValue = 90;
            do {
                byteArrayOutputStream.reset();
                qualityValue -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, qualityValue, byteArrayOutputStream);
                //每减少10，判断是否超过8M
            } while (byteArrayOutputStream.toByteArray().length / 1024 / 1024 > 8 && qualityValue > 10);
            byte[] bytes = byteArrayOutputStream.toByteArray(); //可根据实际情况微调
            // The JPEG bytes are decoded again so the returned bitmap is the recompressed one
            // rather than the sampled original.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            UploadLog.helper.debug("Tovan", "byte " + String.valueOf(bytes.length));
            byteArrayOutputStream.close();
            return bitmap;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    // rotate by orientation, iv orientation 0 / true orientation 90, rotate 90 to fix. vice versa
    //结合编辑尺寸, rotate after image compression
    public final File rotateImageToFile(String originFilePath, String outDirPath, String outFileName, int wPx, int hPx) {
        String photoFilePath = originFilePath;
        int picWidth = wPx;
        int picHeight = hPx;

        Bitmap bitmap = decodeSampledBitmap(photoFilePath, picWidth, picHeight);
        // A null decode skips EXIF reading and saving, and the method returns null.
        if (bitmap != null) {
            int degree = 0;
            try {
                // EXIF is read from the original path, because a Bitmap object carries no
                // orientation tag.
                ExifInterface exifInterface = new ExifInterface(photoFilePath);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Only the three rotation tags set an angle; a missing tag, normal orientation and
                // the mirrored or transposed values all leave degree at 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            } catch (IOException e) {
                // An unreadable EXIF block is logged, and the image is saved without rotation.
                e.printStackTrace();
            }

            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            // The whole bitmap is redrawn through the rotation matrix with filtering off; for 90
            // or 270 degrees, the result's width and height swap.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

            return ImageUtils.saveBitmap(outDirPath, outFileName, bitmap);
        }
        return null;
    }

    private final int calculateSampleSize(BitmapFactory.Options options, int wPx, int hPx) {
        int inSampleSize = 1;
        // A zero target in either dimension means no downsampling.
        if (wPx == 0 || hPx == 0) return inSampleSize;
        int height = options.outHeight;
        int width = options.outWidth;

        UploadLog.helper.debug("Tovan", "origin, w= " + width + " h=" + height + ", real, w= " + wPx + " h= " + hPx);


        // Sampling only starts when the image exceeds the target in at least one dimension.
        if (height > hPx || width > wPx) {
            double halfHeight = height * 0.5;
            double halfWidth = width * 0.5;
            // Doubles while both halved sides divided by the current sample are still at least the
            // target, so each decoded side stays at or above the target. For example, 4000x3000
            // toward 1000x750 goes 1, 2, 4, then stops because 2000/4 = 500 is below 1000, and the
            // image decodes at 1000x750.
            while ((halfHeight / inSampleSize >= hPx) && (halfWidth / inSampleSize >= wPx)) {
                inSampleSize *= 2;
            }
        }
        UploadLog.helper.info("Tovan", "sampleSize:" + inSampleSize);
        return inSampleSize;
    }

    public final ArrayList<PicSource> getSelectedPictures(Fragment fragment, int uPlaceHolderId) {
        ArrayList<PicSource> picViewModelList = new ArrayList<>();
        // Uses the same tag that addPicViewContainer gives the container: the placeholder id as
        // text.
        Fragment containerFragment = fragment.getChildFragmentManager().findFragmentByTag(String.valueOf(uPlaceHolderId));
        PicViewContainerFragment victim = null;
        if (containerFragment instanceof PicViewContainerFragment) {
            victim = (PicViewContainerFragment)containerFragment;
        }

        // Without a matching PicViewContainerFragment, the result is a new empty list rather than
        // null.
        if (victim != null) {
            picViewModelList = victim.getPicViewData();
        }
        return picViewModelList;
    }

    public final void showPictureListPreview(AppCompatActivity appCompatActivity, int uPlaceHolderId, int currentPicOnIndex, ArrayList<? extends PicSource> uriList, int screenHeight) {
        // replace swaps out whatever the placeholder holds. The tag and the back-stack name are
        // both the preview's class name, which handleBackPress matches.
        appCompatActivity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.bottom_translate_in, R.anim.bottom_translate_out, R.anim.bottom_translate_in, R.anim.bottom_translate_out
                )
                .replace(uPlaceHolderId, PictureListPreviewFragment.Companion.newInstance(currentPicOnIndex, uriList, screenHeight), PictureListPreviewFragment.class.getName())
                .addToBackStack(PictureListPreviewFragment.class.getName())
                .commitAllowingStateLoss();
    }

    public static void navigateToPreview$default(PictureUploadHelper pictureUploadHelper, Fragment fragment, int cur, ArrayList uriList, int screenHeight, int actionId, int mask, Object marker) {
        // Only bit 8, the screenHeight slot, is honoured; other bits and the marker are ignored.
        if ((mask & 8) != 0) {
            screenHeight = 0;
        }

        pictureUploadHelper.navigateToPreview(fragment, cur, uriList, screenHeight, actionId);
    }

    public final void navigateToPreview(Fragment fragment, int cur, ArrayList<? extends PicSource> uriList, int screenHeight, int actionId) {
        Bundle bundle = new Bundle();
        bundle.putInt("cur_idx", cur);
        bundle.putSerializable("uri_list", uriList);
        // screenHeight is stored under "status_bar_height", the same key
        // PermissionGrantedPreviewAction uses for its status bar height.
        bundle.putInt("status_bar_height", screenHeight);
        // findNavController throws IllegalStateException if the fragment is not inside a
        // navigation host.
        FragmentKt.findNavController(fragment).navigate(actionId, bundle);
    }


    public final void requestPermissionAndOpenUploader(AppCompatActivity appCompatActivity,
                                                       PrimaryVision primaryVision,
                                                       Function1<? super List<String>, Unit> pictureListCallback,
                                                       int uPlaceHolderId,
                                                       int maxPicNumber,
                                                       int themeColor,
                                                       Function0<Unit> onFinishCallback,
                                                       OptionResource optionResource,
                                                       int screenHeight,
                                                       int minPicNumber,
                                                       boolean visionSwitchEnable,
                                                       boolean showAlbumSwitch,
                                                       String savingPath,
                                                       Function0<Unit> onCloseCallback,
                                                       Function1<? super List<String>, Unit> permissionRequestFailedListener) {
        // Both permissions are requested together. The grant callback takes the arguments in its
        // own order, with screenHeight filling its statusBarHeightPx slot.
        PermissionHelper.instance.requestPermissions(appCompatActivity,
                ArraysKt.asList(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}),
                new PermissionGrantedUploaderAction(appCompatActivity,
                uPlaceHolderId,
                primaryVision,
                pictureListCallback,
                maxPicNumber,
                themeColor,
                optionResource,
                screenHeight,
                onFinishCallback,
                minPicNumber,
                visionSwitchEnable,
                showAlbumSwitch, savingPath, onCloseCallback, permissionRequestFailedListener));
    }

    public static void addPicViewContainer$default(PictureUploadHelper pictureUploadHelper, Fragment fragment, int uPlaceHolderId, Function1 pictureListCallback, Option option, ArrayList dataSet, NXImageUploaderListener listener, boolean showAlbumSwitch, int presetPicCnt, int minimumPhotoItem, int mask, Object marker) {
        // Bits 8 through 256 default, in order, option, dataSet, listener, showAlbumSwitch,
        // presetPicCnt and minimumPhotoItem, so mask 24 uses defaultOption and a null dataSet; the
        // first three parameters have no default.
        pictureUploadHelper.addPicViewContainer(fragment, uPlaceHolderId, pictureListCallback, (mask & 8) != 0 ? defaultOption : option, (mask & 16) != 0 ? null : dataSet, (mask & 32) != 0 ? null : listener, (mask & 64) != 0 ? false : showAlbumSwitch, (mask & 128) != 0 ? 0 : presetPicCnt, (mask & 256) != 0 ? 0 : minimumPhotoItem);
    }


    public final void addPicViewContainer(Fragment fragment,
                                          int uPlaceHolderId,
                                          Function1<? super List<String>, Unit> pictureListCallback,
                                          Option option,
                                          ArrayList<? extends PicSource> dataSet,
                                          NXImageUploaderListener uiParams,
                                          boolean showAlbumSwitch,
                                          int presetPicCnt,
                                          int minimumPhotoItem) {

        // Every setting comes from option, and the container's tag argument is the placeholder id
        // as a string.
        Fragment containerFragment = PicViewContainerFragment.Companion.create(
                option.getPrimaryVision(),
                option.getVisionSwitchEnable(),
                option.getCameraSwitchEnable(),
                option.getThemeColor(),
                option.getPicStyle(),
                option.getUploadUrl(),
                option.getUploadName(),
                option.getRequestParams(),
                option.getResponseClass(),
                option.getMax(),
                option.getShowWhenBind(),
                option.getDelegateAdditionalInfoClick(),
                option.getStatusBarHeightPx(),
                option.getCustomizeSavingPath(), String.valueOf(uPlaceHolderId),
                dataSet, pictureListCallback, uiParams,
                // An embedded container is not the nav-dialog flow: no dialog, no destination ids.
                option.getOptionResource(), option.getDelegateOSSUpload(), false, 0, 0
        );

        // The container is tagged with the placeholder id and not added to the back stack, so a
        // later call with the same id replaces the earlier container and getSelectedPictures finds
        // the newest one.
        fragment.getChildFragmentManager().beginTransaction().replace(uPlaceHolderId, containerFragment, String.valueOf(uPlaceHolderId)).commitAllowingStateLoss();
    }

	/**
	 * Handles back press for the picture preview or the uploader on top of the back stack
	 */
	public final boolean handleBackPress(AppCompatActivity activity) {
		int backstackCount = activity.getSupportFragmentManager().getBackStackEntryCount();
		// An empty back stack returns false, so the caller can apply its own back handling.
		if (backstackCount == 0) {
			return false;
		}
		FragmentManager.BackStackEntry topEntry = activity.getSupportFragmentManager().getBackStackEntryAt(backstackCount - 1);
		// Only the top entry is checked. The names compared are the class names used as back-stack
		// names when the preview and the uploader are shown.
		if (Intrinsics.areEqual(topEntry.getName(), PictureListPreviewFragment.class.getName())) {
			Fragment previewFragment = activity.getSupportFragmentManager().findFragmentByTag(PictureListPreviewFragment.class.getName());
			if (previewFragment instanceof PictureListPreviewFragment) {
				((PictureListPreviewFragment)previewFragment).removeSelf();
				return true;
			} else {
				return false;
			}
		}

		if (Intrinsics.areEqual(topEntry.getName(), NXImageUploaderFragment.class.getName())) {
			Fragment uploader =
					activity.getSupportFragmentManager().findFragmentByTag(NXImageUploaderFragment.class.getName());
			if (uploader instanceof NXImageUploaderFragment) {
				// The uploader's own onBackPressed decides whether the press is consumed.
				return ((NXImageUploaderFragment)uploader).onBackPressed();
			} else {
				return false;
			}
		}
		return false;
	}

    public final void requestPermissionForFragment(Fragment fragment, PrimaryVision primaryVision, int maxPicNumber, int minPicNum, Function0<Unit> onFinishCallback, OptionResource optionResource, int themeColor, int statusBarHeight, boolean visionSwitchEnable, boolean showAlbumSwitch, String savingPath, Function1<? super List<String>, Unit> permissionRequestFailedListener, int requestCode) {
        PermissionHelper permissionHelper = PermissionHelper.instance;
        FragmentActivity requireActivity = fragment.requireActivity();
        // Permissions are requested through the fragment's host activity; requireActivity throws
        // if the fragment is not attached.
        permissionHelper.requestPermissions(requireActivity, ArraysKt.asList(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}), new PermissionGrantedPreviewAction(fragment, primaryVision, maxPicNumber, minPicNum, optionResource, themeColor, statusBarHeight, visionSwitchEnable, showAlbumSwitch, savingPath, requestCode, permissionRequestFailedListener));
    }


    private PictureUploadHelper() {
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
