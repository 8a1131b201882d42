package com.dratalor;

import java.io.IOException;

public class WrappedIOException {
/**
 * This is a factory class that provides two static methods for
 * creating and wrapping {@link IOException} exceptions that will 
 * be thrown into code that does not handle (catches) the original. 
 * 
 * The returned exception is a fully created IOException that includes 
 * the fully retained stack trace of the wrapped exception and an 
 * enclosing message.
 * 
 * If the original gave a message (most do) then the returned
 * IOException will also give the message.
 * 
 * Both forms take the original Throwable as the final parameter.
 */
 public static IOException wrap (Throwable caught){
  // The caught message doubles as the preface, e.g. "disk full [disk full]"; a null message gives
  // "null [null]".
  return wrap(caught.getMessage(), caught);
 }

/**
 * @param preface a string (without a final punctuation mark) that
 *    describes why or where the exception was originally caught; 
 *    the caught message is appended to the preface in brackets.
 */
 public static IOException wrap (String preface, Throwable caught){
  IOException toThrowLater
   = new IOException (preface + " [" + caught.getMessage () + "]");
  // The original trace is copied so the new exception points at where the failure happened, and
  // initCause keeps it chained.
  toThrowLater.setStackTrace (caught.getStackTrace ());
  toThrowLater.initCause (caught);
  return toThrowLater;
 }
}
