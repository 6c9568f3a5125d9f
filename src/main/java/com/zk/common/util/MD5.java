/*
 * Reads the whole file into memory and returns its MD5 as lowercase hex.
 */
package com.zk.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5 {

	public static String getFileMD5String(File file) throws IOException {
		return DigestUtils.md5Hex(Files.readAllBytes(file.toPath()));
	}
}
