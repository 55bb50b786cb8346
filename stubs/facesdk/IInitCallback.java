package facesdk;

/** Stand-in for the face-liveness SDK (not served): the licence init callback. */
public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
