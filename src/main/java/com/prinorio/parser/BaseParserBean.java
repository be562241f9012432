package com.prinorio.parser;

/**
 * Base of the beans that parsers (InputStreamParser) build from a downloaded document, such as
 * HaiNaBean.
 */
public class BaseParserBean {
}
