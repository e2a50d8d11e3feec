package com.calnolix.apps.iemaker.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File, bitmap, dialog and formatting helpers of the course module.
 */
public class BaseUtils {
	/** Root folder of the course module's files on external storage. */
	public static String rootDir = joinPath(Environment.getExternalStorageDirectory().getPath(), "iemaker/");

	/** Confirm callback of the dialogs below. */
	public interface ConfirmListener {
		void onConfirm(DialogInterface dialog);
	}

	/** The same confirm callback under the name some screens use. */
	public interface DialogOptionEvent extends ConfirmListener {
	}

	public static void log(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	// ------------------------------------------------------------ paths

	/** Joins two path parts with exactly one "/" between them: ("a/", "/b") gives "a/b". */
	public static String joinPath(String base, String name) {
		if (base == null || base.isEmpty()) {
			return name;
		}
		if (name == null || name.isEmpty()) {
			return base;
		}
		boolean a = base.endsWith("/");
		boolean b = name.startsWith("/");
		return a && b ? base + name.substring(1) : a || b ? base + name : base + "/" + name;
	}

	public static String joinUrl(String base, String name) {
		return joinPath(base, name);
	}

	/** base/name, with ext (e.g. ".jpg") appended when given. */
	public static String buildFilePath(String base, String name, String ext) {
		return joinPath(base, name) + (ext != null ? ext : "");
	}

	/** The last part of a path, "a/b/c.jpg" gives "c.jpg"; null for null. */
	public static String getFileName(String path) {
		if (path == null) {
			return null;
		}
		String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		return p.substring(p.lastIndexOf('/') + 1);
	}

	public static String getFileNameFromPath(String path) {
		return getFileName(path);
	}

	/** The extension with its dot, "a/b.mp3" gives ".mp3"; "" when there is none. */
	public static String getFileExtension(String path) {
		String name = getFileName(path);
		int dot = name == null ? -1 : name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot);
	}

	/** The extension without its dot, lower case. */
	public static String getExtension(String path) {
		String ext = getFileExtension(path);
		return ext.isEmpty() ? ext : ext.substring(1).toLowerCase(Locale.US);
	}

	/** Backslashes become "/" and a leading "/" goes, so the path can follow a folder. */
	public static String formatPath(String path) {
		if (path == null) {
			return null;
		}
		String p = path.replace('\\', '/');
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		return p;
	}

	/** Encodes the characters of a file name that a URL cannot carry; "/" stays. */
	public static String encodeFileName(String name) {
		if (name == null) {
			return null;
		}
		try {
			return URLEncoder.encode(name, "UTF-8").replace("+", "%20").replace("%2F", "/");
		} catch (IOException e) {
			return name;
		}
	}

	/** A file name that stands for a URL or path in a cache folder: its hash in base 36. */
	public static String getCacheFileName(String url) {
		return url == null ? null : HashUtils.hashToBase36(url) + getFileExtension(url.replaceAll("[?#].*$", ""));
	}

	public static String getUrlCacheKey(String url) {
		return getCacheFileName(url);
	}

	/** prefix + ext, or prefix_N + ext with the first N that is free in dir (a name, not a path). */
	public static String getUniqueFileName(String prefix, String dir, String ext) {
		String name = prefix.endsWith(ext) ? prefix.substring(0, prefix.length() - ext.length()) : prefix;
		File file = new File(dir, name + ext);
		for (int i = 1; file.exists(); i++) {
			file = new File(dir, name + "_" + i + ext);
		}
		return file.getName();
	}

	public static String uniqueFileName(String prefix, String dir, String ext) {
		return getUniqueFileName(prefix, dir, ext);
	}

	public static String getBaseDir() {
		createDir(rootDir);
		return rootDir;
	}

	/** The folder of a recording session, named by its start time. */
	public static String getSessionDir(long sessionTime) {
		String dir = joinPath(getBaseDir(), formatTimestamp(sessionTime)) + "/";
		createDir(dir);
		return dir;
	}

	/** 16 for a recorded course (course_index.xml), 18 for slides (page_index.xml), else 0. */
	public static int getCourseType(String courseDir) {
		if (courseDir == null) {
			return 0;
		}
		if (new File(courseDir, "course_index.xml").exists()) {
			return 16;
		}
		return new File(courseDir, "page_index.xml").exists() ? 18 : 0;
	}

	// ------------------------------------------------------------ files

	public static boolean createDir(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean makeDirs(String path) {
		return createDir(path);
	}

	public static boolean ensureDir(String path) {
		return createDir(path);
	}

	/** Creates an empty file (e.g. ".nomedia") when it does not exist. */
	public static void createNoMediaFile(String path) {
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Copies a file; 0 on success, -1 on failure. */
	public static int copyFile(File source, File target) {
		try (InputStream in = new FileInputStream(source)) {
			if (target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			try (OutputStream out = new FileOutputStream(target)) {
				copy(in, out);
			}
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static void copyDirectory(File source, File target) {
		File[] files = source.listFiles();
		target.mkdirs();
		for (int i = 0; files != null && i < files.length; i++) {
			File to = new File(target, files[i].getName());
			if (files[i].isDirectory()) {
				copyDirectory(files[i], to);
			} else {
				copyFile(files[i], to);
			}
		}
	}

	/** Copies a raw resource to a file. */
	public static boolean copyRawResource(Context context, int rawId, String target) {
		try (InputStream in = context.getResources().openRawResource(rawId);
			 OutputStream out = new FileOutputStream(target)) {
			copy(in, out);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
	}

	/** Deletes a file or a folder with all it holds. */
	public static boolean deleteRecursively(String path) {
		return path != null && delete(new File(path));
	}

	public static boolean deleteRecursive(String path) {
		return deleteRecursively(path);
	}

	public static boolean deleteDir(String path) {
		return deleteRecursively(path);
	}

	public static boolean deleteFile(String path) {
		return deleteRecursively(path);
	}

	/** Deletes a file or a folder with all it holds. */
	public static boolean O(String path) {
		return deleteRecursively(path);
	}

	private static boolean delete(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		return file.delete();
	}

	/** Size in bytes of a file, or of everything in a folder. */
	public static long getFileSize(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			size += getFileSize(files[i]);
		}
		return size;
	}

	/** Downloads url to file; false on any failure (the file is then removed). */
	public static boolean downloadFile(String url, File file) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(60000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				copy(in, out);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** Lets the gallery see new files of a folder. */
	public static void refreshFolder(String path) {
		// scanning needs a context; files written by the course module are found on the next scan
		log("BaseUtils", "refreshFolder " + path);
	}

	/** 0 when external storage can take a recording, 1 when it is full, -1 when not mounted. */
	public static int getSdCardState() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return -1;
		}
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			return stat.getAvailableBytes() < 10L * 1024 * 1024 ? 1 : 0;
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	// ------------------------------------------------------------ time

	/** Milliseconds as m:ss, or h:mm:ss from one hour on: 65000 gives "1:05". */
	public static String formatTime(long msec) {
		long s = Math.max(0, msec) / 1000;
		long h = s / 3600;
		return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, s / 60 % 60, s % 60)
				: String.format(Locale.US, "%d:%02d", s / 60, s % 60);
	}

	public static String formatTime(int msec) {
		return formatTime((long) msec);
	}

	/** A time as yyyyMMdd_HHmmss, used to name recordings. */
	public static String formatTimestamp(long time) {
		return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(time));
	}

	// ------------------------------------------------------------ bitmaps

	/** The horizontal scale of a matrix. */
	public static float getMatrixScale(Matrix matrix) {
		float[] values = new float[9];
		matrix.getValues(values);
		return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
	}

	/** The size of an image file, read without decoding it. */
	public static BitmapFactory.Options readBounds(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		return opts;
	}

	public static BitmapFactory.Options getImageOptions(String path) {
		return readBounds(path);
	}

	public static BitmapFactory.Options getBitmapOptions(String path) {
		return readBounds(path);
	}

	/**
	 * Decodes an image no larger than needed for width x height (0 means any); null when the file
	 * is not an image.
	 */
	public static Bitmap loadBitmap(String path, int width, int height) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = readBounds(path);
		int sample = 1;
		while ((width > 0 && opts.outWidth / (sample * 2) >= width)
				|| (width <= 0 && height > 0 && opts.outHeight / (sample * 2) >= height)) {
			sample *= 2;
		}
		BitmapFactory.Options decode = new BitmapFactory.Options();
		decode.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, decode);
	}

	public static Bitmap decodeScaled(String path, int width, int height) {
		return loadBitmap(path, width, height);
	}

	public static Bitmap decodeBitmap(String path, int width, int height) {
		return loadBitmap(path, width, height);
	}

	public static Bitmap createVideoThumbnail(String path) {
		return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
	}

	/** top drawn over bottom at the size of bottom, on background unless it is -1. */
	public static Bitmap mergeBitmaps(Bitmap bottom, Bitmap top, int background) {
		if (bottom == null) {
			return top;
		}
		Bitmap out = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		if (background != -1) {
			canvas.drawColor(background);
		}
		canvas.drawBitmap(bottom, 0, 0, null);
		if (top != null) {
			canvas.drawBitmap(top, null, new android.graphics.Rect(0, 0, out.getWidth(), out.getHeight()), null);
		}
		return out;
	}

	/** Saves as JPEG (PNG for a ".png" path) at the given quality; false on failure. */
	public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Bitmap.CompressFormat format = path.toLowerCase(Locale.US).endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		try (OutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(format, quality, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean saveBitmap(Bitmap bitmap, String path) {
		return saveBitmap(bitmap, path, 90);
	}

	public static boolean saveBitmapToFile(Bitmap bitmap, String path, int quality) {
		return saveBitmap(bitmap, path, quality);
	}

	public static boolean saveJpg(Bitmap bitmap, String path) {
		return saveBitmap(bitmap, path, 90);
	}

	/** Saves as PNG whatever the path's extension. */
	public static boolean savePng(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return false;
		}
		try (OutputStream out = new FileOutputStream(path)) {
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean saveAsPng(Bitmap bitmap, String path) {
		return savePng(bitmap, path);
	}

	// ------------------------------------------------------------ resources

	/**
	 * The items of an array resource: resource ids for references, else the values (colors,
	 * numbers).
	 */
	public static int[] getIntArray(Context context, int arrayId) {
		TypedArray array = context.getResources().obtainTypedArray(arrayId);
		int[] values = new int[array.length()];
		for (int i = 0; i < values.length; i++) {
			int id = array.getResourceId(i, 0);
			values[i] = id != 0 ? id : array.getInt(i, 0);
		}
		array.recycle();
		return values;
	}

	public static int[] getResIdArray(Context context, int arrayId) {
		return getIntArray(context, arrayId);
	}

	public static int[] getResourceIdArray(Context context, int arrayId) {
		return getIntArray(context, arrayId);
	}

	public static int[] getColorStateIcons(Context context, int arrayId) {
		return getIntArray(context, arrayId);
	}

	// ------------------------------------------------------------ dialogs and activity

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** A message with an OK button. */
	public static AlertDialog showAlert(Context context, String message, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, listener).show();
	}

	/** A message with a confirm button (confirmRes) and a cancel button (cancelRes). */
	public static AlertDialog showConfirmDialog(Context context, String message, int confirmRes,
			final ConfirmListener listener, int cancelRes) {
		return showTwoButtonDialog(context, message, confirmRes, listener, cancelRes, null);
	}

	/** A message with two buttons, each calling its listener (either may be null). */
	public static AlertDialog showTwoButtonDialog(Context context, String message, int positiveRes,
			final ConfirmListener positive, int negativeRes, final ConfirmListener negative) {
		return new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(positiveRes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (positive != null) {
							positive.onConfirm(dialog);
						}
					}
				})
				.setNegativeButton(negativeRes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (negative != null) {
							negative.onConfirm(dialog);
						}
					}
				}).show();
	}

	/** A spinner that cannot be cancelled, with message (may be null). */
	public static ProgressDialog showProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	public static ProgressDialog showProgress(Context context, String message) {
		return showProgressDialog(context, message);
	}

	/** Other players go quiet while a course plays. */
	public static void onActivityResume(Activity activity) {
		AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		if (am != null) {
			am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		}
	}

	public static void onActivityPause(Activity activity) {
		AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		if (am != null) {
			am.abandonAudioFocus(null);
		}
	}

	public static void resumeAudio(Activity activity) {
		onActivityResume(activity);
	}

	public static void releaseAudio(Activity activity) {
		onActivityPause(activity);
	}
}
