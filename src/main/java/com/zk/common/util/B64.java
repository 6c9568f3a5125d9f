package com.zk.common.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

public class B64 {

	/**
	 * Decodes the base64 image data and writes it to the file; false when it cannot.
	 */
	public static boolean GenerateImage(String base64Data, String path) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(Base64.getMimeDecoder().decode(base64Data));
			return true;
		} catch (IOException | IllegalArgumentException e) {
			return false;
		}
	}
}
