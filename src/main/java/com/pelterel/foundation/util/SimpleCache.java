/*
 * Lazily computes one value per key and keeps it for later calls.
 */
package com.pelterel.foundation.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class SimpleCache<K, V> {
    
    private ConcurrentMap<K, V> map = new ConcurrentHashMap<K, V>();
    
    public V get(K key, Callable<V> initalizer) {
        V ret = map.get(key);
        if (ret == null) {
            try {
                ret = initalizer.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Two threads that miss at the same time may both run the initializer, but putIfAbsent
            // keeps the first stored value and both threads return it. A null result throws
            // NullPointerException, because ConcurrentHashMap rejects null values.
            V prev = map.putIfAbsent(key, ret);
            if (prev != null) {
                ret = prev;
            }
        }
        return ret;
    }

}
