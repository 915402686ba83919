/*
 * Handles item events for the hidden-video list. Checks and long clicks refresh the selection
 * title, and an uncheck outside selection mode plays the tapped video in an external player.
 * Playback builds a VIEW intent with a content URI on Android 7 and later, or a file URI before
 * that. HideVideoActivity launches it for a result and retries once with a generic video MIME type
 * if the first launch throws.
 */
package kts.hide.video.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

import kts.hide.video.R;
import app.hide.video.ui.HideVideoActivity;
import kts.hide.video.utilscommon.MainApplication;
import kts.hide.video.utilscommon.prompt.Logger;
import app.media.common.choice.VideoChoiceHelper;
import app.hide.video.storage.HideFileOps;

class HideVideoListener implements VideoChoiceHelper.OnItemListener {


    /**
     * Adapter that supplies the videos, the selector, the row map and the context.
     */
    final RecyclerViewHideVideoAdapter adapter;

    HideVideoListener(RecyclerViewHideVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckChanged(View v, boolean checked) {
        if (checked) {
            adapter.updateSelectionTitle();
        } else {
            // An uncheck counts as a play request only when no action mode is active. Inside
            // selection mode it refreshes the title.
            if (adapter.selector.getActionMode() != null) {
                adapter.updateSelectionTitle();
            } else {
                Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                // Reads the row position from the view's tag_position tag, so bound rows must
                // store an Integer there.
                int position = (int) v.getTag(R.id.tag_position);
                // check file is already processed or not
                File videoFile = new File(adapter.videos.get(position).getFilePath());
                if (videoFile != null && videoFile.exists()) {
                    // Plays the path returned by renameVideoToPlay, not the stored path. That
                    // returned path is also what pendingPlayPath receives.
                    String videoPath = HideFileOps.renameVideoToPlay(adapter.videos.get(position)
                            .getFilePath(), adapter.context);
                    File playFile = new File(videoPath);

                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(videoPath));
                    if (mimeType == null) {
                        mimeType = "video/*";
                    }

                    // From Android 7 onward, file URIs cannot be passed to other apps, so a
                    // FileProvider content URI with read permission is used; its authority is the
                    // package name plus ".provider".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            videoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            videoIntent.setDataAndType(FileProvider.getUriForFile(
                                    adapter.context,
                                    adapter.context.getApplicationContext()
                                            .getPackageName() + ".provider",
                                    playFile), mimeType);
                        } catch (IllegalArgumentException e) {
                            Toast.makeText(adapter.context, R.string.do_not_support_to_play, Toast.LENGTH_LONG).show();
                            MainApplication.logException(e);
                            return;
                        }
                    } else {
                        videoIntent.setDataAndType(Uri.fromFile(playFile), mimeType);
                    }
                    Logger.logVerbose(toString(), "mimeType : " + mimeType);
                    videoIntent.putExtra("INTENT_HIDE_VIDEO_PLAY", videoPath);
                    // Keeps the player out of the recents list.
                    videoIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    if (adapter.context instanceof HideVideoActivity) {
                        ((HideVideoActivity) adapter.context).startPlayerWatch();
                        try {
                            ((HideVideoActivity) adapter.context).startActivityForResult(videoIntent, 125);
                        } catch (Exception e) {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    videoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    videoIntent.setDataAndType(FileProvider.getUriForFile(
                                            adapter.context,
                                            adapter.context.getApplicationContext()
                                                    .getPackageName() + ".provider",
                                            playFile), "video/*");
                                } else {
                                    videoIntent.setDataAndType(Uri.fromFile(playFile), "video/*");
                                }
                                ((HideVideoActivity) adapter.context).startActivityForResult(videoIntent, 125);
                            } catch (Exception ex) {
                                MainApplication.logError(adapter.getClass().getSimpleName() + " : startActivityForResult" + ex.getMessage());
                                Toast.makeText(adapter.context, R.string.please_install_media_player, Toast.LENGTH_LONG).show();
                            }
                        }
                        ((HideVideoActivity) adapter.context).pendingPlayPath = videoPath;
                    }
                } else {
                    // Reached when the stored file no longer exists at its path; a toast says it
                    // was already processed.
                    Toast.makeText(adapter.context, R.string.file_processed, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onPositionChanged(int index) {
        // Same row-redraw mapping as the choice listener: indexes with no mapping are skipped.
        if (adapter.positions.get(index) != null) {
            adapter.adapterCallback.notifyItemChanged(adapter.positions.get(index));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.updateSelectionTitle();
        return true;
    }

}
