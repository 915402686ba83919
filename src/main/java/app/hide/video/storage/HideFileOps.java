/*
 * Performs file-system work on the hidden-video area, where each hide folder is
 * root/HideVideoHelper.hideFolderName/name on a storage root. Videos inside are switched between a
 * visible name and a NameCodec-encoded name with a ".hv" suffix. renameVideoToHide and
 * renameVideoToPlay are inverses: each returns the new absolute path, or an empty string when the
 * source is missing or the move fails. Moves, creations and deletions are delegated to FileMover
 * together with the Context.
 */
package app.hide.video.storage;

import android.content.Context;
import android.util.Log;

import java.io.File;

import app.media.FileMover;
import app.media.MediaUtils;
import app.media.NameCodec;
import kts.hide.video.utilscommon.prompt.Logger;

public class HideFileOps {

	/**
	 * Places a ".nomedia" marker in the hide folder of the given root; if FileMover throws, the
	 * stack trace is logged and false is returned.
	 */
	public static boolean createNoMediaFile(String rootSdcard, Context context) {
		File noMedia = new File(rootSdcard+File.separator+HideVideoHelper.hideFolderName+File.separator+".nomedia");
		try {
			return  FileMover.createNoMedia(noMedia, context);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("kts.hide.video", "ERRORcreateHideNoMedia"+ rootSdcard +  " : " + MediaUtils.stackTraceToString(e));
		}
		return false;
	}

	/**
	 * Returns false when the old folder does not exist or the move fails, and true only after a
	 * successful move.
	 */
	public static boolean renameHideFolder(String oldPath, final String newPath, Context context) {
		File oldFolder = new File(oldPath);
		File newFolder = new File(newPath);


		if(oldFolder.exists()) {
			if(FileMover.moveFile(oldFolder, newFolder, context))
				Logger.logVerbose("kts.hide.video", "renameHideFolder : \n" + oldFolder.getAbsolutePath() + " \nTo : " + newFolder.getAbsolutePath());
			else {
				Log.e("kts.hide.video", "ERROR renameHideFolder : \n" + oldFolder.getAbsolutePath() + " \nTo : " + newFolder.getAbsolutePath());
				return false;
			}
		}
		else {
			return false;
		}
		return true;
	}

	public static void deleteHideFolder(String path, Context context) {
		File dir = new File(path);
		deleteRecursively(dir, context);
	}

	/**
	 * Example: "/sd/.HV/Movies/abc.hv" splits into folder "/sd/.HV/Movies" and name "abc", and the
	 * file moves to that folder under NameCodec.decodeName("abc"). A wrong extension is only
	 * logged, and the rename still goes ahead. The path must contain a separator and a dot, or
	 * substring throws.
	 */
	public static String renameVideoToPlay(String path, Context context) {
		String fileName = path.substring(path.lastIndexOf(File.separator) + 1, path.length());
		String folderDirect = path.substring(0, path.lastIndexOf(File.separator));
		String name = fileName.substring(0, fileName.lastIndexOf("."));
		if(!"hv".equals( fileName.substring(fileName.lastIndexOf(".")+1, fileName.length()))) {
			Log.e("kts.hide.video", "ERROR INCORRECT EXTENSION : " + fileName.substring(fileName.lastIndexOf(".")+1, fileName.length()));
		}
		String decodedPath = NameCodec.decodeName(name);

		File oldVideoFile = new File(path);
		File newVideoFile = new File(folderDirect +File.separator+ decodedPath);
		if(oldVideoFile.exists()) {
			if(FileMover.moveFile(oldVideoFile, newVideoFile, context))
				Logger.logVerbose("kts.hide.video", "renameHideVideo to play : \n" + oldVideoFile.getAbsolutePath() + " \nTo : " + newVideoFile.getAbsolutePath());
			else {
				Logger.logError("kts.hide.video", "ERROR nameHideVideo to play : \n" + oldVideoFile.getAbsolutePath() + " \nTo : " + newVideoFile.getAbsolutePath());
				return "";
			}
		}
		else {
			return "";
		}
		return newVideoFile.getAbsolutePath();
	}

	/**
	 * The whole file name, extension included, is encoded, so the original extension sits inside
	 * the encoded name and returns when renameVideoToPlay decodes it. An extension missing from
	 * VideoExtensions.extensions is only logged.
	 */
	public static String renameVideoToHide(String path, Context context) {
		String fileName = path.substring(path.lastIndexOf(File.separator) + 1, path.length());
		String folderDirect = path.substring(0, path.lastIndexOf(File.separator));
		if(!VideoExtensions.extensions.contains(fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase())) {
			Log.e("kts.hide.video", "ERROR INCORRECT EXTENSION : " + fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()));
		}
		String encodedPath = NameCodec.encodeName(fileName);

		File oldVideoFile = new File(path);
		File newVideoFile = new File(folderDirect +File.separator+ encodedPath + ".hv");
		if(oldVideoFile.exists()) {
			if(FileMover.moveFile(oldVideoFile, newVideoFile, context))
				Logger.logVerbose("kts.hide.video", "renameHideVideo to restore : \n" + oldVideoFile.getAbsolutePath() + " \nTo : " + newVideoFile.getAbsolutePath());
			else {
				Logger.logError("kts.hide.video", "ERROR nameHideVideo to restore : \n" + oldVideoFile.getAbsolutePath() + " \nTo : " + newVideoFile.getAbsolutePath());
				return "";
			}
		}
		else {
			return "";
		}
		return newVideoFile.getAbsolutePath();
	}



	public static boolean createFolder(String root, String video_folder, Context context) {
		return FileMover.createFolder(new File(root+File.separator+ HideVideoHelper.hideFolderName +File.separator+ video_folder), context);
	}

	/**
	 * Returns null when the path is missing or is not a directory, so callers must check the
	 * result before using it.
	 */
	public static String getHideFolderPath(String rootSdcard, String folder){
		String movie_path = rootSdcard+ File.separator+ HideVideoHelper.hideFolderName+File.separator + folder;
		File files_folder = new File(movie_path);
		if (files_folder.isDirectory()) {
			return movie_path;
		}else
			return null;
	}

	public static Boolean deleteVideoFile(String filePath, Context context) {
		return FileMover.deleteFile(new File(filePath), context);
	}

	/**
	 * Subdirectories are emptied recursively before they are deleted, and the top directory is
	 * deleted last. Anything that is not an existing directory, including a plain file, is left
	 * alone.
	 */
	public static void deleteRecursively(File file, Context context) {
		if (file.exists() && file.isDirectory()) {
			for (File f : file.listFiles()) {
				if (f.isDirectory()) {
					deleteRecursively(f, context);
				}
				FileMover.deleteFile(f, context);
			}
			FileMover.deleteFile(file, context);
		}
	}

}
