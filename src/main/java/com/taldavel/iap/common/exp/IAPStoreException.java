/*
 * IOException subtype whose only constructor takes a message.
 */
package com.taldavel.iap.common.exp;

import java.io.IOException;

public class IAPStoreException extends IOException {
  public IAPStoreException(String message) {
    super(message);
  }
}
