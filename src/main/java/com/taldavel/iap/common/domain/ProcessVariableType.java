/*
 * Lists the five kinds a process variable can be declared as.
 */
package com.taldavel.iap.common.domain;

public enum ProcessVariableType {
  STRING, PASSWORD, LIST, CONSTANT, INTERNAL
}
