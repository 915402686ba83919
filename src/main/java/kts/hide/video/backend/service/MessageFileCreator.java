/*
 * Rebuilds MessageFile objects from a Parcel through its Parcel constructor and sizes arrays for
 * them; MessageFile.CREATOR holds an instance.
 */
package kts.hide.video.backend.service;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageFileCreator implements Parcelable.Creator<MessageFile> {
    @Override
    public MessageFile createFromParcel(Parcel source) {
        return new MessageFile(source);
    }

    @Override
    public MessageFile[] newArray(int size) {
        return new MessageFile[size];
    }
}
