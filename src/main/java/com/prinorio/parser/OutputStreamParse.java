package com.prinorio.parser;

import java.io.OutputStream;

/**
 * Writes a request body from data (HttpUtils.upload); an exception fails the upload.
 */
public interface OutputStreamParse<T> {
    public void parser(OutputStream os, T data) throws Exception;
}
