package com.calvera.medical.utils;

import android.util.Log;

import com.calvera.medical.data.entity.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The logged-in user of the older generation, kept as a serialised User in one file.
 */
public class FileUtil {
	private static final String TAG = "FileUtil";

	/** The saved user, or null when there is none or the file can't be read. */
	public static User loadUser(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (User) in.readObject();
		} catch (Exception e) {
			Log.e(TAG, "loadUser " + path, e);
			return null;
		}
	}

	/** Writes user to path, creating its folder; a null user writes nothing. */
	public static void saveUser(User user, String path) {
		if (user == null) {
			return;
		}
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(user);
		} catch (Exception e) {
			Log.e(TAG, "saveUser " + path, e);
		}
	}

	public static void clearUser(String path) {
		new File(path).delete();
	}
}
