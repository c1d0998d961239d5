package com.taldavel.iap.common.domain;

/**
 * This Enumeration Class provides the different severity levels of the Task Log.
 *
 */
public enum TaskLogLevel {
  /**
   * Identifies the Info log level, the first constant with ordinal zero.
   */
  INFO,
  /**
   * Identifies the Warning log level.
   */
  WARNING,
  /**
   * Identifies the Error log level.
   */
  ERROR,
  /**
   * Identifies the Debug log level.
   */
  DEBUG,
  /**
   * Identifies the Trace log level.
   */
  TRACE
}
