/*
 * Builds tag-to-class metainfo either by scanning named packages or from a given class collection.
 * The transformer supplies each class's Integer tag, and a null tag leaves the class out, so the
 * transformer is both filter and key source.
 */
package com.pelterel.foundation.codec.bean.util.meta;

import com.pelterel.foundation.util.PackageUtils;
import com.pelterel.foundation.util.Transformer;

import java.io.IOException;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BeanMetainfoUtils {
    
    /**
     * A null packages collection yields empty metainfo. A package that fails to scan, or a class
     * that fails to load through the context class loader, is logged as a warning and skipped, so
     * one bad entry does not stop the rest.
     */
    public static Int2TypeMetainfo createTypeMetainfo(Collection<String> packages, Transformer transformer) {
        DefaultInt2TypeMetainfo metainfo = new DefaultInt2TypeMetainfo();
        if (packages != null) {
            for (String p : packages) {
                try {
                    for (String c : PackageUtils.findClassesInPackage(p, null, null)) {
                        try {
                            Class<?> cls = Thread.currentThread().getContextClassLoader().loadClass(c);
                            // The transformer must return an Integer or null; any other type
                            // throws ClassCastException here.
                            Integer tag = (Integer)transformer.transform(cls);
                            if (tag != null) {
                                metainfo.add(tag, cls);
                            }
                        } catch (ClassNotFoundException e) {
                            Logger.getLogger(BeanMetainfoUtils.class.getName()).log(Level.WARNING, "Cannot load class " + c, e);
                        }
                    }
                } catch (IOException e) {
                    Logger.getLogger(BeanMetainfoUtils.class.getName()).log(Level.WARNING, "Cannot scan package " + p, e);
                }
            }
        }
        return metainfo;
    }
    
    /**
     * No classes are loaded here, so nothing is caught, and the classes collection must not be
     * null.
     */
    public static Int2TypeMetainfo createTypeMetainfoByClasses(Collection<Class<?>> classes, Transformer transformer) {
        DefaultInt2TypeMetainfo metainfo = new DefaultInt2TypeMetainfo();
        for (Class<?> c : classes) {
            Integer tag = (Integer)transformer.transform(c);
            if (tag != null) {
                metainfo.add(tag, c);
            }
        }
        return metainfo;
    }
}
