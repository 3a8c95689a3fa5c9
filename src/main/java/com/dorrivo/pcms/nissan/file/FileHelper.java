/*
 * Static helpers that split '/'-separated paths into name, directory and extension, delete or
 * measure files and directory trees recursively, read or write text in a charset, and copy a byte
 * stream into a file. The stream writer uses extractFilePath to find and create the parent
 * directory first. No state is shared, so calls may come in any order.
 */
package com.dorrivo.pcms.nissan.file;

import com.dorrivo.pcms.nissan.utils.StringHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileHelper {

	/**
	 * Charset used by readFile and writeFile when the encoding passed is null or empty.
	 */
	public static final String FILE_ENCODING = "UTF-8";

	/**
	 * Returns the text after the last dot, or "" if there is none: "a/b.tar.gz" gives "gz", and
	 * "dir.v1/file" gives "v1/file".
	 */
	public static String extractFileExt(String filePathName) {
		String ext = "";
		int nPos = filePathName.lastIndexOf('.');
		if (nPos >= 0) {
			ext = filePathName.substring(nPos + 1);
		}

		return ext;
	}

	/**
	 * 删除指定文件目录及其下面的文件，返回true表示成功，false表示失败.
	 * 
	 * @param dir 路径
	 * @return boolean true:success false：fail
	 * 
	 */
	public static boolean deleteDir(File dir) {
		boolean bSuccess = false;
		// A path that does not exist returns false and deletes nothing.
		if (dir.exists()) {
			if (dir.isFile()) {
				bSuccess = dir.delete();
			} else {
				File[] files = dir.listFiles();
				// Children are removed first because a directory can only be deleted once empty;
				// only the final delete of dir decides the result.
				for (File file : files) {
					deleteDir(file);
				}
				bSuccess = dir.delete();
			}
		}

		return bSuccess;
	}

	/**
	 * 删除指定文件或文件路径.
	 * 
	 * @param fileName String 文件名
	 * @return boolean true:success
	 * 
	 */
	public static boolean deleteFile(String fileName) {
		File file = new File(fileName);
		if (file.exists()) {
			return deleteDir(file);
		}
		return false;
	}

	/**
	 * 获取文件大小.
	 * 
	 * @param dir File
	 * @return long 文件大小
	 * 
	 */
	public static long getFileSize(File dir) {
		long size = 0;
		// Directories add up all their descendants recursively, and a file adds its length in
		// bytes.
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (File file : files) {
				size += getFileSize(file);
			}
		} else {
			size += dir.length();
		}
		return size;
	}

	public static boolean fileExists(String fileName) {
		File file = new File(fileName);
		return file.exists();
	}

	/**
	 * 获取文件名.
	 * 
	 * @param filePathName String
	 * @return String
	 * 
	 */
	public static String extractFileName(String filePathName) {
		String fileName;
		// Null or empty input yields null rather than an empty name.
		if (StringHelper.isEmpty(filePathName)) {
			fileName = null;
		} else {
			// Only '/' counts as a separator: "a/b/c.txt" gives "c.txt", and a trailing slash
			// gives "".
			int position = filePathName.lastIndexOf('/');
			if (position != -1) {
				fileName = filePathName.substring(position + 1);
			} else {
				fileName = filePathName;
			}
		}
		return fileName;
	}

	/**
	 * 获取文件路径.
	 * 
	 * @param filePathName String
	 * @return String
	 * 
	 */
	public static String extractFilePath(String filePathName) {
		String fileName;
		if (StringHelper.isEmpty(filePathName)) {
			fileName = null;
		} else {
			// The directory keeps its trailing slash, so "a/b/c.txt" gives "a/b/", and a bare name
			// gives "".
			int position = filePathName.lastIndexOf('/');
			if (position == -1) {
				fileName = "";
			} else {
				fileName = filePathName.substring(0, position + 1);
			}
		}
		return fileName;
	}

	/**
	 * 读取文件内容,并以字符串方式返回.
	 * 
	 * @param fileName String
	 * @param encoding String
	 * @throws Exception
	 * @return String
	 * 
	 */
	public static String readFile(String fileName, String encoding) throws Exception {
		if (StringHelper.isEmpty(encoding)) {
			encoding = FILE_ENCODING;
		}

		BufferedReader inputStream = null;
		try {
			inputStream = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), encoding));
			String line;
			StringBuilder str = new StringBuilder();

			// readLine drops line terminators and none are added back, so a file holding "a\nb"
			// returns "ab".
			while ((line = inputStream.readLine()) != null) {
				str.append(line);
			}

			return str.toString();
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}

	}

	/**
	 * 将内容写入指定文件中.
	 * 
	 * @param fileName 文件名.
	 * @param content 文件内容.
	 * @param encoding 文件编码.
	 * @throws IOException
	 * 
	 */
	public static void writeFile(String fileName, String content, String encoding) throws IOException {
		if (StringHelper.isEmpty(encoding)) {
			encoding = FILE_ENCODING;
		}
		Writer outputStream = null;
		try {
			outputStream = new OutputStreamWriter(new FileOutputStream(fileName), encoding);
			outputStream.write(content);
		} catch (IOException e) {
			throw e;
		} finally {
			if (outputStream != null) {
				outputStream.close();
			}
		}
	}

	/**
	 * 将内容写入指定文件中.
	 * 
	 * @param fileName 文件名.
	 * @param inputStream 文件内容.
	 * @throws IOException
	 * 
	 */
	public static void writeFile(String fileName, InputStream inputStream) throws IOException {
		FileOutputStream outputStream = null;
		try {

			// Parent directories are created first so the FileOutputStream can open a path inside
			// a new folder.
			File dir = new File(extractFilePath(fileName));
			if (!dir.exists()) {
				dir.mkdirs();
			}
			outputStream = new FileOutputStream(fileName);
			// Copies in 10240-byte chunks until read returns -1, writing only the len bytes
			// actually read.
			byte[] buffer = new byte[10240];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}

		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} finally {
			// The caller's input stream is closed here even on failure, so it cannot be reused
			// afterwards.
			inputStream.close();
			if (outputStream != null) {
				outputStream.close();
			}

		}
	}
}
