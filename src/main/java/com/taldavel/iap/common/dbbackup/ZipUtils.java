package com.taldavel.iap.common.dbbackup;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Zips the files of a backup folder.
 */
public class ZipUtils {

	private static final Logger logger = LoggerFactory.getLogger(ZipUtils.class);

	/**
	 * Writes every file under sourceDir into zipFile, named by its path inside sourceDir. False
	 * when the folder is missing or a file cannot be read or written.
	 */
	public boolean getZipped(String sourceDir, String zipFile) {
		Path source = Paths.get(sourceDir);
		if (!Files.isDirectory(source)) {
			return false;
		}
		try (OutputStream out = Files.newOutputStream(Paths.get(zipFile));
				ZipOutputStream zip = new ZipOutputStream(out);
				Stream<Path> files = Files.walk(source)) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				zip.putNextEntry(new ZipEntry(source.relativize(file).toString().replace('\\', '/')));
				Files.copy(file, zip);
				zip.closeEntry();
			}
			return true;
		} catch (IOException e) {
			logger.error("Unable to zip {} into {}", sourceDir, zipFile, e);
			return false;
		}
	}
}
