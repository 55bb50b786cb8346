package com.baidu.ocr.sdk.model;

import java.io.File;

/** Stand-in for the OCR SDK (not served): an ID-card recognition request (only the members called). */
public class IDCardParams {
    private File imageFile;
    private String idCardSide;
    private boolean detectDirection;
    private int imageQuality;

    public File getImageFile() { return imageFile; }
    public void setImageFile(File imageFile) { this.imageFile = imageFile; }
    public String getIdCardSide() { return idCardSide; }
    public void setIdCardSide(String idCardSide) { this.idCardSide = idCardSide; }
    public void setDetectDirection(boolean detectDirection) { this.detectDirection = detectDirection; }
    public void setImageQuality(int imageQuality) { this.imageQuality = imageQuality; }
}
