/*
 * Holds the detection settings as plain fields, with setters that only store their value.
 * setLivenessTypeList turns null into an empty list. imageType has no setter, so getImageType
 * always returns 0 here.
 */
package facesdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the face-liveness SDK (not served): the detection settings (only the members called). */
public class FaceConfig {
    private float blurnessValue, brightnessValue, brightnessMaxValue, occlusionLeftEyeValue, occlusionRightEyeValue,
            occlusionNoseValue, occlusionMouthValue, occlusionLeftContourValue, occlusionRightContourValue,
            occlusionChinValue, notFaceValue, eyeClosedValue, maskValue, scale = 1f, enlargeRatio = 1.5f,
            faceFarRatio = 0.4f, faceClosedRatio = 1f;
    private int headPitchValue, headYawValue, headRollValue, minFaceSize, cacheImageNum = 3, cropHeight, secType, imageType;
    private boolean sound = true, openMask;
    private List<LiveType> livenessTypeList = new ArrayList<>();

    public void setBlurnessValue(float v) { blurnessValue = v; }
    public void setBrightnessValue(float v) { brightnessValue = v; }
    public void setBrightnessMaxValue(float v) { brightnessMaxValue = v; }
    public void setOcclusionLeftEyeValue(float v) { occlusionLeftEyeValue = v; }
    public void setOcclusionRightEyeValue(float v) { occlusionRightEyeValue = v; }
    public void setOcclusionNoseValue(float v) { occlusionNoseValue = v; }
    public void setOcclusionMouthValue(float v) { occlusionMouthValue = v; }
    public void setOcclusionLeftContourValue(float v) { occlusionLeftContourValue = v; }
    public void setOcclusionRightContourValue(float v) { occlusionRightContourValue = v; }
    public void setOcclusionChinValue(float v) { occlusionChinValue = v; }
    public void setHeadPitchValue(int v) { headPitchValue = v; }
    public void setHeadYawValue(int v) { headYawValue = v; }
    public void setHeadRollValue(int v) { headRollValue = v; }
    public void setMinFaceSize(int v) { minFaceSize = v; }
    public void setNotFace(float v) { notFaceValue = v; }
    public void setEyeClosedValue(float v) { eyeClosedValue = v; }
    public void setCacheImageNum(int v) { cacheImageNum = v; }
    public void setSound(boolean v) { sound = v; }
    public boolean isSound() { return sound; }
    public void setScale(float v) { scale = v; }
    public void setOpenMask(boolean v) { openMask = v; }
    public void setMaskValue(float v) { maskValue = v; }
    public void setLivenessTypeList(List<LiveType> v) { livenessTypeList = v == null ? new ArrayList<>() : v; }
    public List<LiveType> getLivenessTypeList() { return livenessTypeList; }
    public void setCropHeight(int v) { cropHeight = v; }
    public void setEnlargeRatio(float v) { enlargeRatio = v; }
    public void setFaceFarRatio(float v) { faceFarRatio = v; }
    public void setFaceClosedRatio(float v) { faceClosedRatio = v; }
    public void setSecType(int v) { secType = v; }
    public int getCacheImageNum() { return cacheImageNum; }
    /** 0: the image is the original crop; 1: the alternate (encrypted) image is the one to use. */
    public int getImageType() { return imageType; }
}
