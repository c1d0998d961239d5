/*
 * Checked exception whose only constructor takes a message.
 */
package com.taldavel.iap.common.exp;

public class WorkflowException extends Exception {
  public WorkflowException(String message) {
    super(message);
  }
}
