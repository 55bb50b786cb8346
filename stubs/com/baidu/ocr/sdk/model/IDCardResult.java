package com.baidu.ocr.sdk.model;

/** Stand-in for the OCR SDK (not served): the fields read from an ID card (front: 6, back: 3). */
public class IDCardResult {
    private final String idCardSide;
    private int wordsResultNumber;
    private Word name, gender, ethnic, birthday, address, idNumber, issueAuthority, signDate, expiryDate;

    IDCardResult(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    static IDCardResult front(String name, String gender, String ethnic, String birthday, String address, String idNumber) {
        IDCardResult r = new IDCardResult("front");
        r.name = new Word(name);
        r.gender = new Word(gender);
        r.ethnic = new Word(ethnic);
        r.birthday = new Word(birthday);
        r.address = new Word(address);
        r.idNumber = new Word(idNumber);
        r.wordsResultNumber = count(name, gender, ethnic, birthday, address, idNumber);
        return r;
    }

    static IDCardResult back(String issueAuthority, String signDate, String expiryDate) {
        IDCardResult r = new IDCardResult("back");
        r.issueAuthority = new Word(issueAuthority);
        r.signDate = new Word(signDate);
        r.expiryDate = new Word(expiryDate);
        r.wordsResultNumber = count(issueAuthority, signDate, expiryDate);
        return r;
    }

    private static int count(String... words) {
        int n = 0;
        for (String w : words) if (w != null && !w.isEmpty()) n++;
        return n;
    }

    public String getIdCardSide() { return idCardSide; }
    public int getWordsResultNumber() { return wordsResultNumber; }
    public Word getName() { return name; }
    public Word getGender() { return gender; }
    public Word getEthnic() { return ethnic; }
    public Word getBirthday() { return birthday; }
    public Word getAddress() { return address; }
    public Word getIdNumber() { return idNumber; }
    public Word getIssueAuthority() { return issueAuthority; }
    public Word getSignDate() { return signDate; }
    public Word getExpiryDate() { return expiryDate; }
}
