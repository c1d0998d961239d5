/*
 * Renames each listed process file in a directory by adding the prefix "IN_", then rewrites the
 * file's UTF-8 text so that occurrences of the old name become the new one. Files are handled in
 * list order. The first failure is logged and reported as false, and files already handled stay
 * renamed.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.Util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenameFile {

	private static final Logger LOGGER = LoggerFactory.getLogger(RenameFile.class);// Logger

	public RenameFile() {

	}

	/**
	 * Walks the directory tree recursively and returns the last file whose simple name equals
	 * file, or null if none matches.
	 */
	private File resolveFilePath(File Path, String file) {
		File fileToReturn = null;
		Collection<File> filePath = null;
		filePath = FileUtils.listFiles(Path, null, true);
		Iterator<File> it = filePath.iterator();
		while (it.hasNext()) {
			File filename = it.next();
			if (filename.getName().equals(file)) {
				fileToReturn = filename;
			}
		}
		return fileToReturn;
	}

	/**
	 * Runs renameBpmn on two sample process files in a fixed directory.
	 */
	public static void main(String[] args) {
		RenameFile t = new RenameFile();
		String filePath = "C:/Users/example.user/BitBucket/atomconsole/console/src/main/resources";
		List<String> processNames = new ArrayList<>();
		processNames.add("A_F1.bpmn2");
		processNames.add("A_F2.bpmn2");
		String project = "PMacRepo";
		try {
			t.renameBpmn(project, processNames, filePath);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns true only after every file has been renamed and rewritten. The declared IOException
	 * never reaches the caller, because every exception is caught below and turned into false.
	 */
	public boolean renameBpmn(String project, List<String> processNames, String filePath) throws IOException {
		LOGGER.info("inside renamebpmn method of staging class");
		try {
			for (String processName : processNames) {
				File processFileObj = Util.getFileObj(filePath + "/" + processName);
				// Example: A_F1.bpmn2 becomes IN_A_F1.bpmn2 in the same directory.
				String renamedProcessName = "IN_" + processName;
				File renameFile = Util.getFileObj(filePath + "/" + renamedProcessName);
				LOGGER.info("Filename before renaming : {}", processName);
				// If the rename fails, processing stops and the method returns false.
				if (!processFileObj.renameTo(renameFile)) {
					throw new IOException("Could not rename " + processName + " to " + renamedProcessName);
				}
				LOGGER.info("Filename after renaming : {}", renameFile);
				Path path = Paths.get(renameFile.toString());
				Charset charset = StandardCharsets.UTF_8;
				// The whole renamed file is read into memory as UTF-8 and later written back in
				// full, in the same charset.
				String content = Util.getStringObj(Files.readAllBytes(path), charset);
				LOGGER.info("Before replace Content : {}", content);
				// replace treats the name as literal text. Replacing the bare name also renames the
				// project-qualified references (project + "." + name), once.
				content = content.replace(processName, renamedProcessName);
				LOGGER.info("After replace Content : {}", content);
				Files.write(path, content.getBytes(charset));
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			LOGGER.error("Error occured inside renameBpmn method due to {}", ex.getMessage(), ex);
			return false;
		}
		return true;
	}
}
