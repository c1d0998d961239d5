/*
 * Wraps a Datasafe versioned store rooted in a local directory and acting for the single user
 * iapadmin. The constructor builds the services through createServices and rejects the object if
 * they stay null. Every read, write and listing then calls registerUser first, which creates the
 * credentials once and registers the profile only if it is missing. Writes and latest reads run
 * inside synchronized(this), and versioned reads find a version by scanning versionInfo for a
 * matching id. Byte-array methods close what they read, while stream methods return the stream
 * unread and open.
 */
package com.taldavel.iap.common.io;

import com.taldavel.iap.common.commonutils.PathEncryptionImplOverridden;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.exp.IAPStoreException;

import de.adorsys.datasafe.business.impl.service.DaggerVersionedDatasafeServices;
import de.adorsys.datasafe.business.impl.service.VersionedDatasafeServices;
import de.adorsys.datasafe.directory.impl.profile.config.DefaultDFSConfig;
import de.adorsys.datasafe.encrypiton.api.types.UserIDAuth;
import de.adorsys.datasafe.encrypiton.impl.pathencryption.PathEncryptionImplRuntimeDelegatable;
import de.adorsys.datasafe.metainfo.version.impl.version.types.DFSVersion;
import de.adorsys.datasafe.storage.impl.fs.FileSystemStorageService;
import de.adorsys.datasafe.types.api.actions.ListRequest;
import de.adorsys.datasafe.types.api.actions.ReadRequest;
import de.adorsys.datasafe.types.api.actions.WriteRequest;
import de.adorsys.datasafe.types.api.callback.SoftwareVersionCallback;
import de.adorsys.datasafe.types.api.context.BaseOverridesRegistry;
import de.adorsys.datasafe.types.api.context.overrides.OverridesRegistry;
import de.adorsys.datasafe.types.api.resource.AbsoluteLocation;
import de.adorsys.datasafe.types.api.resource.BasePrivateResource;
import de.adorsys.datasafe.types.api.resource.PrivateResource;
import de.adorsys.datasafe.types.api.resource.ResolvedResource;
import de.adorsys.datasafe.types.api.resource.StorageIdentifier;
import de.adorsys.datasafe.types.api.resource.Uri;
import de.adorsys.datasafe.types.api.resource.Versioned;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VersionedFileSystemManager implements SoftwareVersionCallback {

	private static final String CLASSNAME = VersionedFileSystemManager.class.getName();

	private static final Logger LOGGER = LoggerFactory.getLogger(CLASSNAME);

	private VersionedDatasafeServices versionedServices;

	/**
	 * Package-visible and filled lazily by registerUser; once set, the same credentials are used
	 * for every request.
	 */
	UserIDAuth creds = null;

	protected VersionedFileSystemManager( boolean overridesRegistry) throws IAPStoreException {
		createServices(overridesRegistry);
		if (versionedServices == null) {
			throw new IAPStoreException("Versioned services could not be created");
		}
	}

	/**
	 * The storage root comes from iapstore.path in the "iapstore" config and defaults to
	 * jboss.home.dir plus "/bin/.iapstore"; the keystore password comes from
	 * iapstore.keystore.password there. Any exception is only logged, which leaves
	 * versionedServices null for later calls.
	 */
	public void createServices( boolean overridesRegistry) {
		String methodName = CLASSNAME.concat("::").concat("createServices").concat("::");
		LOGGER.debug("{}{} ", methodName, " Entry.");
		try {

			LOGGER.debug("IapStore path: {}",
					Util.getOrDefault(ConfigManager.getConfig("iapstore"),"iapstore.path",System.getProperty("jboss.home.dir")+"/bin"));

			Path root = new File(Util.getOrDefault(ConfigManager.getConfig("iapstore"),"iapstore.path",System.getProperty("jboss.home.dir")+"/bin/.iapstore")).toPath();		


			if (overridesRegistry) {
				OverridesRegistry registry = new BaseOverridesRegistry();
				// Only this branch swaps in PathEncryptionImplOverridden for path encryption, by
				// passing the registry to the builder; the other branch keeps the library default.
				PathEncryptionImplRuntimeDelegatable.overrideWith(registry, PathEncryptionImplOverridden::new);

				versionedServices = DaggerVersionedDatasafeServices.builder()
						.config(new DefaultDFSConfig(root.toAbsolutePath().toUri(), () -> {
							String val = ConfigManager.unprotect(Util.getOrDefault(ConfigManager.getConfig("iapstore"), "iapstore.keystore.password", "secret"));
							return val.toCharArray();
						})).storage(new FileSystemStorageService(root))
						.overridesRegistry(registry)
						.build();
			} else {
				versionedServices = DaggerVersionedDatasafeServices.builder()
						.config(new DefaultDFSConfig(root.toAbsolutePath().toUri(), () -> {
							String val = ConfigManager.unprotect(Util.getOrDefault(ConfigManager.getConfig("iapstore"), "iapstore.keystore.password", "secret"));
							return val.toCharArray();
						})).storage(new FileSystemStorageService(root))
						.build();
			}

			// If registration fails here, the exception is caught below and only logged. Because
			// versionedServices is already assigned at that point, the constructor accepts the
			// object and later calls try to register again.
			registerUser();
		}
		catch (Exception ex) {
			LOGGER.error("Exception occured in " + methodName + " due to {}, {} ", ex.getStackTrace(), ex);
		}
		LOGGER.debug("{}{} ", methodName, " Exit.");
	}

	/**
	 * The credentials are created once and then reused. Registration runs only when the profile is
	 * missing, so repeating this call before each operation does not register twice. Failures are
	 * printed and rethrown as IAPStoreException.
	 */
	private UserIDAuth registerUser() throws IAPStoreException {
		try {
			if(creds == null) {
				creds = new UserIDAuth("iapadmin", (Supplier<char[]>) () -> {
					String val = ConfigManager.unprotect(Util.getOrDefault(ConfigManager.getConfig("iapstore"), "iapstore.admin.password", "<admin-password>"));
					return val.toCharArray();
				});
			}
			if (!versionedServices.userProfile().userExists(creds.getUserID())) {
				versionedServices.userProfile().registerUsingDefaults(creds);
			}
		}catch (Exception ex) {
			ex.printStackTrace();
			throw new IAPStoreException(ex.getMessage());
		}
		return creds;
	}

	protected FileVersion writeFileToPrivateSpace(String fileName,InputStream stream) throws IAPStoreException {
		UserIDAuth auth = registerUser();
		WriteRequest request = null;

		// Receives the version assigned by the write callback
		final String[] strVersion = new String[1];
		synchronized(this) {
			request = WriteRequest.builder()
				.location(BasePrivateResource.forPrivate(new Uri(fileName)))
				.owner(auth)
				.storageIdentifier(StorageIdentifier.DEFAULT)
				.callback((SoftwareVersionCallback) v -> strVersion[0]= v)
				.build();

			// The version id is read only after this block and the synchronized section finish.
			// toByteArray buffers the whole input in memory, and the caller's input stream is not
			// closed here.
			try(OutputStream outputStream = versionedServices.latestPrivate().write(request);) {
				outputStream.write(IOUtils.toByteArray(stream));
			} catch (IOException ex) {
				throw new IAPStoreException(ex.getMessage());
			}
		}

		FileVersion revision = new FileVersion();
		revision.setId(strVersion[0]);
		System.out.println("revision = "+revision);
		return revision;
	}

	protected byte[] readFile(String fileName, String versionString) throws IAPStoreException {
		UserIDAuth auth = registerUser();
		// The raw cast adapts whatever element type versionsOf yields to the Versioned type used
		// below; this listing runs outside any lock.
		List<Versioned<AbsoluteLocation<ResolvedResource>, PrivateResource, DFSVersion>> versionedFile = (List) versionedServices.versionInfo()
				.versionsOf(
						ListRequest.forDefaultPrivate(auth, fileName)
						).collect(Collectors.toList());


		for (Versioned<AbsoluteLocation<ResolvedResource>, PrivateResource, DFSVersion> version : versionedFile) {
			System.out.println("version.getVersion().getId() = "+version.getVersion().getId());
			// The id must match exactly. With versions [a, b] and versionString "b", the first
			// entry is skipped and the second is read in full and returned. A null versionString
			// never matches, so the loop ends and the not-found exception is thrown.
			if (version.getVersion().getId().equals(versionString)) {
				try (	InputStream is = versionedServices.privateService()
						.read(
								ReadRequest.forPrivate(auth, version.absolute().getResource().asPrivate())
								)
						) {
					return IOUtils.toByteArray(is);
				}
				catch(IOException ex) {
					throw new IAPStoreException(ex.getMessage());
				}
			}
		}
		throw new IAPStoreException("Version "+versionString+" not found for file "+fileName);
	}


	protected byte[] readLatest(String fileName) throws IAPStoreException { 
		InputStream is =  null;
		try {
			// Reading through latestPrivate resolves the newest version by name, so no version
			// listing is needed; the finally closes the stream even when copying fails.
			synchronized(this) {
				is =  versionedServices.latestPrivate()
						.read(
								ReadRequest.forDefaultPrivate(registerUser(), fileName)
								);
				try {
					return IOUtils.toByteArray(is);
				} finally {
					is.close();
				}
			}
		} catch(IOException ex) {
			throw new IAPStoreException(ex.getMessage());
		}

	}	

	protected InputStream readFileStream(String fileName, String versionString) throws IAPStoreException {
		UserIDAuth auth = registerUser();
		// findFirst keeps the first entry whose id equals versionString, in the order versionsOf
		// yields them.
		Versioned<AbsoluteLocation<ResolvedResource>, PrivateResource, DFSVersion> version = (Versioned) versionedServices.versionInfo()
				.versionsOf(
						ListRequest.forDefaultPrivate(auth, fileName)
						).filter(it -> it.getVersion().getId().equals(versionString))
				.findFirst()
				.get();	
			InputStream is = null;
				try {
					synchronized(this) {
						is = versionedServices.privateService()
								.read(
										ReadRequest.forPrivate(auth, version.absolute().getResource().asPrivate())
										);
						// The stream is returned open, so the caller owns it and must close it;
						// the lock covers only opening it.
						return is;
					}
				}
				catch(Exception ex) {
					// Any failure while opening is reported as a missing version, after the ids
					// that do exist are logged at debug level.
					LOGGER.debug("Available Versions: {}, fileName {} ", getAllVersions(fileName), fileName);
					throw new IAPStoreException("Version "+versionString+" not found for file "+fileName);
				}
	}

	protected InputStream readLatestStream(String fileName) throws IAPStoreException { 
		InputStream is =  null;
		try {
			synchronized(this) {
				is =  versionedServices.latestPrivate()
						.read(ReadRequest.forDefaultPrivate(registerUser(), fileName));

				// As in readFileStream, the open stream goes to the caller to close.
				return is;
			}
		} catch(IOException ex) {
			throw new IAPStoreException(ex.getMessage());
		}
	}
	
	protected InputStream readFileStreamFromPrivateSpace(String fileName) throws IAPStoreException { 
		InputStream is =  null;
		try {
			synchronized(this) {
				is = versionedServices.latestPrivate().read(ReadRequest.forDefaultPrivate(registerUser(), fileName));
			}
		}catch(Exception ex) {
			// Failures are only printed, so the method returns null instead of throwing.
			ex.printStackTrace();
		}
		return is;
	}

	protected List<String> getAllVersions(String fileName) throws IAPStoreException {
		List<String> revisions = new ArrayList<String>();
		List<Versioned<AbsoluteLocation<ResolvedResource>, PrivateResource, DFSVersion>> withVersions ;
		UserIDAuth auth = registerUser();
		// A null name skips the lookup and yields an empty list, although registerUser has already
		// run.
		if (fileName != null) {
			withVersions = 	(List) versionedServices.versionInfo().versionsOf(
					ListRequest.forDefaultPrivate(auth, fileName)
					)
				.collect(Collectors.toList());
			for (Versioned<AbsoluteLocation<ResolvedResource>, PrivateResource, DFSVersion> versioned : withVersions) {
				// Ids are added in the order versionsOf returns them, with no sorting.
				revisions.add(versioned.getVersion().getId());
			}
		}

		return revisions;
	}

	@Override
	public void handleVersionAssigned(String version) {
		System.out.println("callback version = "+version);
	}
}
