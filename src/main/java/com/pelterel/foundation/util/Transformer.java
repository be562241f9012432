/*
 * Converts one object into another through a single method.
 */
package com.pelterel.foundation.util;

public interface Transformer {

    Object transform(Object source);
}
