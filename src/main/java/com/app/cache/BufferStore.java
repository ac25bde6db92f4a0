/*
 * Persists a list of Serializable objects to a named stream obtained from AdManager, and reads
 * them back. The public save and load methods are synchronized on the instance, so on one store a
 * write and a read never interleave. Objects are written back to back with no count, so reading
 * goes on until a null object or the end of the stream. Failures are printed and swallowed, and
 * load then returns whatever was read, which may be an empty list.
 */
package com.app.cache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.app.util.AdManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BufferStore {
	private String fileName;
	private Context context;

	public BufferStore(String name, Context context) {
		this.fileName = name;
		this.context = context;
		// AdManager is initialised with the context here, before this class opens any stream
		// through the same singleton.
		AdManager.getInstance().init(context);
	}

	/**
	 * Each element goes through a Serializable cast, so a list holding a non-Serializable element
	 * fails with a ClassCastException that is not caught here.
	 */
	private void writeFile(List list) {
		Log.d("BufferStore",
				"开始存入....." + Environment.getExternalStorageDirectory() + "/"
						+ this.fileName + ".txt");
		try {
			FileOutputStream fos = AdManager.getInstance().openOutput(this.fileName);
			ObjectOutputStream oos = new ObjectOutputStream(fos);

			// No element count or end marker is written; readFile relies on reaching the end of
			// the stream instead.
			for (Serializable object : (List<Serializable>) list) {
				oos.writeObject(object);
			}
			// Closing the object stream first flushes its buffered bytes before the underlying
			// file stream is closed.
			oos.close();
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		}
	}

	private List readFile() {
		List localList = new ArrayList();
		try {
			Log.d("BufferStore",
					"开始读取....." + Environment.getExternalStorageDirectory()
							+ "/" + this.fileName + ".txt");
			FileInputStream fis = AdManager.getInstance().openInput(this.fileName);
			Log.d("BufferStore", this.fileName);

			// A null stream from openInput gives an empty list and raises no error.
			if (fis == null) {
				Log.d("BufferStore", (fis == null) + "");
				return localList;
			}
			ObjectInputStream ois = new ObjectInputStream(fis);

			// Reading stops on a null object or at end of stream. End of stream arrives as an
			// IOException, and the objects read so far are still returned; the file is closed
			// either way.
			try {
				while (true) {
					Serializable object = (Serializable) ois.readObject();
					if (object == null) {
						break;
					}
					localList.add(object);
				}
			} finally {
				ois.close();
				fis.close();
			}
		} catch (FileNotFoundException e) {
			Log.d("BufferStore", "开始读取.....1", e);
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("BufferStore", "开始读取.....2", e);
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			Log.d("BufferStore", "开始读取.....3", e);
			e.printStackTrace();
		}
		return localList;
	}

	public synchronized List load() {
		return readFile();
	}

	/**
	 * A null list or a count of 0 or less writes nothing. Otherwise count does not limit the
	 * output: with count 1 and five elements, all five are written.
	 */
	public synchronized void save(List list, int count) {
		if ((list == null) || (count <= 0))
			return;
		Log.d("BufferStore", "写入本地：" + fileName + list.size());
		this.writeFile(list);
		Log.d("BufferStore", "缓存完成！");
	}
}
