/*
 * Static helpers used across the app. They build a fixed folder layout under the external storage
 * root and check input text with regexes. They decode, rotate, save and publish bitmaps to the
 * media library, pack and unpack zip folders, and copy and delete files. They also prune school
 * and contact lists in place. Every member is static and no mutable state is shared; the path
 * constants are built once when the class loads. Several flows chain calls: checkStorageSpace goes
 * through getStorageLevel to getAvailableSdCardSize, addImageToGallery goes through
 * insertImageFromPath to insertImage, and deleteDirectory renames a folder before
 * deleteDirectoryRecursively empties it.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.pojo.ContactsClassInfo;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolInfo;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.views.ContactsListDialog;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@SuppressWarnings("deprecation")
public class CommonUtils {

	/**
	 * Read once during class initialization, and every path constant below derives from it, so
	 * these paths do not follow later changes in storage state.
	 */
	public static final String sdCardPath = Environment.getExternalStorageDirectory().toString();
	
	/**
	 * Ends with a separator, so each subfolder constant appends a bare name and itself ends with a
	 * separator, except notesDir.
	 */
	public static final String appDir = sdCardPath+"/galtalin/actorschool/";
	public static final String iconDir = appDir+"icon/";
	public static final String imageDir = appDir+"image/";
	public static final String tempDir = appDir+"temp/";
	public static final String cacheDir = appDir+"cache/";
	public static final String logDir = appDir+"log/";
	
	public static final String tempPicDir = tempDir + "pic/";
	public static final String tempDownloadDir = tempDir + "download/";
	
	/**
	 * Unlike its siblings this has no trailing separator, so callers must add one before appending
	 * a file name.
	 */
	public static final String notesDir = appDir + "notes";//笔记目录
	public static final String audiosDir = appDir + "audios/";//录音目录
	public static final String videosDir = appDir + "videos/";//视频目录
	public static final String picturesDir = appDir + "pictures/";//图片目录
	
	/**
	 * The file name starts with a dot, so the database file is hidden in ordinary directory
	 * listings.
	 */
	public static final String dbPath = appDir + ".actorschool.db";
	
	/**
	 * createFolderPath picks importedDir when from is 0 and recordedDir for any positive from.
	 */
	public static final String importedDir = appDir + "Imported/";
	public static final String recordedDir = appDir + "Recorded/";
	public static final String onlineDir = appDir + "online/";

	/** 拍照、裁剪的临时图片目录（ImagePopupView 拍照写到这里的 icon.jpg） */
	public static final String IMAGE_TEMP_DIR = cacheDir;
	/**
	 * Same folder as IMAGE_TEMP_DIR; both alias cacheDir.
	 */
	public static final String fileDir = cacheDir;

	/** 裁剪结果 zoom_icon.jpg，请求码 3 的回调从这里读取 */
	public static File getCropOutputFile() {
		// Only builds the File; unlike getZoomIconFile, it creates no folder, and it points into
		// cacheDir rather than iconDir.
		return new File(IMAGE_TEMP_DIR + "zoom_icon.jpg");
	}

	/** 上传前打包的临时目录 */
	public static final String ZIP_FOLDER = tempDir + "zip/";

	/** 网络地址前缀：以此开头的路径不是本地文件 */
	public static final String URL_PREFIX = "http";

	/** 全部为汉字时返回 true */
	public static boolean isChinese(String str) {
		// Null or empty gives false; matches() needs the whole string inside the range, so a
		// single digit, space or punctuation mark makes it false.
		return !TextUtils.isEmpty(str) && str.matches("[\u4e00-\u9fa5]+");
	}

	/**
	 * 网络状态：0 表示已连接，-1 表示无网络
	 */
	public static int getNetworkState(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated the same as having no active network.
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected() ? 0 : -1;
	}
	
	/**
	 * getStorageLevel compares whole free megabytes with this and needs strictly more, so exactly
	 * 50 MB counts as low.
	 */
	private static final int lowStorageSpaceTipThreshold = 50;//MB
	
	public static boolean isEmail(String strEmail) {
		// Local part is letters, digits, underscore, hyphen or dot; the domain is either a
		// bracketed dotted number run or dot-ended labels, and it ends in 2 to 4 letters or 1 to 3
		// digits.
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		if (m.matches()) {
			return true;
		} else {
			return false;
		}
	}

    public static boolean isEmailAddress(String value) {
        Pattern emailer =
                Pattern
                        .compile("^(\\w+((-\\w+)|(.\\w+))*)+\\w+((-\\w+)|(.\\w+))*\\@[A-Za-z0-9]+((.|-)[A-Za-z0-9]+)*.[A-Za-z0-9]+$");
        // Only the pattern text of emailer is reused, and String.matches compiles it again on each
        // call; a null value throws NullPointerException.
        return value.matches(emailer.pattern());
    }

	public static boolean isIdCardNumber(String idcard) {
		boolean flag = true;
		// Checks only length and characters: 15 digits, or 17 digits followed by a digit or X/x.
		// No checksum is computed.
		String format = "^\\d{15}$|^\\d{17}[0-9Xx]$";
		if (!idcard.matches(format)) {
			flag = false;
			System.out.println("Format Error!");
		}
		return flag;
	}

	public static boolean isPhoneNumber(String mobiles) {
		Pattern p = Pattern
				.compile("(^((1[0-9]))\\d{9}$)|(^0[1,2]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$)");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	public static boolean isMobilePhone(String mobiles) {
		// Same as isPhoneNumber's first branch: '1', any digit, then 9 more digits, 11 in all,
		// e.g. "13812345678".
		Pattern p = Pattern.compile("^((1[0-9]))\\d{9}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public static boolean isNonEmptyList(List<?> list) {
		return list != null && !list.isEmpty();
	}

	public static boolean hasTeacherSchool(List<SchoolInfo> schoolInfos) {
		boolean result = false;
		// A null or empty list gives false. The loop stops at the first school that is not online
		// and where isTeacher() is true.
		if (schoolInfos != null && schoolInfos.size() > 0) {
			for (SchoolInfo schoolInfo : schoolInfos) {
				if (schoolInfo.isOnlineSchool() || !schoolInfo.isTeacher()) {
					continue;
				} else {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public static boolean isIgnorableErrorCode(int code) {
		// The remainder folds codes that differ by multiples of 10000 together, so 10016 and 20005
		// count as ignorable. Java keeps the sign, so -10005 leaves -5 and is not ignorable.
		int tmp = code % 10000;
		return tmp == 5 || tmp == 16 || tmp == 19 || tmp == 18;
	}
	
	public static boolean isSpecialCode(int code) {
		// Exact comparison with no modulo, so unlike isIgnorableErrorCode, 20023 gives false.
		return code == 23 || code == 10023;
	}
	
	@SuppressWarnings("deprecation")
	public static synchronized Bitmap decodeScaledBitmap(String filePath, int maxWidth, int maxHeight, boolean needCut) {  
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inScaled = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inDither = false;
        if (filePath == null || filePath.equals("")) {
            return null;
        }
        if (!new File(filePath).exists()) {
            return null;
        }
        opts.inJustDecodeBounds = true;
        try {
            // With inJustDecodeBounds set, this pass allocates no pixels and only fills outWidth
            // and outHeight.
            BitmapFactory.decodeFile(filePath, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }

        float srcWidth = opts.outWidth;
        float srcHeight = opts.outHeight;
        // A zero size means BitmapFactory could not read the file as an image.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        opts.inDither = true;

        opts.inJustDecodeBounds = false;

        float desWidth = srcWidth;;
        float desHeight = srcHeight;
        float scaledWidth = maxWidth;
        float scaledHeight = maxHeight;
        // Landscape sources aim at maxWidth and others at maxHeight, with the height kept in
        // proportion. Example: 4000x3000 with max 800x600 gives 800 and (int)(3000*800/4000)=600,
        // so sampleSize is 5. A 3000x4000 source gives 600 and 800, and sampleSize is
        // (int)(3000/600)=5.
        desWidth = srcWidth > srcHeight ? scaledWidth : scaledHeight;
        desHeight = (int) (srcHeight * desWidth / srcWidth);
        float ratio = Math.min(desHeight / srcHeight, desWidth / srcWidth);
        int sampleSize = (int) (srcWidth / desWidth);
        // A source smaller than the target gives 0 here, which is clamped to 1, so images are
        // never scaled up.
        opts.inSampleSize = sampleSize < 1 ? 1 : sampleSize;

        try {
            bitmap = BitmapFactory.decodeFile(filePath, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        ExifInterface exifInterface = null;
        // If the EXIF data cannot be read, the failure is only logged and the decoded bitmap is
        // returned without rotation.
        try {
            exifInterface = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            int degree = 0;
            int value = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                                      ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations set a degree; flip and transpose orientations leave it
            // at 0, and no transform is applied.
            switch (value) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate((float) degree);
                Bitmap destBitmap = null;
                try {
                    destBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                } catch (OutOfMemoryError e) {
                }
                // The source is recycled only once the rotated copy exists; if allocation failed,
                // the unrotated bitmap is kept.
                if (destBitmap != null) {
                    bitmap.recycle();
                    bitmap = destBitmap;
                }
            }
        }
        if (needCut) {
            int height = bitmap.getHeight();
            // This scales down instead of cropping: width is reduced by the same factor. Example:
            // 1500x1125 with max 800x600 decodes at sample 1, then is drawn into 800x600. After a
            // 90 or 270 degree rotation, height is compared with a desHeight computed before
            // rotation.
            if (desHeight > 0 && height > desHeight) {
                float H = desHeight;
                float W = bitmap.getWidth() * H / bitmap.getHeight();
                Bitmap desBitmap = null;
                try {
                    desBitmap = Bitmap.createBitmap((int) W, (int) H, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                }

                if (desBitmap != null) {
                    Canvas canvas = new Canvas(desBitmap);
                    RectF dstR = new RectF(0, 0, W, H);
                    canvas.drawBitmap(bitmap, null, dstR, null);
                    bitmap.recycle();
                    bitmap = desBitmap;
                    desBitmap = null;
                }
            }
        }
        return bitmap;  
    }
	
    public static void logInfo(String tag, String msg) {
        // Every message is logged at info level with the "====>>" prefix added.
        Log.i(tag, "====>>"+msg);
    }

	public static void addImageToGallery(String title, String imagePath, Context context, File file) {  
        try {
            // This inserts a decoded copy into the media library, then asks the scanner to index
            // the file. A missing imagePath throws FileNotFoundException, which is caught, so no
            // broadcast is sent.
            CommonUtils.insertImageFromPath(context.getContentResolver(), imagePath, title, null);
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			context.sendBroadcast(mediaScanIntent);
		} catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    
	public static long getAvailableSdCardSize(){
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			File pathFile = Environment.getExternalStorageDirectory();
			StatFs statfs=new StatFs(pathFile.getPath());
			//获取SDCard上每个block的SIZE
			long nBlocSize=statfs.getBlockSize();
			//获取可供程序使用的Block的数量
			long nAvailaBlock=statfs.getAvailableBlocks();
			//获取SDCard上一共的Block的数量
			long nSDTotalBlocks = statfs.getBlockCount();
			//计算SDCard剩余大小B
			long nSDFreeSize=nAvailaBlock*nBlocSize;
			return nSDFreeSize;
		}else{
			return -1;//没有SD卡
		}
	}
	
	public static void removeSchoolsWithoutClasses(List<ContactsSchoolInfo> schoolInfos) {
		if (schoolInfos == null || schoolInfos.size()==0) {
			return;
		}
		// Removes through the iterator, so the list must support removal. A school whose class
		// list is null or empty is removed, and null elements are kept.
		Iterator<ContactsSchoolInfo> itSchool = schoolInfos.iterator();
		while (itSchool.hasNext()) {
			ContactsSchoolInfo schoolInfo = itSchool.next();
			if (schoolInfo != null) {
				List<ContactsClassInfo> classInfos = schoolInfo.getClassMailList();
				if (classInfos != null && classInfos.size() != 0) {
				} else {
					itSchool.remove();
				}
			}
		}
	}

	public static String removeFileExtension(String str) {
		String result = null;
		if (TextUtils.isEmpty(str)) {
			return result;
		}
		int lastIndex = str.lastIndexOf('.');
		// Requiring lastIndex > 0 keeps names that start with a dot, such as ".nomedia". "a.b.c"
		// becomes "a.b". The last dot anywhere is used, so pass a file name, not a path with
		// dotted folders.
		if (lastIndex > 0) {
			result = str.substring(0, lastIndex);
		} else {
			result = str;
		}
		return result;
	}

	public static String removeTrailingSeparator(String str) {
		if (!TextUtils.isEmpty(str)) {
			// Only one trailing separator is removed: "a//" becomes "a/". Null or empty input is
			// returned as it is.
			if (str.endsWith(File.separator)) {
				str = str.substring(0, str.length() - 1);
			}
		}
		return str;
	}

	public static void removeOnlineContacts(List<ContactsSchoolInfo> schoolInfos, boolean needRemoveChildren) {
		if (schoolInfos == null || schoolInfos.size() == 0) {
			return;
		}
		Iterator<ContactsSchoolInfo> schoolInfoIterator = schoolInfos.iterator();
		while (schoolInfoIterator.hasNext()) {
			ContactsSchoolInfo schoolInfo = schoolInfoIterator.next();
			if (schoolInfo != null && schoolInfo.isOnlineSchool()) {
				schoolInfoIterator.remove();
			}
		}
		// Child pruning runs after online schools are removed, so it only walks the schools that
		// remain.
		if (needRemoveChildren) {
			removeNonClassContacts(schoolInfos);
		}
	}

	public static void removeOnlineSchools(List<SchoolInfo> schoolInfos) {
		if (schoolInfos == null || schoolInfos.size() == 0) {
			return;
		}
		Iterator<SchoolInfo> schoolInfoIterator = schoolInfos.iterator();
		while (schoolInfoIterator.hasNext()) {
			SchoolInfo schoolInfo = schoolInfoIterator.next();
			if (schoolInfo != null && schoolInfo.isOnlineSchool()) {
				schoolInfoIterator.remove();
			}
		}
	}

	public static void removeNonClassContacts(List<ContactsSchoolInfo> schoolInfos) {
		if (schoolInfos == null || schoolInfos.size() == 0) {
			return;
		}
		// The outer list is not changed here, so an index loop is enough. Each inner list keeps
		// only non-null entries whose isClass() is true.
		for (int i=0; i<schoolInfos.size(); i++) {
			List<ContactsClassInfo> classInfos = schoolInfos.get(i).getClassMailList();
			if (classInfos != null && classInfos.size() > 0) {
				Iterator<ContactsClassInfo> iterator = classInfos.iterator();
				while (iterator.hasNext()) {
					ContactsClassInfo classInfo = iterator.next();
					if (classInfo != null && classInfo.isClass()) {
						continue;
					} else {
						iterator.remove();
					}
				}
			}
		}
	}

	public static boolean deleteDirectory(String path) {
		File file = new File(path);
		if (!file.exists() || !file.isDirectory()) {
			return false;
		}
		// The trailing slash is dropped so the timestamp extends the folder name instead of naming
		// a child, e.g. "/x/cache/" becomes "/x/cache" followed by the millisecond digits.
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		File file1 = new File(path);
		File file2 = new File(path + System.currentTimeMillis());
		// After the rename the original path no longer exists, even if the recursive delete then
		// fails partway. If the rename fails, nothing is deleted and false is returned.
		boolean flag = file1.renameTo(file2);
		if (flag) {
			flag = deleteDirectoryRecursively(file2.getAbsolutePath());
		} else {
			flag = false;
		}
		return flag;
	}
	
	/**
	 * A ratio outside (0, 1] leaves the dialog size unchanged. The bottom margin and divider
	 * height are both ten times MyApplication.getDensity().
	 */
	public static void adjustDialogLayout(ContactsListDialog dialog, float widthRatio) {
		if (dialog == null) {
			return;
		}
		if (widthRatio > 0 && widthRatio <= 1) {
			dialog.resizeDialog(widthRatio);
		}
		float scale = MyApplication.getDensity();
		int space = (int) (scale * 10);
		LinearLayout bodyLayout = dialog.getBodyLayout();
		if (null != bodyLayout) {
			bodyLayout.setBackground(null);
			// The cast needs the body layout's parent to supply margin layout params; any other
			// type throws ClassCastException.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bodyLayout.getLayoutParams();
			params.bottomMargin = space;
			bodyLayout.setLayoutParams(params);
		}
		ListView listView = dialog.getListView();
		if (null != listView) {
			// setDivider resets the divider height to the drawable's own height, so
			// setDividerHeight must run after it. The transparent divider leaves plain gaps of
			// space pixels.
			listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
			listView.setDividerHeight(space);
		}
		Button cancelButton = dialog.getCancelButton();
		if (null != cancelButton) {
			cancelButton.setVisibility(View.GONE);
		}
	}
	
	private static void showMessageDialog(Activity activity, String message) {
		// Called by checkStorageSpace. The title is empty and neither button gets a listener.
		new ContactsMessageDialog(activity, "", message, activity.getString(R.string.cancel), null, activity.getString(R.string.ok), null).show();
	}
	
	public static String bytesToHexString(byte[] src) {
		String stmp = "";
		if (src == null || src.length <= 0) {
			return null;
		}
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < src.length; i++) {
			// Masking after the shift removes sign extension: byte -1 gives (-1>>4)&0x0F=15 and
			// -1&0x0F=15, so "ff". Output is lowercase, high nibble first, and hexStringToBytes
			// reverses it. Null or empty input gives null, not "".
			stmp = Integer.toHexString(src[i] >> 4 & 0x0F);
			stringBuilder.append(stmp);
			stmp = Integer.toHexString(src[i] & 0x0F);
			stringBuilder.append(stmp);
		}
		return stringBuilder.toString();
	}
	
	public static int convertOrientationIndex(int orientation) {
		int index = -1;
		// 0 maps to 2, 1 maps to 0 and 2 maps to 1; any other value, including a negative one,
		// gives -1.
		if (orientation >= 0) {
			switch (orientation) {
				case 0:
					index = 2;
					break;
				case 1:
					index = 0;
					break;
				case 2:
					index = 1;
					break;
			}
		}
		return index;
	}
	
	@SuppressWarnings({ "resource" })
	public static void unzip(String zipFilePath, String dstPath) throws Exception {
		if (TextUtils.isEmpty(zipFilePath) || TextUtils.isEmpty(dstPath)) {
			return;
		}
		String separator = File.separator;
		if (!dstPath.endsWith(separator)) {
			dstPath += separator;
		}
		String dstCanonicalPath = new File(dstPath).getCanonicalPath();
		// The trailing separator makes the prefix test in isInsideFolder reject a sibling such as
		// "/a/bc" when the destination is "/a/b/".
		if (!dstCanonicalPath.endsWith(separator)) {
			dstCanonicalPath += separator;
		}
		ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
		try {
		ZipEntry zipEntry = null;
		while ((zipEntry = zipInputStream.getNextEntry()) != null) {
			String zipEntryName = zipEntry.getName();
			//去掉条目名中的第一级目录
			int pos = zipEntryName.indexOf(File.separator);
			if (pos > 0) {
				pos++;
				if (pos < zipEntryName.length()) {
					zipEntryName = zipEntryName.substring(pos);
				}
			}
			if (zipEntry.isDirectory()) {
				// Directory entry names end with '/', so the last character is dropped. mkdir
				// creates only the last level; file entries below use mkdirs for missing parents.
				zipEntryName = zipEntryName.substring(0, zipEntryName.length()-1);
				File folder = new File(dstPath + zipEntryName);
				if (isInsideFolder(folder, dstCanonicalPath)) {
					folder.mkdir();
				}
				continue;
			}
			File file = new File(dstPath + zipEntryName);
			if (!isInsideFolder(file, dstCanonicalPath)) {
				continue;
			}
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			// Opening the stream truncates any existing file. Reads on zipInputStream return only
			// the current entry's bytes until getNextEntry is called again.
			FileOutputStream outputStream = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = zipInputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, len);
					outputStream.flush();
				}
			} finally {
				outputStream.close();
			}
		}
		} finally {
			zipInputStream.close();
		}
	}

	private static boolean isInsideFolder(File file, String folderCanonicalPath) throws IOException {
		String canonicalPath = file.getCanonicalPath();
		// The second clause accepts the destination folder itself, whose canonical path has no
		// trailing separator: "/d/out" matches "/d/out/".
		return canonicalPath.startsWith(folderCanonicalPath)
				|| (canonicalPath + File.separator).equals(folderCanonicalPath);
	}

	public static boolean saveBitmapDefault(final Bitmap bitmap, final String filePath) {
		boolean flag = false;
		if (bitmap != null && filePath != null) {
			// Always JPEG at quality 100, whatever extension filePath has.
			flag = saveBitmapAsJpeg(bitmap, filePath, 100);
		}
		return flag;
	}
	
	public static boolean saveBitmapAsJpeg(final Bitmap bitmap, final String filePath, final int quality) {
		boolean flag = false;
		if (bitmap != null && filePath != null) {
			try {
				File file = new File(filePath);
				// A bare file name has no parent, so new File(null) throws NullPointerException;
				// the catch turns that into false. A failed mkdirs or a false from compress also
				// yields false.
				String folderPath = file.getParent();
				File folder = new File(folderPath);
				flag = true;
				if (!folder.exists()) {
					flag = folder.mkdirs();
				}
				if (flag) {
					FileOutputStream fos = new FileOutputStream(file);
					BufferedOutputStream bos = new BufferedOutputStream(fos, 16 * 1024);
					try {
						flag = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
						bos.flush();
					} finally {
						bos.close();
						fos.close();
					}
				}
            } catch (Exception e) {
	            e.printStackTrace();
	            flag = false;
            }
		}
		return flag;
	}
	
	public static boolean zipFile(File file, File zipFile) throws Exception {  
		try {
			FileOutputStream fos = new FileOutputStream(zipFile);
			ZipOutputStream zos = new ZipOutputStream(fos);
			try {
			if (file.exists()) {
				// Entries are named relative to the file's parent. A folder "lesson" is stored as
				// "lesson/...", the same first segment that unzip strips. A missing source returns
				// false, and any exception also returns false.
				if (addToZip(file.getParent() + File.separator, file.getName(), zos) < 0) {
					zos.finish();
					zos.close();
					return false;
				}
				zos.finish();
				zos.close();
			} else {
				return false;
			}
			} finally {
				zos.close();
			}
        } catch (Exception e) {
	        e.printStackTrace();
	        return false;
        }  
		return true;
	} 
	
	private static int addToZip(String filePath, String zipEntryName, ZipOutputStream zos) throws Exception {
		if (zos == null) {
			return -1;
		}
		// filePath stays the same base through the recursion and only the entry name grows, so
		// every entry keeps the top folder name as its prefix.
		File file = new File(filePath, zipEntryName);
		if (file.isFile()) {
			ZipEntry zipEntry = new ZipEntry(zipEntryName);
			FileInputStream fis = new FileInputStream(file);
			try {
				zos.putNextEntry(zipEntry);
				byte[] buffer = new byte[4096];
				int len = -1;
				while ((len = fis.read(buffer)) != -1) {
					zos.write(buffer, 0, len);
				}
				zos.closeEntry();
			} finally {
				fis.close();
			}
			return 0;
		} else {
			String fileList[] = file.list();
			// An empty folder gets an explicit entry ending with a separator so it is still
			// recreated on extraction. Return values from the recursive calls are ignored; -1
			// comes only from a null stream.
			if (fileList.length <= 0) {
				ZipEntry zipEntry = new ZipEntry(zipEntryName + File.separator);
				zos.putNextEntry(zipEntry);
				zos.closeEntry();
			}
			for (int i=0; i<fileList.length; i++) {
				addToZip(filePath, zipEntryName + File.separator + fileList[i], zos);
			}
			return 0;
		}
	}
	
	/**
	 * 格式化数据
	 * @param str
	 * @return
	 */
	public static String formatDecimal(String str) {
		if (TextUtils.isEmpty(str)) {
			return str;
		}
		String result = str;
		// Keeps at most one decimal digit by truncation: "3.14" gives "3.1", while "3.05" and
		// "3.0" both give "3". Strings without a dot are returned unchanged.
		if (str.contains(".")) {
			int pos = str.indexOf(".");
			String firstStr = str.substring(0, pos);
			String lastStr = str.substring(pos + 1, pos + 2);
			if (!TextUtils.isEmpty(lastStr)) {
				int decimalPlace = Integer.valueOf(lastStr);
				if (decimalPlace > 0) {
					result = str.substring(0, pos + 2);
				} else {
					result = firstStr;
				}
			}
		}
		return result;
	}
	
	public static boolean validateFileName(Activity activity, String fileName) {
		// A single character class: find() rejects the name if any one of these characters appears
		// anywhere. It includes '.', '/', '\\', ':', '?', '*', '<', '>' and '|', so a name with an
		// extension such as "a.txt" fails.
		String regex="[~\uffe5#&*<>\u300a\u300b()\\[\\]{}\u3010\u3011^@/\uffe1\u00a4\uffe5|\u00a7\u00a8\u300c\u300d\u300e\u300f\uffe0\uffe2\uffe3~@#\uffe5&*\uff08\uff09\u2014\u2014+|\u300a\u300b$_\u20ac\uff1a:?\uff1f\\\\/\u201c\u201d\uff1b;.]";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(fileName);
		// On rejection a long toast is shown and false is returned.
		if (matcher.find()) {
			Toast.makeText(activity, R.string.not_validate_file_name_tip, Toast.LENGTH_LONG).show();
		} else {
			return true;
		}
		return false;
	}
	
	public static int checkStorageSpace(Activity activity) {
		int result = getStorageLevel();
		int messageId = 0;
		// 0 returns quietly. A positive level shows the low space message and a negative one shows
		// the unavailable message; the level is returned either way.
		if (result > 0) {
			messageId = R.string.sd_card_space_not_insufficient;
		} else if (result < 0) {
			messageId = R.string.sd_card_unavailable;
		} else {
			return result;
		}
		showMessageDialog(activity, activity.getString(messageId));
		return result;
	}
	
	public static boolean copyDirectory(File srcFolder, File dstFolder) {
		if (srcFolder == null || dstFolder == null) {
			return false;
		}
		File[] files = srcFolder.listFiles();
		// 如果dstFolder不存在,那么先创建
		if (!dstFolder.exists())
			dstFolder.mkdirs();
		boolean flag = true;
		int result = -1;
		// The loop keeps copying after a failure and only reports false at the end. Entries that
		// are neither files nor folders are skipped.
		for (File file : files) {
			if (file.isFile()) {
				File dstFile = new File(dstFolder.getAbsolutePath(), file.getName());
				result = copyFile(file, dstFile);
				if (result != 0) {
					flag = false;
				}
			} else if (file.isDirectory()) {
				File dstFile = new File(dstFolder.getAbsolutePath(), file.getName());
				if (!copyDirectory(file, dstFile)) {
					flag = false;
				}
			}
		}
		return flag;
	}
	
	public static int copyFile(File srcFile, File dstFile) {
		int result = -1;
		if (srcFile.isDirectory() || !srcFile.exists())
			return result;
		// The old destination is deleted before copying, so a failed copy can leave it missing or
		// partial.
		if (dstFile.exists()) {
			dstFile.delete();
		}
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			inputStream = new FileInputStream(srcFile);
			outputStream = new FileOutputStream(dstFile);
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, len);
			}
			inputStream.close();
			// The streams are nulled after closing, so the finally block only closes them on the
			// error path. 0 means success and -1 any failure.
			inputStream = null;
			outputStream.close();
			outputStream = null;
			result = 0;
		} catch (IOException ioException) {
			result = -1;
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (outputStream != null)
					outputStream.close();
			} catch (IOException ioException) {
				result = -1;
			}
		}
		return result;
	}
	
	public static void createLocalDiskPath(String path) {
		File file = new File(path);
		try {
			if (!file.exists()) {
				// The mkdirs result and any exception are only logged; callers get no status.
				boolean isCreated = file.mkdirs();
				logInfo("createLocalDiskPath", "rtn=" + isCreated);
			}
		} catch (Exception e) {
			logInfo("createLocalDiskPath", "Exception");
		}
	}
	
	public static void createNoMediaFile() {
		File appFolder = new File(appDir);
		if (!appFolder.exists()) {
			appFolder.mkdirs();
		}
		// appDir ends with a separator, so getParent returns the folder one level above
		// "actorschool". The .nomedia file goes there and media scanners skip it and its
		// subfolders.
		File file = new File(appFolder.getParent(), ".nomedia");
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			// Opening an output stream truncates the file to zero length, so any earlier contents
			// are cleared.
			FileOutputStream fos = new FileOutputStream(file);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static byte[] hexStringToBytes(String hexString) {
		// Odd length or empty input gives null.
		if (TextUtils.isEmpty(hexString) || hexString.length()%2!=0) {
			return null;
		}
		byte[] bytes = hexString.getBytes();
		byte[] result = new byte[bytes.length / 2];
		for (int i=0; i<result.length; i++) {
			try {
				// Each pair of characters is read as base 16 and cast, so "ff" becomes 255, then
				// byte -1. A bad pair stops the loop and leaves the remaining bytes 0.
				result[i] = (byte) Integer.parseInt(new String(bytes, 2 * i, 2), 16);
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
				break;
			}
        }
		return result;
	}
	
	public static boolean containsLetter(String s) {
		Pattern pattern = Pattern.compile("(?i)[a-zA-Z]");
		Matcher matcher = pattern.matcher(s);
		// true if at least one ASCII letter appears anywhere; a string of only digits gives false.
		return matcher.find();
	}
	
	private static boolean deleteDirectoryRecursively(String path) {
		if (!path.endsWith(File.separator)) {
			path += File.separator;
		}
		File dirFile = new File(path);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		boolean flag = true;
		File[] files = dirFile.listFiles();
		// Stops at the first child reported as not deleted and leaves the rest in place. The
		// folder is deleted last because File.delete removes only empty directories.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			} else {
				flag = deleteDirectoryRecursively(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		if (!flag) {
			System.out.println("delete dir fail");
			return false;
		}
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean deleteFile(String filePath) {
		boolean flag = false;
		if (filePath == null) {
			return flag;
		}
		File file = new File(filePath);
		// Folders and missing paths give false.
		if (file.isFile() && file.exists()) {
			file.delete();
			flag = true;
		}
		return flag;
	}
	
	public static List<HomeworkListInfo> filterHomeworkByTaskType(List<HomeworkListInfo> homeworks) {
		List<HomeworkListInfo> list = null;
		// Null or empty input gives null, not an empty list. Items with a null or empty taskType
		// are dropped along with those whose type is "1", and the input list is not changed.
		if (homeworks != null && homeworks.size() > 0) {
			list = new ArrayList<HomeworkListInfo>();
			for (HomeworkListInfo info : homeworks) {
				String taskType = info.getTaskType();
				if (!TextUtils.isEmpty(taskType)) {
					if (!taskType.equals("1")) {
						list.add(info);
					}
				}
			}
		}
		return list;
	}
	
	public static char[] getAlphanumericChars() {
		// 62 characters: digits, then lowercase, then uppercase. toCharArray returns a new array
		// on each call, so callers may modify it.
		return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	}
	
	public static String getCacheDir() {
		String result = null;
		try {
			// Creates cacheDir if it is missing. The absolute path comes back without the trailing
			// separator, e.g. ".../cache". Any exception gives null.
			File file = new File(CommonUtils.cacheDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			result = file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	public static String getFileName(String filePath) {
		String fileName = null;
		if (TextUtils.isEmpty(filePath)) {
			return fileName;
		}
		// One trailing separator is dropped, then the text after the last '/' is returned. "a/b/"
		// gives "b", and "name" gives "name" because lastIndexOf returns -1 and adding 1 makes 0.
		if (filePath.endsWith(File.separator)) {
			filePath = filePath.substring(0, filePath.length() - 1);
		}
		int pos = filePath.lastIndexOf('/') + 1;
		try {
			fileName = filePath.subSequence(pos, filePath.length()).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;
	}
	
	public static String generateUniqueFileName(String filePath, String dirPath, String extName) {
		String uniqueFileName = "";
		int pos0 = filePath.lastIndexOf('/');
		int pos1 = filePath.lastIndexOf('.');
		// A dot counts as the extension start only if it follows the last '/'; otherwise the name
		// runs to the end.
		pos1 = pos1>pos0 ? pos1 : filePath.length();
		String originalName = null;
		try {
			originalName = filePath.subSequence(pos0 + 1, pos1).toString();
		} catch (Exception e) {
			e.printStackTrace();
			originalName = "New File";
		}
		int index = 1;
		if (extName == null) {
			uniqueFileName = originalName;
			// dirPath is concatenated directly, so it must end with a separator. With a null
			// extName the original extension is dropped and names are checked without one.
			while (new File(dirPath + uniqueFileName).exists()) {
				uniqueFileName = originalName + "-" + (index++);
			}
		} else {
			if (!extName.startsWith(".")) {
				extName = "." + extName;
			}
			uniqueFileName = originalName;
			// Example: "/x/photo.jpg", "/d/", "png" checks "/d/photo.png" and then
			// "/d/photo-1.png", and returns "photo-1.png" if only the first exists. Only the name
			// is returned, not the path.
			while (new File(dirPath + uniqueFileName + extName).exists()) {
				uniqueFileName = originalName + "-" + (index++);
			}
			uniqueFileName += extName;
		}
		return uniqueFileName;
	}
	
	public static String getLogDir() {
		String result = null;
		try {
			// Same pattern as getCacheDir, applied to logDir.
			File file = new File(CommonUtils.logDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			result = file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	public static int parseTrailingNumber(String str) {
		int result = -1;
		if (!TextUtils.isEmpty(str)) {
			// Reads the number after the last hyphen, the kind of suffix generateUniqueFileName
			// adds: "photo-3" gives 3 and no hyphen gives -1. A non-integer tail such as "a-b"
			// makes Integer.parseInt throw NumberFormatException.
			if (str.contains("-")) {
				int pos0 = str.lastIndexOf("-");
				result = Integer.parseInt(str.substring(pos0 + 1));
			}
		}
		return result;
	}
	
	public static String getSchoolTypeLabel(Activity activity, int schoolType) {
		String result = "";
		if (activity == null) {
			return result;
		}
		int resId = -1;
		// Types 2 and 3 share a label, as do 0 and 9. Unmapped types and a null activity give "".
		if (schoolType == 3 || schoolType == 2) {
			resId = R.string.Learning_Platform;
		} else if (schoolType == 5) {
			resId = R.string.subject_category;
		} else if (schoolType == 6) {
			resId = R.string.system_manager;
		} else if (schoolType == 7) {
			resId = R.string.official_classroom;
		} else if (schoolType == 8) {
			resId = R.string.btn_home_master;
		} else if (schoolType == 0 || schoolType == 9) {
			resId = R.string.xx_school;
		} else if (schoolType == 14) {
			resId = R.string.student_information;
		} else if (schoolType == 16) {
			resId = R.string.base_category;
		}
		if (resId != -1) {
			result = activity.getString(resId);
		}
		return result;
	}
	
	public static String createFolderPath(String folderName, int from, boolean isFolder) {
		String retPath = null;
		if (TextUtils.isEmpty(folderName) || from < 0) {
			return retPath;
		}
		String separator = File.separator;
		// 0 表示导入，其他表示录制
		String fromPath = from == 0 ? importedDir : recordedDir;
		StringBuilder sb = new StringBuilder();
		sb.append(fromPath);
		if (!fromPath.endsWith(separator)) {
			sb.append(separator);
		}
		sb.append(folderName);
		sb.append(separator);
		sb.append(isFolder ? "Folder/" : "File/");
		String folderPath = sb.toString();
		File folder = new File(folderPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return sb.toString();
	}

	@NonNull
	public static File getZoomIconFile() {
		String filePath = iconDir + "zoom_icon.jpg";
		File file = new File(filePath);
		// The local iconDir shadows the field, so the field is named through the class. Only the
		// folder is created, never the file.
		File iconDir = new File(CommonUtils.iconDir);
		if (!iconDir.exists()) {
			iconDir.mkdirs();
		}
		return file;
	}
	/**
	 * 获取存储空间info级别
	 * @return 0：充足，>0：不足，-1：不可用
	 */
	public static int getStorageLevel() {
		long result = 0;
		long nSDFreeSize = CommonUtils.getAvailableSdCardSize();
		// Integer division floors to whole megabytes, so 50 MB plus 500 KB counts as 50 and gives
		// level 1. A -1 free size divides to 0, fails this test and reaches the -1 branch.
		if (nSDFreeSize / 1024 / 1024 > lowStorageSpaceTipThreshold) {
			result = 0;
		} else if (nSDFreeSize == -1) {
			result = -1;
		}else {
			result = 1;
		}
		return (int)result;
	}
	
	/**
     * 向媒体库插入一条图片记录，返回其Uri字符串
     */
    public static final String insertImage(ContentResolver cr, Bitmap source, String title, String description) {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        String stringUrl = null;
        Uri url = null;
        
        try {
            // The row is inserted before the JPEG is written into its stream. On any exception,
            // including a null source bitmap, the row is deleted and null is returned, so no empty
            // entry stays in the library.
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream imageOut = cr.openOutputStream(url);
            try {
                source.compress(Bitmap.CompressFormat.JPEG, 100, imageOut);
            } finally {
                imageOut.close();
            }
        } catch (Exception e) {
            if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }
        }
        if (url != null) {
            stringUrl = url.toString();
        }
        return stringUrl;
    }
    
	/**
     * 解码指定路径的图片并插入媒体库
     */
    public static final String insertImageFromPath(ContentResolver cr, String imagePath, String name, String description) throws FileNotFoundException {
        // The stream is never read; opening it makes a missing file throw FileNotFoundException
        // before decoding. decodeFile reads the path again and may give null, which insertImage
        // turns into a null result.
        FileInputStream stream = new FileInputStream(imagePath);
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            String ret = CommonUtils.insertImage(cr, bitmap, name, description);
            // The bitmap is recycled after its pixels have been written into the media row; close
            // errors on the unused stream are ignored.
            if (bitmap != null) {
                bitmap.recycle();
            }
            return ret;
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }
}
