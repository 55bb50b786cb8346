package facesdk.model;

/** Stand-in for the face-liveness SDK (not served): the face box of a frame (unused by the app). */
public class FaceInfo {
}
