package facesdk;

import facesdk.model.FaceInfo;

/** Stand-in for the face-liveness SDK (not served): the view side the strategy drives. */
public interface LivenessView {
    void animStop();

    void setCurrentLiveType(LiveType liveType);

    void viewReset();

    void setFaceInfo(FaceInfo faceInfo);
}
