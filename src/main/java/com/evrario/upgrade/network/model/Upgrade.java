/*
 * Carries the offered version's three strings between components inside an Intent. writeToParcel
 * writes r_version, description and download_url in that order, and CREATOR rebuilds the object by
 * reading them back in that order through the constructor, so both sides must change together.
 * There are no setters, and a null string passes through writeString and readString as null.
 */
package com.evrario.upgrade.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The version an upgrade offers (the update_info of UpgradeInfo): its version, text and APK address.
 * UpgradeActivity and DownloadApkService receive it as the parcel "DATA".
 */
public final class Upgrade implements Parcelable {
    private String r_version;
    private String description;
    private String download_url;

    public Upgrade(String r_version, String description, String download_url) {
        this.r_version = r_version;
        this.description = description;
        this.download_url = download_url;
    }

    public String getR_version() {
        return r_version;
    }

    public String getDescription() {
        return description;
    }

    public String getDownload_url() {
        return download_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(r_version);
        dest.writeString(description);
        dest.writeString(download_url);
    }

    public static final Creator<Upgrade> CREATOR = new Creator<Upgrade>() {
        @Override
        public Upgrade createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads line up with the three
            // writes above.
            return new Upgrade(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Upgrade[] newArray(int size) {
            return new Upgrade[size];
        }
    };
}
