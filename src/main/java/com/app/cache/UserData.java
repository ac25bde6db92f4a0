/*
 * Serializable pair of a DataMap and a version number. readFromFile deserializes one UserData from
 * the file. When the file is missing or unreadable, reading throws, or the stream holds null, it
 * returns a new instance with an empty DataMap and version -1, logging failed reads with the file
 * path.
 */
package com.app.cache;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class UserData implements Serializable {
	private DataMap data = null;
	private int version = -1;

	public static UserData readFromFile(File file) {
		UserData userData = null;
		if ((file.exists()) && (file.canRead())) {
			try {
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis);
				userData = (UserData) ois.readObject();
				ois.close();
			} catch (Exception ex) {
				Log.d("用户数据管理", "读取文件失败：" + file);

			}

		}

		if (userData == null) {
			userData = new UserData();
			userData.data = new DataMap();
		}
		return userData;
	}

}
