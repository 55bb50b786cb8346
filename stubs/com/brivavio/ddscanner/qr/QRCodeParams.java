package com.brivavio.ddscanner.qr;

/**
 * Stand-in for the scanner SDK's QR code parameters (the SDK is not served): only the members the
 * app calls, the text to encode and the side of the square image in pixels.
 */
public final class QRCodeParams {
    private String txt;
    private int size = 600;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
