/*
 * Lays out the app's storage folders on Android and provides static file helpers. getInstance
 * returns one shared instance and first picks relative folder names by language. initCacheDir then
 * builds those folders under external storage when it is mounted, or under the app's files
 * directory otherwise, and creates each one. Every folder getter re-runs initCacheDir when its
 * File is null or missing, so setup happens on demand. A cleaning flow scans the cleanable folders
 * for image, mp4 and extension-less files, then deletes them, reporting progress through
 * OnClearCallback and checking stopClean between files.
 */
package cn.bratafen.app.utils.fileutil;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.bratafen.app.utils.Utils;
import cn.bratafen.utils.log.CLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class FileUtilNew {
	private static Object lock = new Object();// 同步锁
	private File userFile;
	private File devicesFile;
	private File compressFile;
	private File logFile;
	private File bufferFile;
	private static File photoFile;
	private static File videoFile;
	private static File dataFile;
	/**
	 * Cache root: the external app cache when storage is mounted, else the internal cache dir. The
	 * user, devices, compress, log and download folders are all derived from it.
	 */
	private static File mSDCacheDir;
	private static File mCacheDir;
	private File downloadFile;// 下载文件夹
	/**
	 * Relative folder names. They stay empty until setCacheDirByLanguage runs from getInstance;
	 * initCacheDir appends them to a storage root.
	 */
	private static String bufferPath = "";
	private static String dataPath = "";
	private static String photoPath = "";
	private static String videoPath = "";// 视频录录下来分享文件夹
	private static String downloadPath = "";// 下载文件夹
	public static final String CACHE_TAG = "cache";
	private static FileUtilNew fileUtil;
	/**
	 * Each type list is a set of "lower_UPPER" pairs separated by "|". checkFile compares only the
	 * part before "_" with a lowercased extension.
	 */
	public static final String typeUrl = "url_URL";
	public static final String typePdf = "pdf_PDF";
	public static final String typeWord = "doc_DOC|dot_DOT|docx_DOCX|docm_DOCM|dotx_DOTX|dotm_DOTM|wps_WPS";
	public static final String typeExcel = "xls_XLS|xlsx_XLSX|xlsm_XLSM|xltx_XLTX|xltm_XLTM|xlsb_XLSB|xlam_XLAM";
	public static final String typePpt = "ppt_PPT|pptx_PPTX|pptm_PPTM|ppsx_PPSX|ppsm_PPSM|potx_POTX|potm_POTM|ppam_PPAM";
	public static final String typeText = "txt_TXT|bat_BAT|bas_BAS|prg_PRG|cmd_CMD|rtf_RTF|ini_INI|log_LOG|dat_DAT|bin_BIN|hex_HEX|lrcx_LRCX|epub_EPUB|umd_UMD";
	public static final String typeHtml = "xhtml_XHTML|asp_ASP|xml_XML|css_CSS|jsp_JSP|dtd_DTD|xsl_XSL|php_PHP|rb_RB|java_JAVA|cpp_CPP|hpp_HPP|mak_MAK|prj_PRJ|chm_CHM";
	public static final String typeImg = "bmp_BMP|jpg_JPG|jpeg_JPEG|gif_GIF|png_PNG|ico_ICO";
	public static final String typeMusic = "mp3_MP3|adts_ADTS|ac3_AC3|aiff_AIFF|aifc_AIFC|caf_CAF|m4a_M4A|snd_SND|au_AU|sd2_SD2|wav_WAV|wma_WMA|flac_FLAC|ape_APE|aac_AAC|midi_MIDI|ogg_OGG|amr_AMR|dac_DAC|cda_CDA|sam_SAM|svx_SVX|vox_VOX|dwd_DWD|vce_VCE|smp_SMP|voc_VOC";
	public static final String typeVideo = "3gp_3GP|3gpp2_3GPP2|mp4_MP4|wmv_WMV|asf_ASF|avi_AVI|mov_MOV|rmvb_RMVB|rm_RM|swf_SWF|flv_FLV|mkv_MKV|m4v_M4V|mpv_MPV|webm_WEBM|mpg_MPG|f4v_F4V|qt_QT|mpeg4_MPEG4|3g2_3G2|tp_TP|vob_VOB|svcd_SVCD|dvd_DVD";
	public static final String typeZip = "apk_APK|iso_ISO|exe_EXE|img_IMG|000_000|001_001|7z_7Z|ace_ACE|ain_AIN|alz_ALZ|apz_APZ|arc_ARC|ari_ARI|arj_ARJ|axx_AXX|bhx_BHX|boo_BOO|bza_BZA|bz2_BZ2|bzip2_BZIP2|c00_C00|c01_C01|c02_C02|cab_CAB|car_CAR|cbr_CBR|cbz_CBZ|cp9_CP9|cpgz_CPGZ|cpt_CPT|dar_DAR|dd_DD|deb_DEB|dgc_DGC|dist_DIST|ecs_ECS|efw_EFW|fdp_FDP|gca_GCA|gzip_GZIP|ha_HA|hbc2_HBC2|hbe_HBE|hki1_HKI1|hki2_HKI2|hki3_HKI3|hpk_HPK|hyp_HYP|ice_ICE|imp_IMP|ipg_IPG|ipk_IPK|ish_ISH|jar_JAR|jgz_JGZ|jic_JIC|kgb_KGB|lbr_LBR|lha_LHA|lnx_LNX|lqr_LQR|lzh_LZH|lzma_LZMA|lzo_LZO|lzx_LZX|md_MD|mint_MINT|mou_MOU|mpkg_MPKG|mzp_MZP|nz_NZ|p7m_P7M|package_PACKAGE|pae_PAE|pak_PAK|paq6_PAQ6|paq7_PAQ7|paq8_PAQ8|par2_PAR2|pbi_PBI|pcv_PCV|pea_PEA|pf_PF|pim_PIM|pit_PIT|piz_PIZ|pkg_PKG|pup_PUP|puz_PUZ|pwa_PWA|qda_QDA|r00_R00|r01_R01|r02_R02|r03_R03|rar_RAR|rk_RK|rnc_RNC|rpm_RPM|rte_RTE|rz_RZ|rzs_RZS|s00_S00|s01_S01|s02_S02|s7z_S7Z|sar_SAR|sdn_SDN|sea_SEA|sfs_SFS|sfx_SFX|shar_SHAR|shk_SHK|shr_SHR|sit_SIT|sitx_SITX|spt_SPT|sqx_SQX|sqz_SQZ|tar_TAR|tbz2_TBZ2|tgz_TGZ|tlz_TLZ|uc2_UC2|uha_UHA|uue_UUE|vsi_VSI|wad_WAD|war_WAR|wot_WOT|xef_XEF|xez_XEZ|xpi_XPI|xxe_XXE|yz_YZ|zap_ZAP|zfsendtotarget_ZFSENDTOTARGET|zipx_ZIPX|zix_ZIX|zoo_ZOO|zz_ZZ";

	/**
	 * Matches digits only, so an empty string also returns true ("123" true, "12a" false). A null
	 * argument throws from matcher.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	private FileUtilNew() {
	}

	/**
	 * Creates the instance lazily on first call, but re-applies the language-based folder names on
	 * every call. The static getters call fileUtil.initCacheDir, so they need this to have run
	 * once.
	 */
	public static FileUtilNew getInstance() {
		if (fileUtil == null)
			fileUtil = new FileUtilNew();
		setCacheDirByLanguage();
		return fileUtil;
	}

	/**
	 * Re-runs the whole initCacheDir when this folder is null or was deleted, which recreates
	 * every folder, not only this one.
	 */
	public File getDevicesFile() {
		if (devicesFile == null || !devicesFile.exists())
			initCacheDir();
		return devicesFile;
	}

	public File getCompressFile() {
		if (compressFile == null || !compressFile.exists())
			initCacheDir();
		return compressFile;
	}

	public File getLogFile() {
		if (logFile == null || !logFile.exists())
			initCacheDir();
		return logFile;
	}

	/**
	 * Chinese locales nest every folder under /Bratafen and others use top-level names.
	 * Already-built File fields keep their old paths until initCacheDir runs again.
	 */
	private static void setCacheDirByLanguage() {
		if (Utils.isChinese()) {
			bufferPath = "/Bratafen/buffer";
			dataPath = "/Bratafen/data";
			photoPath = "/Bratafen/photo";
			videoPath = "/Bratafen/video";
			downloadPath = "/Bratafen/download";
		} else {
			bufferPath = "/buffer";
			dataPath = "/data";
			photoPath = "/photo";
			videoPath = "/video";
			downloadPath = "/download";
		}
	}

	/**
	 * Resolves every folder against the chosen root and creates it, then refills the
	 * cleanable-folder list. It depends on setCacheDirByLanguage having set the relative names
	 * first.
	 */
	public void initCacheDir() {
		calcAvailableSpare();
		mCacheDir = Utils.getContext().getFilesDir();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// storage/extSdCard/Android/data/packagename/cache
			mSDCacheDir = Utils.getContext().getExternalCacheDir();
			// getExternalCacheDir can return null even when storage reports mounted, so a fixed
			// folder under the external storage root is used instead.
			if (mSDCacheDir == null) {
				mSDCacheDir = new File(Environment.getExternalStorageDirectory(), "cn.robotpen.app/cache");
			}
			dataFile = new File(Environment.getExternalStorageDirectory().getPath() + dataPath);
			bufferFile = new File(Environment.getExternalStorageDirectory().getPath() + bufferPath);
			videoFile = new File(Environment.getExternalStorageDirectory().getPath() + videoPath);
			photoFile = new File(Environment.getExternalStorageDirectory().getPath() + photoPath);
			downloadFile = new File(Environment.getExternalStorageDirectory().getPath() + downloadPath);
		} else {
			mSDCacheDir = Utils.getContext().getCacheDir();
			dataFile = new File(mCacheDir.getPath() + dataPath);
			bufferFile = new File(mCacheDir.getPath() + bufferPath);
			videoFile = new File(mCacheDir.getPath() + videoPath);
			photoFile = new File(mCacheDir.getPath() + photoPath);
			// Without a mounted external volume the public folders are built under the app's
			// private files directory instead.
			downloadFile = new File(mCacheDir.getPath() + downloadPath);
		}
		// The cache root must exist before the subfolders below are created, because userFile and
		// compressFile use mkdir, which does not create parents.
		if (!mSDCacheDir.exists()) {
			mSDCacheDir.mkdirs();
		}
		if (!dataFile.exists()) {
			dataFile.mkdirs();
		}
		if (!bufferFile.exists()) {
			bufferFile.mkdirs();
		}
		if (!videoFile.exists()) {
			videoFile.mkdirs();
		}
		if (!photoFile.exists()) {
			photoFile.mkdirs();
		}
		userFile = new File(mSDCacheDir, "/user");
		devicesFile = new File(mSDCacheDir, "/devices");
		compressFile = new File(mSDCacheDir, "/compress");
		// String.replace swaps every "cache" in the absolute path. For example,
		// .../Android/data/pkg/cache becomes .../Android/data/pkg/log.
		logFile = new File(mSDCacheDir.getAbsolutePath().replace("cache", "log"));
		// This replaces the downloadFile built above, so the download folder kept is a sibling of
		// the cache root named downloadFile.
		downloadFile = new File(mSDCacheDir.getAbsolutePath().replace("cache", "downloadFile"));
		if (!downloadFile.exists()) {
			downloadFile.mkdirs();
		}

		if (!userFile.exists()) {
			userFile.mkdir();
		}
		if (!devicesFile.exists()) {
			devicesFile.mkdirs();
		}
		if (!logFile.exists()) {
			logFile.mkdirs();
		}
		if (!compressFile.exists()) {
			compressFile.mkdir();
		}

		// Cleared and refilled on every run so it always holds exactly the cache root and the
		// download folder.
		if (sCleanableFolder == null) {
			sCleanableFolder = new ArrayList<File>();
		}
		sCleanableFolder.clear();
		sCleanableFolder.add(mSDCacheDir);
		sCleanableFolder.add(downloadFile);
	}

	/**
	 * Static, so it calls initCacheDir through the shared fileUtil instance, which getInstance
	 * must already have created.
	 */
	public static File getVideoFile() {
		if (videoFile == null || !videoFile.exists())
			fileUtil.initCacheDir();
		return videoFile;
	}

	public File getDownload() {
		if (downloadFile == null || !downloadFile.exists())
			fileUtil.initCacheDir();
		return downloadFile;

	}

	/**
	 * Returns only the relative name, such as "/video" or "/Bratafen/video", not an absolute path.
	 */
	public static String getSDEventHDPath() {
		return videoPath;
	}

	public static File getmSDCacheDir() {
		if (mSDCacheDir == null || !mSDCacheDir.exists())
			fileUtil.initCacheDir();
		return mSDCacheDir;
	}

	public File getmCacheDir() {
		if (mCacheDir == null || !mCacheDir.exists())
			fileUtil.initCacheDir();
		return mCacheDir;
	}

	public File getDataFile() {
		if (dataFile == null || !dataFile.exists())
			fileUtil.initCacheDir();
		return dataFile;
	}

	public File getPhotoFile() {
		if (photoFile == null || !photoFile.exists())
			fileUtil.initCacheDir();
		return photoFile;
	}

	public File getBufferFile() {
		if (bufferFile == null || !bufferFile.exists())
			fileUtil.initCacheDir();
		return bufferFile;
	}

	public long getAvailableSpare() {
		return calcAvailableSpare();
	}

	/**
	 * A null MIME array lets the scanner infer the type from the extension. The completion
	 * listener ignores the result.
	 */
	public void updateGallery(String filename) {
		MediaScannerConnection.scanFile(Utils.getContext(), new String[]{filename}, null, new MediaScannerConnection.OnScanCompletedListener() {
			public void onScanCompleted(String path, Uri uri) {
			}
		});
	}

	/**
	 * Reports free space in whole MiB from the same volume initCacheDir chooses. For example, 1000
	 * blocks of 4096 bytes are 4,096,000 bytes, which integer division by 1,048,576 turns into 3.
	 * Any failure returns 0.
	 */
	public long calcAvailableSpare() {
		try {
			String sdCard;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				sdCard = Environment.getExternalStorageDirectory().getPath();
			} else {
				sdCard = Environment.getDataDirectory().getPath();
			}
			StatFs statFs = new StatFs(sdCard);
			// 每个数据块的字节数
			long blockSize = statFs.getBlockSize();
			// 可用的数据块数
			long availableBlocks = statFs.getAvailableBlocks();
			return availableBlocks * blockSize / (1024 * 1024);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Same lookup as calcAvailableSpare but returns raw bytes, 0 on any failure.
	 */
	public long calcAvailableLongSize() {
		try {
			String sdCard;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				sdCard = Environment.getExternalStorageDirectory().getPath();
			} else {
				sdCard = Environment.getDataDirectory().getPath();
			}
			StatFs statFs = new StatFs(sdCard);
			// 每个数据块的字节数
			long blockSize = statFs.getBlockSize();
			// 可用的数据块数
			long availableBlocks = statFs.getAvailableBlocks();
			return availableBlocks * blockSize;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Trims one trailing slash and keeps everything up to and including the last "/". For example,
	 * "/a/b/" becomes "/a/". A name with no slash, or null or empty input, yields "/".
	 */
	public static String getParentPath(String path) {
		String tempPath = "/";
		if (!TextUtils.isEmpty(path)) {
			tempPath = path;
			if (tempPath.endsWith("/")) {
				tempPath = tempPath.substring(0, tempPath.length() - 1);
			}
			tempPath = tempPath.substring(0, tempPath.lastIndexOf("/") + 1);
			if (TextUtils.isEmpty(tempPath)) {
				tempPath = "/";
			}
		}
		return tempPath;
	}

	/**
	 * Progress hooks for the scan and clean flow, invoked on whatever thread runs
	 * scanCleanableImages, clearImages or stopClean. onCancel fires both when a running clean
	 * stops and when stopClean is called while idle.
	 */
	public interface OnClearCallback {

		void onScanEnd(long size, int count);

		void onScanCallback(long size, int count);

		void onCleanCallback(long size, int count, int total);

		void onCleanEnd();

		void onCancel();
	}

	private List<File> sCleanableFolder = null;
	/**
	 * Static, so the running byte total is shared by all instances. The scan adds to it and
	 * clearImages subtracts each deleted file's length.
	 */
	private static long sTotalCleanableSize = 0;
	private List<File> sCleanableFiles = null;
	private OnClearCallback mClearCallback = null;
	/**
	 * Volatile so a stopClean call from another thread is seen by the clearImages loop between
	 * files.
	 */
	private volatile boolean isStopClean = false;
	private volatile boolean isCleanning = false;

	/**
	 * Rebuilds the folder list through initCacheDir when releaseClearRes has nulled it or it is
	 * empty.
	 */
	public List<File> getCleanableFolderPath() {
		if (sCleanableFolder == null || sCleanableFolder.size() == 0) {
			initCacheDir();
		}
		return sCleanableFolder;
	}

	public void setOnClearCallback(OnClearCallback callback) {
		mClearCallback = callback;
	}

	/**
	 * Drops the collected files and folder list. The next scan or folder query re-runs
	 * initCacheDir to rebuild them.
	 */
	public void releaseClearRes() {
		sCleanableFolder = null;
		sTotalCleanableSize = 0;
		sCleanableFiles = null;
		isCleanning = false;
	}

	/**
	 * 扫描可清理的目录，收集其中的图片和小视频文件
	 */
	public synchronized void scanCleanableImages() {
		// A new scan clears any earlier stop request and restarts the size total from zero.
		isCleanning = false;
		isStopClean = false;
		sTotalCleanableSize = 0;
		if (sCleanableFolder == null || sCleanableFolder.size() == 0) {
			initCacheDir();
		}
		if (sCleanableFiles == null) {
			sCleanableFiles = new ArrayList<File>();
		} else {
			sCleanableFiles.clear();
		}
		CLog.d(CACHE_TAG, " ----- sCleanableFiles->" + sCleanableFiles.size());
		// Folders that are null or not a directory are skipped; each valid one adds its matches
		// into the shared sCleanableFiles list.
		for (File folder : sCleanableFolder) {
			if (folder != null && folder.isDirectory()) {
				scanImagesInFolder(folder, sCleanableFiles);
			}
		}
		if (mClearCallback != null) {
			mClearCallback.onScanEnd(sTotalCleanableSize, sCleanableFiles.size());
		}
		CLog.e(CACHE_TAG, "Scan End >>>>>>>" + "total size=" + sTotalCleanableSize + ";count=" + sCleanableFiles.size());
	}

	/**
	 * Deletes the files from the last scan one by one, reporting running bytes, count and total
	 * after each file. It does nothing when no scan has run or nothing matched.
	 */
	public void clearImages() {
		CLog.d(CACHE_TAG, "clearImages >>>>>");
		try {
			CLog.i(CACHE_TAG, " ----- check sCleanableFiles:" + (sCleanableFiles == null ? "NULL" : sCleanableFiles.size()));
			if (sCleanableFiles != null && sCleanableFiles.size() != 0) {
				int total = sCleanableFiles.size();
				int count = 0;
				long size = 0;
				isCleanning = true;
				for (File photo : sCleanableFiles) {
					// The stop flag is checked before each file. On stop the list and total are
					// reset and onCancel fires instead of onCleanEnd.
					if (isStopClean) {
						isStopClean = true;
						sCleanableFiles.clear();
						sTotalCleanableSize = 0;
						isCleanning = false;
						CLog.e(CACHE_TAG, "Clear Cancel !!!");
						if (mClearCallback != null)
							mClearCallback.onCancel();
						return;
					}
					if (photo != null) {
						long len = photo.length();
						CLog.d(CACHE_TAG, "del->" + photo.getPath() + ";size-" + len);
						photo.delete();
						count++;
						// Keeps the shared total in step with what remains, while size accumulates
						// what was deleted in this run.
						sTotalCleanableSize -= len;
						size += len;
						if (mClearCallback != null) {
							mClearCallback.onCleanCallback(size, count, total);
						}
						// A 30 ms pause per file spaces out the progress callbacks; 1000 files
						// take at least 30 seconds.
						try {
							Thread.sleep(30);
						} catch (InterruptedException e) {

						}
					}
				}
				isCleanning = false;
				if (mClearCallback != null)
					mClearCallback.onCleanEnd();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CLog.e(CACHE_TAG, "isStop-" + isStopClean + ";" + e.getMessage());
		}
	}

	/**
	 * While a clean runs, this only raises the flag; clearImages reports onCancel when it reaches
	 * the next file. When idle, onCancel is reported at once.
	 */
	public void stopClean() {
		if (isCleanning) {
			isStopClean = true;
			isCleanning = false;
		} else {
			if (mClearCallback != null)
				mClearCallback.onCancel();
		}
	}

	/**
	 * Walks the tree breadth-first with a queue instead of recursion. Top-level entries are
	 * handled first, then each queued subfolder adds its own subfolders to the end. Every match
	 * adds its length to the shared total and fires onScanCallback.
	 */
	private synchronized void scanImagesInFolder(File folder, List<File> result) {
		LinkedList<File> list = new LinkedList<File>();
		File[] files = folder.listFiles();
		for (int i = 0; i < files.length; i++) {
			File tmpFileObj = files[i];
			if (tmpFileObj.isDirectory()) {
				list.add(tmpFileObj);
			} else if (isImageFile(tmpFileObj.getName()) || isTinyVideo(tmpFileObj.getName())) {
				sTotalCleanableSize += tmpFileObj.length();
				CLog.d(CACHE_TAG, "----1--->" + tmpFileObj.getPath());
				result.add(tmpFileObj);
				if (mClearCallback != null)
					mClearCallback.onScanCallback(sTotalCleanableSize, result.size());
			}
		}
		CLog.d(CACHE_TAG, "**********SCAN-> 链表isEmpty：" + list.isEmpty() + ";LOOP BEGIN >>");
		while (!list.isEmpty()) {
			File tmpFileObj = list.removeFirst();
			if (tmpFileObj.isDirectory()) {
				File[] tmpFiles = tmpFileObj.listFiles();
				// listFiles returns null for unreadable folders, which are skipped.
				if (tmpFiles == null) {
					continue;
				}
				for (File f : tmpFiles) {
					if (f.isDirectory()) {
						list.add(f);
					} else if (isImageFile(f.getName()) || isTinyVideo(f.getName())) {
						sTotalCleanableSize += f.length();
						CLog.d(CACHE_TAG, "---2---->" + f.getPath());
						result.add(f);
						if (mClearCallback != null)
							mClearCallback.onScanCallback(sTotalCleanableSize, result.size());
					}
				}
			} else {
				if (isImageFile(tmpFileObj.getName())) {
					sTotalCleanableSize += tmpFileObj.length();
					CLog.d(CACHE_TAG, "----3--->" + tmpFileObj.getPath());
					result.add(tmpFileObj);
					if (mClearCallback != null)
						mClearCallback.onScanCallback(sTotalCleanableSize, result.size());
				}
			}
		}
	}

	/**
	 * Names with no dot count as images. The suffix test is case-sensitive, so "a.JPG" does not
	 * match.
	 */
	private boolean isImageFile(String fileName) {
		boolean result = false;
		if (!TextUtils.isEmpty(fileName)) {
			if (fileName.indexOf(".") == -1) {
				result = true;
			} else if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".bmp")) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Also accepts names with no dot; only a lowercase ".mp4" suffix matches otherwise.
	 */
	private boolean isTinyVideo(String fileName) {
		boolean result = false;
		if (!TextUtils.isEmpty(fileName)) {
			if (fileName.indexOf(".") == -1) {
				result = true;
			} else if (fileName.endsWith(".mp4")) {
				result = true;
			}
		}

		return result;

	}

	/**
	 * Divides by 1024 and steps up a unit whenever the value is above 900. For example, 1,000,000
	 * becomes 976.56 K, then 0.95 M, printed "0.95M"; 500 stays "500B". Values of 100 or more
	 * print without decimals, and String.format uses the default locale's decimal separator.
	 */
	public static String getSizeString(long fileS) {

		float size = fileS;
		String SIZE_UNIT = "B";
		if (size > 900) {
			SIZE_UNIT = "K";
			size = size / 1024;
		}
		if (size > 900) {
			SIZE_UNIT = "M";
			size = size / 1024;
		}
		if (size > 900) {
			SIZE_UNIT = "G";
			size = size / 1024;
		}
		if (size > 900) {
			SIZE_UNIT = "T";
			size = size / 1024;
		}
		if (size > 900) {
			SIZE_UNIT = "P";
			size = size / 1024;
		}
		String fS = "";
		if (size == 0) {
			fS = "0";
		}
		else if (size < 1) {
			fS = String.format("%.2f", size);
		}
		else if (size < 10) {
			fS = String.format("%.2f", size);
		}
		else if (size < 100) {

			fS = String.format("%.2f", size);
		} else {
			fS = String.format("%.0f", size);
		}
		fS += SIZE_UNIT;
		return fS;
	}

	// 递归删除目录及其中的所有文件
	public static boolean deleteDirectory(File path) {
		// Children are deleted depth-first so each folder is empty before its own delete. When
		// listFiles gives null, it returns true without calling delete on path.
		if (path.exists()) {
			File[] files = path.listFiles();
			if (files == null) {
				return true;
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		// Returns only whether path itself was removed. A missing path gives false, and a folder
		// that still holds a child that failed to delete also gives false.
		return (path.delete());
	}

	/**
	 * Copies src file to dst file. If the dst file does not exist, it is
	 * created
	 */
	public static boolean copyFile(File src, File dst) {

		// Returns false for a null or missing source, or when opening it throws; otherwise it
		// returns the result of copyToFile.
		boolean result = false;
		if (src != null && src.exists()) {
			InputStream in = null;
			try {
				in = new FileInputStream(src);
				result = copyToFile(in, dst);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return result;
	}

	/**
	 * Creates missing parent folders, or removes an existing destination, then copies in 4 KiB
	 * chunks. Both streams are closed, including the caller's input stream. An IOException yields
	 * false; destFile must have a parent path.
	 */
	public static boolean copyToFile(InputStream inputStream, File destFile) {
		boolean result = false;
		OutputStream out = null;
		try {
			if (!destFile.getParentFile().exists()) {
				destFile.getParentFile().mkdirs();
			} else {
				if (destFile.exists()) {
					destFile.delete();
				}
			}
			out = new FileOutputStream(destFile);
			try {
				byte[] buffer = new byte[4096];
				int bytesRead;
				// read returns -1 only at end of stream, so the loop stops there.
				while ((bytesRead = inputStream.read(buffer)) >= 0) {
					out.write(buffer, 0, bytesRead);
				}
			} finally {
				Utils.closeCloseable(out);
				Utils.closeCloseable(inputStream);
			}
			result = true;
		} catch (IOException e) {
			result = false;
		}

		return result;
	}

	/**
	 * Returns the last folder name before the file. For example, "/sdcard/DCIM/a.jpg" gives
	 * "DCIM". Input with no slash, or null, throws inside and returns "".
	 */
	public static String getParentDirName(String fullFileName) {
		String parentName = "";
		try {
			parentName = fullFileName.substring(0, fullFileName.lastIndexOf("/"));
			parentName = parentName.substring(parentName.lastIndexOf("/") + 1, parentName.length());
		} catch (Exception e) {

		}
		return parentName;
	}

	/**
	 * Takes the text after the last dot anywhere in the string. For example, "a.tar.gz" gives
	 * "gz", and "/a.b/c" gives "b/c"; no dot or null gives "".
	 */
	public static String getExtName(String fullFileName) {
		if (fullFileName != null) {
			int nPosition = fullFileName.lastIndexOf(".");
			if (nPosition != -1) {
				return fullFileName.substring(nPosition + 1);
			}
		}
		return "";
	}

	/**
	 * True when any path segment starts with a dot, as in "/sdcard/.thumb/x.jpg"; null input
	 * throws.
	 */
	public static boolean isHiddenPath(String fullFileName) {
		return fullFileName.contains("/.");
	}

	/**
	 * Lowercases the extension and compares it with each entry's lowercase half. For example,
	 * "JPG" matches "jpg_JPG" in typeImg; null or empty returns false.
	 */
	@SuppressLint("DefaultLocale")
	public static boolean checkFile(String typeAry, String fileExName) {
		boolean isBlock = false;
		String[] typeSrcAry = typeAry.split("\\|");
		if (fileExName == null || fileExName.equals("")) {
			return false;
		}
		for (int i = 0; i < typeSrcAry.length; i++) {
			String[] typeTempAry = typeSrcAry[i].split("_");
			if (typeTempAry != null && typeTempAry.length > 0 && fileExName.toLowerCase().equals(typeTempAry[0]))// 扩展名后缀不区分大小写
			{
				isBlock = true;
				break;
			}
		}
		return isBlock;
	}

	/**
	 * 将文件插入到多媒体数据库
	 */
	public static void insertToMedia(String fullFileName, ContentResolver cr) {
		// Hidden paths and missing files are not inserted. The extension picks the image, audio or
		// video table, tested in that order, and other types are skipped.
		if (!isHiddenPath(fullFileName)) {
			File fn = new File(fullFileName);
			if (fn.exists()) {
				ContentValues values = new ContentValues();
				String strExtName = getExtName(fullFileName);
				values.put(MediaStore.MediaColumns.DATA, fullFileName);
				values.put(MediaStore.MediaColumns.SIZE, fn.length());
				values.put(MediaStore.MediaColumns.DISPLAY_NAME, fn.getName());
				// The parent folder name becomes the bucket or album, and DATE_ADDED is stored in
				// seconds.
				if (checkFile(typeImg, strExtName)) {
					values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, getParentDirName(fullFileName));
					values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
					cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				} else if (checkFile(typeMusic, strExtName)) {
					values.put(MediaStore.Audio.Media.ALBUM, getParentDirName(fullFileName));
					values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
					cr.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
				} else if (checkFile(typeVideo, strExtName)) {
					values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, getParentDirName(fullFileName));
					values.put(MediaStore.Video.Media.ALBUM, getParentDirName(fullFileName));
					values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
					cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
				}
			}
		}

	}

	/**
	 * Deletes any existing file and copies with a 128 KiB buffer. IOExceptions reach the caller,
	 * and the caller's input stream is closed even if closing the output fails.
	 */
	public static void writeFile(InputStream in, File file) throws IOException {
		if (!file.getParentFile().exists())
			file.getParentFile().mkdirs();
		if (file != null && file.exists())
			file.delete();
		FileOutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[128*1024];
		int len;
		// Both streams are closed whether or not the copy succeeds.
		try {
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} finally {
			try {
				out.close();
			} finally {
				in.close();
			}
		}
	}
}
