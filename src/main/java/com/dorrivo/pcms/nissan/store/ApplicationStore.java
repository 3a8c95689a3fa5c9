/*
 * Builds the app's storage paths from the storage state and a package name. When external storage
 * is mounted the base is <storage root>/Android/data/<package>/cig/pcmsdata/, otherwise
 * data/<package>/ under the data directory, with cache/ or persistent/ below it. Both root paths
 * are computed on first request and kept. init therefore only takes effect if it runs before that
 * first call, and a later change of storage state is not seen.
 */
package com.dorrivo.pcms.nissan.store;

import android.os.Environment;

import com.dorrivo.pcms.nissan.utils.StringHelper;

import java.io.File;

public class ApplicationStore {
	
	private static String m_sPackage = "com.dorrivo.pcms.nissan";
	
	public static void init(String sPackageName) {
		m_sPackage = sPackageName;
	}
	
	private static final String SD_ANDROID_DATA_DIR = "Android/data";
	private static final String INTERNAL_DATA_DIR = "data";
	private static final String WCM_DATA_DIR = "cig/pcmsdata";
	private static final String CACHE_DIR = "cache";
	private static final String PERSISTENT_DIR = "persistent";
	
	private static String m_sCacheRootFilePath = null ;
	private static String m_sPersistentRootFilePath = null ;
	private static String getProjectFilePath(){
			String sDataPath ;
			String sDataDir;
			String sState = Environment.getExternalStorageState() ;
			if (sState.equals(Environment.MEDIA_MOUNTED)) {
				sDataPath = StringHelper.setStrEndWith(Environment.getExternalStorageDirectory().getAbsolutePath(), File.separator) ;
				sDataDir = SD_ANDROID_DATA_DIR;
			}else{
				sDataPath = StringHelper.setStrEndWith(Environment.getDataDirectory().getAbsolutePath(), File.separator) ;
				sDataDir = INTERNAL_DATA_DIR;
			}
			return sDataPath + sDataDir + File.separator + m_sPackage + File.separator;
	}
	
	private static String getRootFilePath(){
		String sProjectPath = getProjectFilePath() ;
		return sProjectPath + WCM_DATA_DIR + File.separator ;
	}
	
	public static String getCacheRootFilePath(){
		if(m_sCacheRootFilePath == null) {
			m_sCacheRootFilePath = getRootFilePath() + CACHE_DIR + File.separator;
		}
		return m_sCacheRootFilePath;
	}
	
	public static String getPersisentRootFilePath(){
		if(m_sPersistentRootFilePath == null) {
			m_sPersistentRootFilePath = getRootFilePath() + PERSISTENT_DIR + File.separator;
		}
		return m_sPersistentRootFilePath;
	}
	
	public static String getCacheFilePathFromURL(String sURL){
		String sPath = sURL.replaceFirst("^http[s]?://", "") ;
		return getCacheRootFilePath() + sPath ;
	}
	
	public static String getPesisitentFilePathFromURL(String sURL){
		String sPath = sURL.replaceFirst("^http[s]?://[^/]+/", "") ;
		return getPersisentRootFilePath() + sPath ;
	}
}
