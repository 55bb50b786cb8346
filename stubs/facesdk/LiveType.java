package facesdk;

/** Stand-in for the face-liveness SDK (not served): the liveness actions a check may ask for. */
public enum LiveType {
    Eye, Mouth, HeadUp, HeadDown, HeadLeft, HeadRight;

    ToastConfig actionCode() {
        switch (this) {
            case Eye: return ToastConfig.FaceLivenessActionTypeLiveEye;
            case Mouth: return ToastConfig.FaceLivenessActionTypeLiveMouth;
            case HeadUp: return ToastConfig.FaceLivenessActionTypeLivePitchUp;
            case HeadDown: return ToastConfig.FaceLivenessActionTypeLivePitchDown;
            case HeadLeft: return ToastConfig.FaceLivenessActionTypeLiveYawLeft;
            default: return ToastConfig.FaceLivenessActionTypeLiveYawRight;
        }
    }
}
