package com.baidu.ocr.sdk.model;

/**
 * Stand-in data of the OCR SDK stand-in: the ID card every picture reads as, from the settings
 * "ocr.idcard.front" (name|gender|ethnic|birthday|address|idNumber) and "ocr.idcard.back"
 * (authority|signDate|expiryDate); an empty field is not recognised.
 */
public final class StandInCard {
    private StandInCard() {
    }

    public static IDCardResult read(String side) {
        if ("front".equals(side)) {
            String[] f = fields(System.getProperty("ocr.idcard.front",
                    "张三|男|汉|19900101|广东省深圳市福田区福中三路1号|440304199001011234"), 6);
            return IDCardResult.front(f[0], f[1], f[2], f[3], f[4], f[5]);
        }
        String[] b = fields(System.getProperty("ocr.idcard.back", "深圳市公安局福田分局|20200101|20400101"), 3);
        return IDCardResult.back(b[0], b[1], b[2]);
    }

    private static String[] fields(String value, int n) {
        String[] parts = value.split("\\|", -1);
        String[] out = new String[n];
        for (int i = 0; i < n; i++) out[i] = i < parts.length ? parts[i].trim() : "";
        return out;
    }
}
