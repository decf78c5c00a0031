package com.calvera.medical.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Local copies of fetched lists: a screen writes what the server sent under a name and, when a
 * later request fails, reads the last copy back.
 */
public class Utils {
	private static final String TAG = "Utils";

	/**
	 * Serialises list (it and its items must be Serializable) to a file named name, replacing any
	 * earlier copy. inFilesDir true keeps it in the app's files dir, false in its cache dir. A
	 * failed write is only logged and leaves the earlier copy in place.
	 */
	public static void outputStream(Context context, Object list, String name,
			boolean inFilesDir) {
		File file = new File(dir(context, inFilesDir), name);
		File tmp = new File(file.getPath() + ".tmp");
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(tmp));
			out.writeObject(list);
			out.close();
			out = null;
			if (!tmp.renameTo(file)) {
				Log.e(TAG, "outputStream: cannot replace " + file);
			}
		} catch (Exception e) {
			Log.e(TAG, "outputStream " + name, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
			tmp.delete();
		}
	}

	/**
	 * Reads back what outputStream wrote under name from the same dir, or null when there is no
	 * copy or it cannot be read.
	 */
	public static Object inputStream(Context context, String name, boolean inFilesDir) {
		File file = new File(dir(context, inFilesDir), name);
		if (!file.isFile()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return in.readObject();
		} catch (Exception e) {
			Log.e(TAG, "inputStream " + name, e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * Plays a course video (the older screens' play buttons): the older generation's Polyv player
	 * (torlevo.TorlevoPlayerActivity) with the video's vid, and the course id as its videoid.
	 */
	public static void startExplicitSubActivity(Activity activity, String vid, String courseid) {
		Intent intent = com.calvera.medical.torlevo.TorlevoPlayerActivity.newIntent(activity,
				com.calvera.medical.torlevo.TorlevoPlayerActivity.PlayMode.portrait, vid);
		intent.putExtra("videoid", courseid);
		activity.startActivity(intent);
	}

	private static File dir(Context context, boolean inFilesDir) {
		return inFilesDir ? context.getFilesDir() : context.getCacheDir();
	}
}
