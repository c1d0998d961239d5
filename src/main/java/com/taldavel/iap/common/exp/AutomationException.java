/*
 * Checked exception that carries a numeric status code and optional JSON data along with its
 * message; the four constructors cover each mix of message and data, and data stays null when it
 * is not given.
 */
package com.taldavel.iap.common.exp;

import org.json.simple.JSONObject;

public class AutomationException extends Exception {
  final int statusCode;
  private final JSONObject data;

  public AutomationException(int statusCode) {
    this.statusCode = statusCode;
    this.data = null;
  }

  public AutomationException(String msg, int statusCode) {
    super(msg);
    this.statusCode = statusCode;
    this.data = null;
  }

  public AutomationException(int statusCode, JSONObject data) {
    this.statusCode = statusCode;
    this.data = data;
  }

  public AutomationException(String msg, int statusCode, JSONObject data) {
    super(msg);
    this.statusCode = statusCode;
    this.data = data;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public JSONObject getData() {
    return data;
  }

}
