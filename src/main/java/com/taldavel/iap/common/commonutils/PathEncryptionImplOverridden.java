package com.taldavel.iap.common.commonutils;

import java.util.function.Function;

import de.adorsys.datasafe.encrypiton.api.types.UserIDAuth;
import de.adorsys.datasafe.encrypiton.impl.pathencryption.PathEncryptionImpl;
import de.adorsys.datasafe.encrypiton.impl.pathencryption.PathEncryptionImplRuntimeDelegatable;
import de.adorsys.datasafe.types.api.resource.Uri;

/**
 * Datasafe's path encryption with the paths left readable: a file stored as
 * cgi/workflows/a.bpmn2 keeps that path in the store, while its content stays encrypted.
 */
public class PathEncryptionImplOverridden extends PathEncryptionImpl {

	public PathEncryptionImplOverridden(PathEncryptionImplRuntimeDelegatable.ArgumentsCaptor captor) {
		super(captor.getSymmetricPathEncryptionService(), captor.getPrivateKeyService());
	}

	@Override
	public Uri encrypt(UserIDAuth forUser, Uri path) {
		return path;
	}

	@Override
	public Function<Uri, Uri> decryptor(UserIDAuth forUser) {
		return Function.identity();
	}
}
