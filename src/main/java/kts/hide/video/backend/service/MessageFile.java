/*
 * Parcelable record of one processed file, holding its name, path, success flag and a message that
 * is empty on success. The whole list is sent to the receiver in the final summary.
 */
package kts.hide.video.backend.service;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageFile  implements Parcelable {
    String path;

    public String getMessage() {
        return message;
    }

    String name, message;
    Boolean success;


    public String getPath() {
        return path;
    }
    public Boolean getSuccess() {
        return success;
    }
    public String getName() {
        return name;
    }
    public MessageFile ()  {

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as name, path, success, message, and the Parcel constructor must read
        // them in exactly this order.
        dest.writeString(this.name);
        dest.writeString(this.path);
        // writeValue keeps success as a Boolean object, which readValue restores.
        dest.writeValue(this.success);
        dest.writeString(this.message);
    }

    public MessageFile(String name, String path, Boolean success, String message) {
        this.path = path;
        this.name = name;
        this.success = success;
        this.message= message;
    }

    protected MessageFile(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.success = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.message = in.readString();
    }

    public static final Parcelable.Creator<MessageFile> CREATOR = new MessageFileCreator();
}
