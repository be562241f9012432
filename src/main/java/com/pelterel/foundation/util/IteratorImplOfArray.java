/*
 * Walks an array from index 0, holding a reference to it rather than a copy.
 */
package com.pelterel.foundation.util;

import java.util.Iterator;

public class IteratorImplOfArray<E> implements Iterator<E> {
    
    private E[] data;
    private int offset;
    
    public IteratorImplOfArray(E[] data) {
        this.data = data;
        this.offset = 0;
    }

    @Override
    public boolean hasNext() {
        return this.offset < this.data.length;
    }

    @Override
    public E next() {
        // Past the end, next returns null instead of throwing, so a null element and exhaustion
        // look alike unless hasNext is checked first.
        if (hasNext()) {
            return this.data[this.offset ++];
        }
        return null;
    }

    @Override
    public void remove() {
        throw new RuntimeException("Not implemented");
    }
}
