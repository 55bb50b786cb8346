package com.evrario.facescan.helper;

import c.a.b.b.a.b;
import c.a.b.b.a.d_2;

import com.evrario.facescan.R;

public class FaceScanResHelper {
    /**
     * The b.a calls pair d_2 codes with R.raw entries and the b.b calls pair them with R.string
     * entries. Poor illumination, blur, occlusion, closed-eye, distance and timeout codes get only
     * a string entry.
     */
    public static void initializeResId() {
        b.a(d_2.DetectRemindCodeNoFaceDetected, R.raw.lib_facescan_detect_face_in);
        // Leaving the preview frame reuses the no-face resource, so both codes give the same
        // prompt.
        b.a(d_2.DetectRemindCodeBeyondPreviewFrame, R.raw.lib_facescan_detect_face_in);
        b.a(d_2.DetectRemindCodeNoFaceDetected, R.raw.lib_facescan_detect_face_in);
        b.a(d_2.FaceLivenessActionTypeLiveEye, R.raw.lib_facescan_liveness_eye);
        b.a(d_2.FaceLivenessActionTypeLiveMouth, R.raw.lib_facescan_liveness_mouth);
        b.a(d_2.FaceLivenessActionTypeLivePitchUp, R.raw.lib_facescan_liveness_head_up);
        b.a(d_2.FaceLivenessActionTypeLivePitchDown, R.raw.lib_facescan_liveness_head_down);
        b.a(d_2.FaceLivenessActionTypeLiveYawLeft, R.raw.lib_facescan_liveness_head_left);
        b.a(d_2.FaceLivenessActionTypeLiveYawRight, R.raw.lib_facescan_liveness_head_right);
        // Action completion and OK share one raw and one string resource.
        b.a(d_2.FaceLivenessActionComplete, R.raw.lib_facescan_face_good);
        b.a(d_2.OK, R.raw.lib_facescan_face_good);
        b.b(d_2.DetectRemindCodeNoFaceDetected, R.string.lib_facescan_detect_face_in);
        b.b(d_2.DetectRemindCodeBeyondPreviewFrame, R.string.lib_facescan_detect_face_in);
        b.b(d_2.DetectRemindCodePoorIllumination, R.string.lib_facescan_detect_low_light);
        b.b(d_2.DetectRemindCodeImageBlured, R.string.lib_facescan_detect_keep);
        b.b(d_2.DetectRemindCodeOcclusionLeftEye, R.string.lib_facescan_detect_occ_left_eye);
        b.b(d_2.DetectRemindCodeOcclusionRightEye, R.string.lib_facescan_detect_occ_right_eye);
        b.b(d_2.DetectRemindCodeOcclusionNose, R.string.lib_facescan_detect_occ_nose);
        b.b(d_2.DetectRemindCodeOcclusionMouth, R.string.lib_facescan_detect_occ_mouth);
        b.b(d_2.DetectRemindCodeOcclusionLeftContour, R.string.lib_facescan_detect_occ_left_check);
        b.b(d_2.DetectRemindCodeOcclusionRightContour, R.string.lib_facescan_detect_occ_right_check);
        b.b(d_2.DetectRemindCodeOcclusionChinContour, R.string.lib_facescan_detect_occ_chin);
        // The string names the corrective movement, the opposite of the exceeded range. Pitch
        // beyond the up range pairs with head-down, and yaw beyond the left range pairs with
        // head-right.
        b.b(d_2.DetectRemindCodePitchOutofUpRange, R.string.lib_facescan_detect_head_down);
        b.b(d_2.DetectRemindCodePitchOutofDownRange, R.string.lib_facescan_detect_head_up);
        b.b(d_2.DetectRemindCodeYawOutofLeftRange, R.string.lib_facescan_detect_head_right);
        b.b(d_2.DetectRemindCodeYawOutofRightRange, R.string.lib_facescan_detect_head_left);
        // The same pattern holds for distance: too far pairs with zoom-in and too close with
        // zoom-out.
        b.b(d_2.DetectRemindCodeTooFar, R.string.lib_facescan_detect_zoom_in);
        b.b(d_2.DetectRemindCodeTooClose, R.string.lib_facescan_detect_zoom_out);
        b.b(d_2.DetectRemindCodeLeftEyeClosed, R.string.lib_facescan_detect_left_eye_close);
        b.b(d_2.DetectRemindCodeRightEyeClosed, R.string.lib_facescan_detect_right_eye_close);
        b.b(d_2.FaceLivenessActionTypeLiveEye, R.string.lib_facescan_liveness_eye);
        b.b(d_2.FaceLivenessActionTypeLiveMouth, R.string.lib_facescan_liveness_mouth);
        b.b(d_2.FaceLivenessActionTypeLivePitchUp, R.string.lib_facescan_liveness_head_up);
        b.b(d_2.FaceLivenessActionTypeLivePitchDown, R.string.lib_facescan_liveness_head_down);
        b.b(d_2.FaceLivenessActionTypeLiveYawLeft, R.string.lib_facescan_liveness_head_left);
        b.b(d_2.FaceLivenessActionTypeLiveYawRight, R.string.lib_facescan_liveness_head_right);
        b.b(d_2.FaceLivenessActionComplete, R.string.lib_facescan_liveness_good);
        b.b(d_2.OK, R.string.lib_facescan_liveness_good);
        b.b(d_2.DetectRemindCodeTimeout, R.string.lib_facescan_detect_timeout);
    }
}
