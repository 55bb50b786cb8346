package facesdk;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

import facesdk.model.FaceImage;

/**
 * Stand-in for the face-liveness SDK (not served; the real one runs a face model on each camera frame).
 * Plain engine that lets the app run: the first frame asks for the first configured action, the next
 * frame completes the check (OK) with the frame as the face image (JPEG, Base64), keyed "bestImage_0_1.0".
 */
public class LivenessStrategy {
    private final LivenessView view;
    private int previewDegree;
    private boolean soundEnable = true;
    private List<LiveType> actions;
    private Rect previewRect;
    private LivenessCallback callback;
    private int frames;
    private boolean done;

    LivenessStrategy(LivenessView view) {
        this.view = view;
    }

    public void setPreviewDegree(int degree) { previewDegree = degree; }

    public void setSoundEnable(boolean enable) { soundEnable = enable; }

    public void setLivenessConfig(List<LiveType> actions, Rect previewRect, Rect detectRect, LivenessCallback callback) {
        this.actions = actions;
        this.previewRect = previewRect;
        this.callback = callback;
    }

    public void processFrame(byte[] data) {
        if (done || callback == null || data == null) return;
        frames++;
        if (frames == 1 && actions != null && !actions.isEmpty()) {
            LiveType action = actions.get(0);
            if (view != null) view.setCurrentLiveType(action);
            callback.onLivenessCompletion(action.actionCode(), "请完成动作", null, null, 0);
            return;
        }
        done = true;
        HashMap<String, FaceImage> images = new HashMap<>();
        images.put("bestImage_0_1.0", new FaceImage(Base64.encodeToString(toJpeg(data), Base64.NO_WRAP), ""));
        callback.onLivenessCompletion(ToastConfig.OK, "活体检测成功", images, new HashMap<>(), 0);
    }

    private byte[] toJpeg(byte[] nv21) {
        try {
            // previewRect is (0, 0, previewHeight, previewWidth): the frame is previewWidth x previewHeight.
            int w = previewRect.height(), h = previewRect.width();
            if (w > 0 && h > 0 && nv21.length >= w * h * 3 / 2) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                new YuvImage(nv21, ImageFormat.NV21, w, h, null).compressToJpeg(new Rect(0, 0, w, h), 90, out);
                if (out.size() > 0) return out.toByteArray();
            }
        } catch (RuntimeException ignored) {
        }
        return nv21;
    }

    public void reset() {
        frames = 0;
        done = false;
    }
}
