package com.taldavel.iap.common.util;

import com.taldavel.iap.common.listener.FileChangeListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Polls files for changes of their last-modified time on a daemon timer and tells the listener
 * of each change.
 */
public final class FileWatcher {

	private static final FileWatcher INSTANCE = new FileWatcher();

	private final Timer timer = new Timer("FileWatcher", true);

	private FileWatcher() {
	}

	public static FileWatcher getInstance() {
		return INSTANCE;
	}

	/**
	 * Checks the file every periodMillis and calls listener.fileChanged when its last-modified
	 * time differs from the one seen after the previous call.
	 */
	public void addFileChangeListener(final FileChangeListener listener, final File file, long periodMillis)
			throws FileNotFoundException {
		if (!file.exists()) {
			throw new FileNotFoundException(file.getPath());
		}
		timer.schedule(new TimerTask() {
			private long lastModified = file.lastModified();

			@Override
			public void run() {
				long modified = file.lastModified();
				if (modified != lastModified) {
					try {
						listener.fileChanged(file);
					} catch (RuntimeException e) {
						// the timer thread is shared, so a failing listener must not end it
					}
					// a listener that writes the file back (ConfigManager does) is not told of its own write
					lastModified = file.lastModified();
				}
			}
		}, periodMillis, periodMillis);
	}
}
