/*
 * Deletes the MediaStore video rows for media items passed in the launching intent. onCreate reads
 * items either from a path-based extra, whose paths are resolved to content URIs through a
 * MediaStore query, or from a second extra whose items already carry URIs. In both cases only
 * selected items count. The collected URIs then go to the delete path for the running Android
 * version.
 */
package kts.hide.video.utils;

import logging.Logger;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import json.JsonSerializer;

import kts.hide.video.utilscommon.MainApplication;

import message.MediaItem;
import media.MediaDeleteHelper;

/**
 * Collects the URIs of the selected videos. On Android 11 and later it asks the user to confirm
 * their deletion, then finishes once any result comes back; below it deletes them and finishes.
 */
public class SecurityMediaActivity extends AppCompatActivity {
    /**
     * Parcelable MediaItem list from whichever extra was present.
     */
    private ArrayList selectedMedia;
    /**
     * Request code for the confirmation dialog; onActivityResult does not check it.
     */
    private final int deleteRequestCode = 100;
    private MediaDeleteHelper mediaHelper;
    /**
     * Content URIs to delete; replaced by the result of queryMediaUris in the path case.
     */
    private List<Uri> mediaUris = new ArrayList<>();

    /**
     * Builds one "_data=?" term per selected path joined by OR, e.g. two paths give "_data=? OR
     * _data=?" with the paths as arguments, and turns each matching row's _ID into a video content
     * URI. Returns an empty list when nothing is selected; on any exception it reports it and
     * returns the URIs built so far.
     */
    public List<Uri> queryMediaUris() {
        List<Uri> mediaStoreUris = new ArrayList<>();
        try {
            List<String> listUri = new ArrayList<>();
            for (MediaItem item : (ArrayList<MediaItem>) selectedMedia) {
                if (item.isSelected()) {
                    Logger.i("removeMedia" + item.getPath());
                    listUri.add(item.getPath());

                }


            }
            String[] projection = new String[]{MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.TITLE};
            String whereClause = "";
            //?,?,?,?..OR
            if (listUri.size() == 0) return mediaStoreUris;
            String[] paths = listUri.toArray(new String[0]);
            for (String path : paths) {
                if (!whereClause.equals("")) whereClause += " OR ";
                whereClause += MediaStore.Video.VideoColumns.DATA + "=?";
            }
            Cursor mediaStoreCursor = this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, whereClause, paths, null);
            // On an empty cursor moveToFirst leaves it after the last row, so the loop runs zero
            // times.
            mediaStoreCursor.moveToFirst();
            while (!mediaStoreCursor.isAfterLast()) {

                String title = mediaStoreCursor.getString(mediaStoreCursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                Logger.i("TITLE" + title);
                int id = mediaStoreCursor.getInt(mediaStoreCursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                mediaStoreUris.add(ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id));


                mediaStoreCursor.moveToNext();

            }
            mediaStoreCursor.close();
        } catch (Exception e) {
            MainApplication.reportException(e);
        }
        return mediaStoreUris;

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i("requestCode" + requestCode + ":resultCode" + resultCode);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mediaHelper = new MediaDeleteHelper(this);
        // The path-based extra is tried first; the URI extra is read only when it is absent.
        selectedMedia = this.getIntent().getParcelableArrayListExtra("INTENT_RESULT_VIDEO_MESSAGE_OBJECT");
        if (selectedMedia==null){
            selectedMedia = this.getIntent().getParcelableArrayListExtra("INTENT_RESULT_VIDEO_MESSAGE_OBJECT_NEW_API");
             for (MediaItem item:((ArrayList<MediaItem>)selectedMedia)){
                 if (item.isSelected()){
                     mediaUris.add(item.getUri());
                 }
             }

        }
        else {
            Logger.i(new JsonSerializer().toJson(selectedMedia));

            mediaUris=queryMediaUris();
        }


        // Below Android 11 the rows are deleted directly and the activity finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Builds a system dialog that asks the user to approve deleting all collected URIs;
            // its result comes back through onActivityResult.
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), mediaUris);
            try {
                startIntentSenderForResult(pendingIntent.getIntentSender(),  deleteRequestCode,    null,    0,   0,  0);
            } catch (IntentSender.SendIntentException e) {
                MainApplication.reportException(e);
            }

        } else {
            for (Uri uri : mediaUris) {
                // Deletes each row directly through the content resolver, with no selection
                // filter.
                getContentResolver().delete(uri, null, null);
            }
            finish();
        }
    }

}
