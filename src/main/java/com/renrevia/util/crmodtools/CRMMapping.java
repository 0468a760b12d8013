/*
 * Reads and writes mapping.properties, found through the context class loader. readConfiguration
 * returns the whole file as text and throws once mappingUtil is null. persistConfiguration
 * converts a TypeMapObject to JSON with Gson, re-indents it through org.json and overwrites the
 * file. getUrl caches the location and sets the inherited fileFromClasspath flag when it finds the
 * file.
 */
package com.renrevia.util.crmodtools;

import com.google.gson.Gson;
import com.renrevia.crmod.ssp.tools.mapper.util.MappingUtil;
import com.renrevia.crmod.ssp.tools.mapper.vo.TypeMapObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.net.URL;

import org.json.JSONObject;

public class CRMMapping extends MappingUtil {

	private static String path = "";
	private static String MAPPING_CONFIG_CODE = "CRMMapping";
	private static String VALUE_TEMPLATE = "<![CDATA[value]]>";

	private URL url = null;

	public CRMMapping() throws Exception {
	}	
	
	/**
	 * When the lookup fails, mappingUtil is set to null, so every later readConfiguration call
	 * throws its deployment message.
	 */
	protected URL getUrl() throws Exception{
				
		if (url == null) {
			url = Thread.currentThread().getContextClassLoader().getResource("mapping.properties");
			if (url != null) {
				fileFromClasspath = true;
			}
		}
		
		if (url == null) {
			mappingUtil = null;
			throw new Exception("Mapping Properties not found under classpath or a specified path");
		}
	
		return url;
	}
	

	public String readConfiguration() throws Exception {

		if (mappingUtil == null)
			throw new Exception(
					"Mapping Property was not initialized during startup, Please check your deployment.");

		FileReader fr = null;
		BufferedReader br = null;
		StringBuffer sb;

		try {
			fr = new FileReader(getUrl().getFile());
			br = new BufferedReader(fr);

			sb = new StringBuffer();
			String eachLine = br.readLine();

			// Each line gets "\n" appended, so lines "a" and "b" give "a\nb\n", with a trailing
			// newline even if the file had none.
			while (eachLine != null) {
				sb.append(eachLine);
				sb.append("\n");
				eachLine = br.readLine();
			}
		} finally {
			if (fr != null)
				fr.close();
			if (br != null)
				br.close();
		}
		return sb.toString();
	}

	/**
	 * No mappingUtil check here; the only guard is getUrl throwing when the resource is absent.
	 */
	public void persistConfiguration(TypeMapObject typeMap) throws Exception {
		FileOutputStream fo = null;
		File f = null;
		try {
			f = new File(getUrl().getFile());
			if (!f.exists() && !fileFromClasspath) {
				f.createNewFile();
			}
			// FileOutputStream truncates any existing content, so the file holds only the new
			// JSON.
			fo = new FileOutputStream(f);
			String value = new Gson().toJson(typeMap);
			JSONObject jsono = new JSONObject(value);
			// The argument 3 indents each nesting level by three spaces; org.json's JSONObject
			// does not keep Gson's key order.
			value = jsono.toString(3);
			// getBytes() encodes with the platform default charset.
			fo.write(value.getBytes());
		} finally {
			if (fo != null)
				fo.close();
		}
	}

	public static void main(String s[]) throws Exception {
	}
}
