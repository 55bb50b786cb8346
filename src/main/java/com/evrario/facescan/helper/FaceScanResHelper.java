/*
 * Registers with FaceEnvironment, in one static call, the raw audio clip and the string resource
 * to use for each ToastConfig status code. The codes cover face placement, image quality,
 * occlusion, pose, distance, closed eyes, liveness actions, completion and timeout. The class
 * keeps no state of its own, and initializeResId only forwards each pair of code and resource id
 * to the FaceEnvironment setters. Several codes share one resource, so related statuses reuse the
 * same clip or tip.
 */
package com.evrario.facescan.helper;

import facesdk.FaceEnvironment;
import facesdk.ToastConfig;

import com.evrario.facescan.R;

public class FaceScanResHelper {
    /**
     * The setSoundId calls pair status codes with R.raw entries and the setTipsId calls pair them with R.string
     * entries. Poor illumination, blur, occlusion, closed-eye, distance and timeout codes get only
     * a string entry.
     */
    public static void initializeResId() {
        // Sound registrations come first; the no-face and beyond-preview-frame codes both point at
        // the same face-in clip, so the user hears one prompt whether the face is missing or
        // outside the frame.
        FaceEnvironment.setSoundId(ToastConfig.DetectRemindCodeNoFaceDetected, R.raw.lib_facescan_detect_face_in);
        FaceEnvironment.setSoundId(ToastConfig.DetectRemindCodeBeyondPreviewFrame, R.raw.lib_facescan_detect_face_in);
        FaceEnvironment.setSoundId(ToastConfig.DetectRemindCodeNoFaceDetected, R.raw.lib_facescan_detect_face_in);
        // Each of the six liveness action codes gets its own clip, in the same order as the tips
        // registered for them further down.
        FaceEnvironment.setSoundId(ToastConfig.FaceLivenessActionTypeLiveEye, R.raw.lib_facescan_liveness_eye);
        FaceEnvironment.setSoundId(ToastConfig.FaceLivenessActionTypeLiveMouth, R.raw.lib_facescan_liveness_mouth);
        FaceEnvironment.setSoundId(ToastConfig.FaceLivenessActionTypeLivePitchUp, R.raw.lib_facescan_liveness_head_up);
        FaceEnvironment.setSoundId(ToastConfig.FaceLivenessActionTypeLivePitchDown, R.raw.lib_facescan_liveness_head_down);
        FaceEnvironment.setSoundId(ToastConfig.FaceLivenessActionTypeLiveYawLeft, R.raw.lib_facescan_liveness_head_left);
        FaceEnvironment.setSoundId(ToastConfig.FaceLivenessActionTypeLiveYawRight, R.raw.lib_facescan_liveness_head_right);
        // Completing the liveness actions and the OK code share the face-good clip, so both
        // successes sound the same.
        FaceEnvironment.setSoundId(ToastConfig.FaceLivenessActionComplete, R.raw.lib_facescan_face_good);
        FaceEnvironment.setSoundId(ToastConfig.OK, R.raw.lib_facescan_face_good);
        // Tip registrations start here; the first two codes again share one face-in string,
        // matching the sound pairing above.
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeNoFaceDetected, R.string.lib_facescan_detect_face_in);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeBeyondPreviewFrame, R.string.lib_facescan_detect_face_in);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodePoorIllumination, R.string.lib_facescan_detect_low_light);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeImageBlured, R.string.lib_facescan_detect_keep);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeOcclusionLeftEye, R.string.lib_facescan_detect_occ_left_eye);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeOcclusionRightEye, R.string.lib_facescan_detect_occ_right_eye);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeOcclusionNose, R.string.lib_facescan_detect_occ_nose);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeOcclusionMouth, R.string.lib_facescan_detect_occ_mouth);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeOcclusionLeftContour, R.string.lib_facescan_detect_occ_left_check);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeOcclusionRightContour, R.string.lib_facescan_detect_occ_right_check);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeOcclusionChinContour, R.string.lib_facescan_detect_occ_chin);
        // Pose codes map to the string named for the opposite movement: pitch out of the up range
        // uses the head-down tip, and pitch out of the down range uses the head-up tip.
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodePitchOutofUpRange, R.string.lib_facescan_detect_head_down);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodePitchOutofDownRange, R.string.lib_facescan_detect_head_up);
        // The yaw codes cross over the same way, mapping the left range to the head-right tip and
        // the right range to the head-left tip.
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeYawOutofLeftRange, R.string.lib_facescan_detect_head_right);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeYawOutofRightRange, R.string.lib_facescan_detect_head_left);
        // Distance codes follow the same pattern: too far uses the zoom-in tip and too close uses
        // the zoom-out tip.
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeTooFar, R.string.lib_facescan_detect_zoom_in);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeTooClose, R.string.lib_facescan_detect_zoom_out);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeLeftEyeClosed, R.string.lib_facescan_detect_left_eye_close);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeRightEyeClosed, R.string.lib_facescan_detect_right_eye_close);
        FaceEnvironment.setTipsId(ToastConfig.FaceLivenessActionTypeLiveEye, R.string.lib_facescan_liveness_eye);
        FaceEnvironment.setTipsId(ToastConfig.FaceLivenessActionTypeLiveMouth, R.string.lib_facescan_liveness_mouth);
        FaceEnvironment.setTipsId(ToastConfig.FaceLivenessActionTypeLivePitchUp, R.string.lib_facescan_liveness_head_up);
        FaceEnvironment.setTipsId(ToastConfig.FaceLivenessActionTypeLivePitchDown, R.string.lib_facescan_liveness_head_down);
        FaceEnvironment.setTipsId(ToastConfig.FaceLivenessActionTypeLiveYawLeft, R.string.lib_facescan_liveness_head_left);
        FaceEnvironment.setTipsId(ToastConfig.FaceLivenessActionTypeLiveYawRight, R.string.lib_facescan_liveness_head_right);
        // As with the sounds, action-complete and OK share one liveness-good tip.
        FaceEnvironment.setTipsId(ToastConfig.FaceLivenessActionComplete, R.string.lib_facescan_liveness_good);
        FaceEnvironment.setTipsId(ToastConfig.OK, R.string.lib_facescan_liveness_good);
        FaceEnvironment.setTipsId(ToastConfig.DetectRemindCodeTimeout, R.string.lib_facescan_detect_timeout);
    }
}
