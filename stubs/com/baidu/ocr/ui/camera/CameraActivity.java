package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the OCR SDK's ID-card camera page (not served; the real one shows the camera with a
 * card frame): it "takes" the picture at once, a plain card-sized JPEG written to the extra
 * "outputFilePath", and returns RESULT_OK with the extra "contentType" it was given
 * ("IDCardFront" / "IDCardBack"); RESULT_CANCELED when the path cannot be written.
 */
public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        String contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        int result = RESULT_CANCELED;
        if (path != null) {
            Bitmap card = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(card);
            canvas.drawColor(CONTENT_TYPE_ID_CARD_BACK.equals(contentType) ? Color.rgb(0xDD, 0xEE, 0xFF) : Color.rgb(0xF5, 0xF0, 0xE6));
            Paint paint = new Paint();
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(20, 20, 150, 180, paint);
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                card.compress(Bitmap.CompressFormat.JPEG, 90, out);
                result = RESULT_OK;
            } catch (IOException ignored) {
            }
        }
        Intent data = new Intent();
        data.putExtra(KEY_CONTENT_TYPE, contentType);
        setResult(result, data);
        finish();
    }
}
