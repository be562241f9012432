package com.prinorio.parser;

import java.io.InputStream;

/**
 * Turns a response body into a result (HttpUtils.get); null means the body was not usable.
 */
public interface InputStreamParser<T> {
    public T parser(InputStream is);
}
