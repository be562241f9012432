/*
 * Unchecked exception with the four usual constructor forms, so callers need not declare it; each
 * form passes its arguments straight to RuntimeException.
 */
package com.pelterel.foundation.util;

public class ImplNotSetException extends RuntimeException {

    private static final long serialVersionUID = -7449121997742901792L;

    public ImplNotSetException() {
        super();
    }

    public ImplNotSetException(String message, Throwable cause) {
        super(message, cause);
    }

    public ImplNotSetException(String message) {
        super(message);
    }

    public ImplNotSetException(Throwable cause) {
        super(cause);
    }

}
