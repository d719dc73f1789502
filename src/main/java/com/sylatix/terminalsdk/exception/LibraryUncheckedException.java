package com.sylatix.terminalsdk.exception;

/**
 * An unchecked library error; its message is the error code.
 */
public class LibraryUncheckedException extends RuntimeException {
    public LibraryUncheckedException(ExceptionCode code) {
        super(code.name());
    }
}
