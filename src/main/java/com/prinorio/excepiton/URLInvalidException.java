/*
 * An IOException subclass with an empty and a message constructor, caught wherever IOException is.
 */
package com.prinorio.excepiton;

import java.io.IOException;

public class URLInvalidException extends IOException{
	private static final long serialVersionUID = 1L;

	public URLInvalidException() {
		super();
	}

	public URLInvalidException(String message) {
		super(message);
	}
}
