/*
 * Lists the names of classes that sit directly in one package. It asks the context class loader
 * for every classpath root that holds the package's folder. A jar root adds every entry name of
 * the whole jar. A folder root adds its direct children, prefixed with the package path. One
 * filter then keeps only .class entries inside the package and applies the include and exclude
 * patterns.
 */
package com.pelterel.foundation.util;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

public class PackageUtils {

    /**
     * Names of the classes directly in packageName, from the folders and jars of the context class
     * loader. A name is kept when it matches one of includedPatterns (any name when null) and none of
     * excludedPatterns (regular expressions on the full class name).
     */
    public static List<String> findClassesInPackage(String packageName, List<String> includedPatterns,
            List<String> excludedPatterns) throws IOException {
        // The trailing slash makes startsWith match only this package's folder. For example, com.a
        // gives com/a/, which does not match com/ab/X.class.
        String path = packageName.replace('.', '/') + "/";
        List<String> files = new ArrayList<String>();
        Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    files.add(entries.nextElement().getName());
                }
            } else if ("file".equals(url.getProtocol())) {
                // File URLs are percent-encoded, so the path is decoded before File opens it.
                // list() returns null when the path is not a readable directory, and the loop
                // condition allows for that.
                String[] names = new File(URLDecoder.decode(url.getFile(), "UTF-8")).list();
                for (int i = 0; names != null && i < names.length; i++) {
                    files.add(path + names[i]);
                }
            }
        }
        List<String> ret = new ArrayList<String>();
        for (String f : files) {
            // No further slash may follow the prefix, so classes in subpackages are dropped.
            // Nested classes such as A$B.class still pass.
            if (f.startsWith(path) && f.endsWith(".class") && f.indexOf('/', path.length()) < 0) {
                // Cuts the 6-character ".class" suffix, so com/a/Foo.class becomes com.a.Foo.
                String name = f.substring(0, f.length() - 6).replace('/', '.');
                if ((includedPatterns == null || matches(name, includedPatterns)) && !matches(name, excludedPatterns)) {
                    ret.add(name);
                }
            }
        }
        return ret;
    }

    private static boolean matches(String name, List<String> patterns) {
        if (patterns != null) {
            for (String p : patterns) {
                // String.matches has to match the whole name, so a suffix pattern must be written
                // like .*Service.
                if (name.matches(p)) {
                    return true;
                }
            }
        }
        return false;
    }
}
