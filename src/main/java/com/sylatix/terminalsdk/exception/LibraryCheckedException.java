package com.sylatix.terminalsdk.exception;

/**
 * A checked library error; its message is the error code.
 */
public class LibraryCheckedException extends Exception {
    public LibraryCheckedException(ExceptionCode code) {
        super(code.name());
    }
}
