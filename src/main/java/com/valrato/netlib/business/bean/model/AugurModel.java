/*
 * Carries five profile fields between Android components via Parcelable: writeToParcel writes
 * them, the Parcel constructor reads them back, and CREATOR lets the framework rebuild instances
 * and arrays.
 */
package com.valrato.netlib.business.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AugurModel implements Parcelable {

    public String name;
    public String headimgurl;
    public String desc;
    public String live_time;
    public int user_id;

    public AugurModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.headimgurl);
        dest.writeString(this.desc);
        dest.writeString(this.live_time);
        dest.writeInt(this.user_id);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, four strings then the int;
     * adding or reordering a field in only one method shifts every later value.
     */
    protected AugurModel(Parcel in) {
        this.name = in.readString();
        this.headimgurl = in.readString();
        this.desc = in.readString();
        this.live_time = in.readString();
        this.user_id = in.readInt();
    }

    public static final Creator<AugurModel> CREATOR = new Creator<AugurModel>() {
        @Override
        public AugurModel createFromParcel(Parcel source) {
            return new AugurModel(source);
        }

        @Override
        public AugurModel[] newArray(int size) {
            return new AugurModel[size];
        }
    };
}
