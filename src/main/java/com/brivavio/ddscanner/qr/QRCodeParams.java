package com.brivavio.ddscanner.qr;

/**
 * Parameters of a QR code image (QRGenerator): only the members the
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
