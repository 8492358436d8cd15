/*
 * Exception carrying a numeric code and message. The two coded constructors format the message as
 * "[code] message", so NHEError(7, "x") reports "[7] x".
 */
package com.bradevio.v4.httpclient;

public class NHEError extends Exception {

  public int errorCode;
  public String errorMessage;
  /**
   * getCause returns this field rather than the superclass cause, so it is null unless the
   * three-argument constructor set it.
   */
  public Throwable cause;

  public NHEError() {
  }

  public int getErrorCode() {
    return errorCode;
  }

  @Override
  public Throwable getCause() {
    return cause;
  }

  public NHEError(int errorCode, String errorMessage) {
    super(genMessage(errorCode, errorMessage));
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }

  public NHEError(int errorCode, String errorMessage, Throwable cause) {
    super(genMessage(errorCode, errorMessage), cause);
    this.cause = cause;
    this.errorCode = errorCode;
  }

  /**
   * Only the message is set, and errorCode stays 0.
   */
  public NHEError(String errorMessage) {
    super(errorMessage);
  }

  private static String genMessage(int errorCode, String errorMessage) {
    return "[" + errorCode + "] " + errorMessage;
  }

  public interface ErrorCode {
    int SERVICE_DATA_ERROR = 0x00045371;
  }

}
