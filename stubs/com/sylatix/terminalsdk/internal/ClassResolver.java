/*
 * Stand-in for the hidden class loader, which this project does not ship. It resolves nothing: every call throws
 * LibraryUncheckedException(X6F44), so the library's tag look-up falls back to its generic tag.
 */
package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;

public final class ClassResolver {
    private ClassResolver() {
    }

    public static Object resolve(int index, int key, char mark) {
        throw new LibraryUncheckedException(ExceptionCode.X6F44);
    }
}
