/*
 * Stores per-user files with the Datasafe library in a local folder. getInstance builds the shared
 * static Datasafe services once through createServices, rooted at the iapstore.path setting or a
 * folder under the JBoss home, and all file methods use that object. Each file operation first
 * registers the user with a key password built from the user name. It then writes, reads or
 * removes in that user's private space or inbox. Private reads and writes run under a lock on the
 * instance; most failures are logged and give empty or null results, while both write methods
 * rethrow.
 */
package com.taldavel.iap.common.commonutils;

import com.taldavel.iap.common.config.ConfigManager;
import com.google.common.collect.ImmutableSet;
import com.google.common.io.ByteStreams;

import de.adorsys.datasafe.business.impl.service.DaggerDefaultDatasafeServices;
import de.adorsys.datasafe.business.impl.service.DefaultDatasafeServices;
import de.adorsys.datasafe.directory.impl.profile.config.DefaultDFSConfig;
import de.adorsys.datasafe.encrypiton.api.types.UserIDAuth;
import de.adorsys.datasafe.encrypiton.impl.pathencryption.PathEncryptionImplRuntimeDelegatable;
import de.adorsys.datasafe.storage.impl.fs.FileSystemStorageService;
import de.adorsys.datasafe.types.api.actions.ListRequest;
import de.adorsys.datasafe.types.api.actions.ReadRequest;
import de.adorsys.datasafe.types.api.actions.RemoveRequest;
import de.adorsys.datasafe.types.api.actions.WriteRequest;
import de.adorsys.datasafe.types.api.context.BaseOverridesRegistry;
import de.adorsys.datasafe.types.api.context.overrides.OverridesRegistry;
import de.adorsys.datasafe.types.api.resource.AbsoluteLocation;
import de.adorsys.datasafe.types.api.resource.ResolvedResource;
import de.adorsys.datasafe.types.api.resource.Uri;
import de.adorsys.datasafe.types.api.types.ReadKeyPassword;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileSystemManager {

	private static final String CLASSNAME = FileSystemManager.class.getName();
	private static final Logger LOGGER = LoggerFactory.getLogger(CLASSNAME);
	/**
	 * Static and package-visible, so every instance and every caller of createServices share this
	 * one services object.
	 */
	static DefaultDatasafeServices defaultDatasafeServices;
	private static FileSystemManager instance;

	private FileSystemManager() {
		// empty constructor
	}

	/**
	 * serverType is used only until the services are built; later calls return the same instance
	 * whatever they pass.
	 */
	public static synchronized FileSystemManager getInstance(String serverType) {
		// A null services object, left by an earlier failed createServices, makes the next call
		// rebuild, so startup failures are retried.
		if (instance == null || defaultDatasafeServices == null) {
			instance = new FileSystemManager();
			createServices(serverType);
		}
		return instance;
	}

	/**
	 * Public, so calling it directly replaces the shared services for all existing users of the
	 * singleton.
	 */
	public static void createServices(String serverType) {
		String methodName = CLASSNAME.concat("::").concat("createServices")
				.concat("::");

		LOGGER.debug("{}{} ", methodName, " Entry.");
		try {
			LOGGER.debug("IapStore path: {}", Util.getOrDefault(
					ConfigManager.getConfig("iapstore"), "iapstore.path",
					System.getProperty("jboss.home.dir") + "/bin"));

			// The root comes from Util.getOrDefault over the iapstore config, with jboss.home.dir
			// plus /bin/.iapstore as the default argument; for a JBoss home of /opt/jboss that
			// default is /opt/jboss/bin/.iapstore.
			Path root = new File(
					Util.getOrDefault(ConfigManager.getConfig("iapstore"),
							"iapstore.path",
							System.getProperty("jboss.home.dir")
									+ "/bin/.iapstore")).toPath();
			// Appliance, in any letter case, keeps Datasafe's default path encryption; any other
			// value registers PathEncryptionImplOverridden through an overrides registry. A null
			// serverType throws here and is caught below.
			if (serverType.equalsIgnoreCase("Appliance")) {
				defaultDatasafeServices = DaggerDefaultDatasafeServices.builder()
						.config(new DefaultDFSConfig(root.toAbsolutePath().toUri(),
								() -> "<KEYSTORE_PASSWORD>".toCharArray()))
						.storage(new FileSystemStorageService(root)).build();
			} else {
				OverridesRegistry registry = new BaseOverridesRegistry();
				PathEncryptionImplRuntimeDelegatable.overrideWith(registry,
						PathEncryptionImplOverridden::new);

				defaultDatasafeServices = DaggerDefaultDatasafeServices.builder()
						.config(new DefaultDFSConfig(root.toAbsolutePath().toUri(),
								() -> "<KEYSTORE_PASSWORD>".toCharArray()))
						.storage(new FileSystemStorageService(root))
						.overridesRegistry(registry)
						.build();
			}

		} catch (Exception ex) {
			// On failure the services keep their previous value, which is null on a first build,
			// and the next getInstance call tries again.
			LOGGER.error("Exception occured in " + methodName + " due to {}, {} ",
					ex.getStackTrace(), ex);
		}

		LOGGER.debug("{}{} ", methodName, " Exit.");
	}

	/**
	 * The password is the fixed prefix plus the user name, so the same name always yields the same
	 * credentials. Credentials are created before registering, so they are still returned when
	 * registration throws.
	 */
	public UserIDAuth registerUser(String username) {
		UserIDAuth creds = null;
		try {
			creds = new UserIDAuth(username, new ReadKeyPassword(
					("<PASSWORD_PREFIX>" + username).toCharArray()));

			defaultDatasafeServices.userProfile().registerUsingDefaults(creds);
			IAPLogger.debug(FileSystemManager.class, 8596,
					username);
		} catch (Exception ex) {
			IAPLogger.error(FileSystemManager.class, 8597, username,
					ex.getMessage(), ex);

		}
		return creds;
	}

	public void writeFileToPrivateSpace(String userName, String fileName,
			InputStream uploadedFile) {

		UserIDAuth user = registerUser(userName);
		// Registration happens outside the lock; only the Datasafe write is serialized per
		// instance.
		synchronized (this) {
			// Writes file & closes resources automatically
			try (OutputStream os = defaultDatasafeServices.privateService().write(
					WriteRequest.forDefaultPrivate(user, fileName))) {
				// The whole upload is read into memory before writing.
				os.write(IOUtils.toByteArray(uploadedFile));
				IAPLogger.debug(FileSystemManager.class,
						ApplianceLoggingIDList.WRITE_FILE_INTO_PRIVATE_SPACE, userName);
			} catch (IOException ex) {
				IAPLogger.error(FileSystemManager.class,
						ApplianceLoggingIDList.WRITE_FILE_INTO_PRIVATE_SPACE_EXCEPTION, userName,
						ex.getMessage(), ex);
				// IOExceptions are logged and rethrown unchecked; runtime exceptions pass through
				// without the error log.
				throw new UncheckedIOException(ex);
			}
		}

	}

	/**
	 * Any failure, including a missing file, returns an empty array, so callers cannot tell it
	 * apart from an empty file.
	 */
	public byte[] readFileFromPrivateSpace(String userName, String fileName)
			throws IOException {
		byte[] outputData = new byte[0];
		try {
			UserIDAuth user = registerUser(userName);
			synchronized (this) {
				InputStream is = defaultDatasafeServices.privateService()
						.read(ReadRequest.forDefaultPrivate(user, fileName));
				try {
					outputData = ByteStreams.toByteArray(is);
				} finally {
					if (is != null) {
						is.close();
					}
				}
			}
			IAPLogger.debug(FileSystemManager.class,
					ApplianceLoggingIDList.READ_FILE_FROM_PRIVATE_SPACE, userName);
		} catch (Exception ex) {
			IAPLogger.error(FileSystemManager.class,
					ApplianceLoggingIDList.READ_FILE_FROM_PRIVATE_SPACE_EXCEPTION, userName,
					ex.getMessage(), ex);
		}
		return outputData;
	}

	/**
	 * The caller owns the returned stream and must close it; null is returned on failure. The lock
	 * covers only opening the stream, not reading it.
	 */
	@SuppressWarnings("squid:S2095")
	public InputStream readFileStreamFromPrivateSpace(String userName,
			String fileName) throws IOException {
		String methodName = CLASSNAME.concat("::")
				.concat("readFileStreamFromPrivateSpace").concat("::");
		LOGGER.debug("{}{} ", methodName, " Entry.");

		InputStream is = null;

		try {
			UserIDAuth user = registerUser(userName);
			synchronized (this) {
				is = defaultDatasafeServices.privateService()
						.read(ReadRequest.forDefaultPrivate(user, fileName));
			}
		} catch (Exception ex) {
			LOGGER.error("Exception occured in " + methodName + " due to {}, {} ",
					ex.getStackTrace(), ex);
		}
		LOGGER.debug("{}{} ", methodName, " Exit.");
		return is;
	}

	public void removeFile(String userName, String fileName) {
		try {
			UserIDAuth user = registerUser(userName);
			// The file name is turned into a Uri for the remove request; no lock is taken here,
			// and failures are only logged under 8599.
			defaultDatasafeServices.privateService()
					.remove(RemoveRequest.forDefaultPrivate(user, new Uri(fileName)));
			IAPLogger.debug(FileSystemManager.class, 8598,
					fileName);
		} catch (Exception ex) {
			IAPLogger.error(FileSystemManager.class, 8599,
					fileName, ex.getMessage(), ex);
		}

	}

	/**
	 * Each user gets a separate inbox write of the same bytes. The first failure ends the loop, so
	 * later users receive nothing, and the error is logged and thrown as an IOException.
	 */
	public void writeFileToPublicSpace(List<String> userNameList,
			String fileName, InputStream uploadedFile) throws IOException {

		String methodName = CLASSNAME.concat("::")
				.concat("writeFileToPublicSpace").concat("::");
		LOGGER.debug("{}{} ", methodName, " Entry.");

		try {
			// The stream can only be read once, so its content is kept for every user
			byte[] fileBytes = null;
			for (String userName : userNameList) {
				UserIDAuth registerUserID = registerUser(userName);
				// Reading inside the loop leaves the stream untouched when the user list is empty.
				if (fileBytes == null) {
					fileBytes = IOUtils.toByteArray(uploadedFile);
				}
				// Writes file & closes resources automatically
				try (OutputStream os = defaultDatasafeServices.inboxService().write(
						WriteRequest.forDefaultPublic(
								ImmutableSet.of(registerUserID.getUserID()),
								fileName))) {

					os.write(fileBytes);
				}
			}
		} catch (Exception ex) {
			LOGGER.error("Exception occured in " + methodName + " due to {}, {} ",
					ex.getStackTrace(), ex);
			// Callers see any failure, including from registration or reading the stream, as an
			// IOException that wraps the cause.
			throw new IOException(ex);
		}

		LOGGER.debug("{}{} ", methodName, " Exit.");
	}

	/**
	 * Takes whichever entry the inbox listing yields first. An empty inbox makes get(0) throw,
	 * which is caught, and an empty array is returned. No lock is taken here.
	 */
	public byte[] readFileFromPublicSpace(String userName) throws IOException {
		String methodName = CLASSNAME.concat("::")
				.concat("readFileFromPublicSpace").concat("::");
		LOGGER.debug("{}{} ", methodName, " Entry.");

		byte[] outputData = new byte[0];
		try {
			UserIDAuth user = registerUser(userName);

			// Reads the first file of the user's inbox
			List<AbsoluteLocation<ResolvedResource>> inboxFiles = defaultDatasafeServices
					.inboxService()
					.list(ListRequest.forDefaultPrivate(user, "")).collect(Collectors.toList());
			InputStream is = defaultDatasafeServices.inboxService()
					.read(ReadRequest.forPrivate(user,
							inboxFiles.get(0).getResource().asPrivate()));

			try {
				outputData = ByteStreams.toByteArray(is);
			} finally {
				if (is != null) {
					is.close();
				}
			}
		} catch (Exception ex) {
			LOGGER.error("Exception occured in " + methodName + " due to {}, {} ",
					ex.getStackTrace(), ex);
		}

		LOGGER.debug("{}{} ", methodName, " Exit.");
		return outputData;
	}
}
