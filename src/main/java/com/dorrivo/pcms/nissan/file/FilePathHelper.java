package com.dorrivo.pcms.nissan.file;

import android.os.Environment;

import com.dorrivo.pcms.nissan.utils.AppConstant;

import java.io.File;

/**
 * Returns the app's package folder under Android/data on external storage when it is mounted,
 * otherwise under the device data directory, always ending with a separator.
 */
public class FilePathHelper {
	public static String getAppRootPath() {
		String root;
		// 如果有sd卡，存放到sd卡上，否则放在data/data下面
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + AppConstant.PACKAGE_NAME + File.separator;
		} else {
			root = Environment.getDataDirectory().getAbsolutePath() + "/data/" + AppConstant.PACKAGE_NAME + File.separator;
		}

		return root;
	}

}
