/*
 * Persists the app's password and recovery value to one file named "encrypt" inside the hide
 * folder on external storage, and fills a dialog list with per-file result rows. saveCredentials
 * joins the two values with a space, passes the result through NameCodec.encodeName and then
 * Base64. loadCredentials reverses those steps, splits on whitespace and, only when at least two
 * parts come back, switches AppSettings into protected mode. All three file methods build the same
 * path from HideVideoHelper.hideFolderName, so changing that name changes where credentials are
 * written, read and deleted.
 */
package app.hide.video.storage;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Base64;

import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.List;

import app.media.NameCodec;
import kts.hide.video.R;
import kts.hide.video.backend.service.MessageFile;
import kts.hide.video.utilscommon.AppSettings;

public class CredentialStore {

    /**
     * Adds one row per MessageFile to the adapter in list order, so an empty list adds nothing;
     * the background colour follows the same success flag as the icon.
     */
    public static void showMessages(Context context, MaterialSimpleListAdapter mAlertDialog, List<MessageFile> messages){
        for(MessageFile messageFile : messages) {
            MaterialSimpleListItem.Builder dialog = new MaterialSimpleListItem.Builder(context);
            dialog.content(messageFile.getName());
            // success or failure icon
            dialog.icon(messageFile.getSuccess() ? R.drawable.ic_result_success : R.drawable.ic_result_failure);
            dialog.backgroundColor(ContextCompat.getColor(context, messageFile.getSuccess() ? R.color.success_color : R.color.error_color));
            dialog.iconPaddingDp(12);

            mAlertDialog.add(dialog.build());
        }
    }

    public static void loadCredentials(AppSettings settings) {
        try{
            String encrypted;
            FileInputStream fin = new FileInputStream(Environment.getExternalStorageDirectory().getPath()+File.separator+HideVideoHelper.hideFolderName+File.separator+"encrypt");
            InputStreamReader inputStreamReader = new InputStreamReader(fin);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            // readLine drops line terminators, and Base64.DEFAULT output is wrapped across lines
            // on save, so the lines are joined back into one Base64 string before decoding.
            while ((encrypted = bufferedReader.readLine()) != null) {
                sb.append(encrypted);
            }
            fin.close();

            String[] decoded = NameCodec.decodeName(new String(android.util.Base64.decode(sb.toString(), android.util.Base64.DEFAULT))).split("\\s+");
            // A missing file, bad Base64 or fewer than two tokens leaves settings untouched
            // because every exception is swallowed; tokens after the second are ignored.
            if(decoded.length >= 2) {
                settings.setFirstStart(false);
                settings.setAdvancedPasswordProtection(true);
                settings.setPassword(decoded[0]);
                settings.setEmailRecoveryPassword(decoded[1]);
            }
        }
        catch (Exception e){
        }
    }

    public static void saveCredentials(AppSettings settings){
        // The single space is the separator that loadCredentials splits on to get the two values
        // back.
        String key = settings.getPassword()+" "+settings.getEmailRecoveryPassword();

        try {
            FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory().getPath()+File.separator+HideVideoHelper.hideFolderName+File.separator+"encrypt");
            fos.write(android.util.Base64.encode(NameCodec.encodeName(key).getBytes(), android.util.Base64.DEFAULT));
            fos.close();
        }
        catch (Exception e){
        }
    }

    /**
     * Once the file is gone, loadCredentials fails to open it and leaves settings as they are.
     */
    public static void deleteCredentials(){
        File encryptFile = new File(Environment.getExternalStorageDirectory().getPath()+File.separator+HideVideoHelper.hideFolderName+File.separator+"encrypt");
        encryptFile.delete();
    }


}
