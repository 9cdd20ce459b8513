/*
 * Plain data holder for an account, built either from the network library's UserModel or from a
 * Parcel, and passed between Android components as a Parcelable. The private no-argument
 * constructor is reached only through newUser and leaves every field at its default, except price,
 * which starts at 1. writeToParcel and the Parcel constructor must keep the same field order and
 * types, because a Parcel is read back by position. A field added to one must be added at the same
 * spot in the other, or every later value shifts.
 */
package com.talmelia.app.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrato.netlib.business.bean.model.UserModel;

public class User implements Parcelable {
    private User() {
    }

    public int id; // int 是 用户ID
    public int userId; // int 是 用户ID
    public int telCode; //电话国际区号
    public String name; // string 是 大师姓名
    public String fid; // string 是 大师FID
    public String phone; // string 是 大师电话
    public String headImgUrl; // string 是 大师头像链接
    public String liveImg;
    public float price = 1; // float 是 星球定价
    public float amount; // float 是 星球金额
    public float integral;
    public int status; // int 是 用户状态
    public int type; // int 是 用户类型
    public int liveType; //是否可直播
    public String createdAt; // string 是 创建时间
    public String updatedAt; // string 是 更新时间

    public static User newUser() {
        return new User();
    }

    /**
     * Only a type of exactly 2 returns true; any other value, including the default 0 from
     * newUser, returns false.
     */
    public boolean hasAnswerPermission() {
        return type == 2;
    }

    /**
     * 是否有直播权限
     */
    public boolean hasLivePermission() {
        // liveType is copied from UserModel.is_live, so only an is_live of 1 grants live
        // permission.
        return liveType == 1;
    }


    /**
     * Reads in the same order writeToParcel writes: three ints, three floats, two ints, six
     * strings, then liveImg and liveType.
     */
    public User(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        telCode = in.readInt();
        price = in.readFloat();
        amount = in.readFloat();
        integral = in.readFloat();
        status = in.readInt();
        type = in.readInt();
        name = in.readString();
        fid = in.readString();
        phone = in.readString();
        headImgUrl = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        liveImg = in.readString();
        liveType = in.readInt();
    }


    /**
     * Copies field by field, mapping the model's snake_case names (user_id, tel_code, headimgurl,
     * is_live, created_at, updated_at) onto the camelCase fields here. A null userModel throws
     * NullPointerException on the first access.
     */
    public User(UserModel userModel) {
        this.id = userModel.id;
        this.userId = userModel.user_id;
        this.name = userModel.name;
        this.fid = userModel.fid;
        this.phone = userModel.phone;
        this.telCode = userModel.tel_code;
        this.headImgUrl = userModel.headimgurl;
        this.liveImg = userModel.liveImg;
        this.price = userModel.price;
        this.amount = userModel.amount;
        this.integral = userModel.integral;
        this.status = userModel.status;
        this.type = userModel.type;
        this.liveType =userModel.is_live;
        this.createdAt = userModel.created_at;
        this.updatedAt = userModel.updated_at;
    }
    /**
     * Lets Android rebuild User instances, and arrays of them, when unparcelling; single objects
     * are read through the Parcel constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: id, userId, telCode, then the three floats, status, type, six strings, liveImg
        // and finally liveType. The Parcel constructor reads them in exactly this sequence.
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeInt(telCode);
        dest.writeFloat(price);
        dest.writeFloat(amount);
        dest.writeFloat(integral);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(fid);
        dest.writeString(phone);
        dest.writeString(headImgUrl);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(liveImg);
        dest.writeInt(liveType);
    }
}
