/*
 * Reads an optional text config from the app's private files directory, under a yysdk subfolder,
 * and returns it decoded as UTF-8. readConfig builds the path, checks it with isFileExist, then
 * reads it with readSDFile; a null context, missing file or read failure each yield an empty
 * string rather than an exception.
 */
package com.bratevik.misc;

import android.content.Context;

import com.bratevik.utils.StringUtils;
import com.bratevik.utils.YLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class ConfigLoader {

	private static final String TAG = "ConfigLoader";
	private static final String CONFIG_FILE_DIR = "/yysdk/";
	private static final String CONFIG_FILE_NAME = "config.txt";

	public static String  readConfig(Context context){
		String ret = "";
		String sdCardDir = "";
		if(context == null){
			YLog.info(TAG, "readConfig failed, context null");
		}else{
			sdCardDir = context.getFilesDir().getPath() 
					+ CONFIG_FILE_DIR + CONFIG_FILE_NAME;
			// isFileExist also rejects a zero-length file, so an empty config returns "" without
			// the file being opened.
			if(isFileExist(sdCardDir)){
				try {
					ret = readSDFile(sdCardDir);
				} catch (Throwable e) {
					YLog.error(TAG, "readConfig.readSDFile exception, " + e);
					ret = "";
				}
			}else{
				YLog.info(TAG, "readConfig.readSDFile file not exist");
			}
		}
		return ret;
	}
	
	public static Boolean isFileExist(String fileName){
		if(StringUtils.isNullOrEmpty(fileName)){
			return false;
		}
		File file = null;
		try {
			file = new File(fileName);
			// A file counts as present only when it exists and holds at least one byte.
			return file.exists() && file.length() > 0;
		} catch (Exception e) {
			return false;
		}
	}

	public static String readSDFile(String fileName) throws IOException {  
	     File file = new File(fileName);  
	     FileInputStream fis = new FileInputStream(file);  
	     int length = fis.available();  
	     byte[] buffer = new byte[length];
	     fis.read(buffer);
	     
	     String res = new String(buffer, Charset.forName("UTF-8"));
	     
	     fis.close();     
	     return res;  
	}
}
