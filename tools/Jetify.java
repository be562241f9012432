import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step (run by android-prepare.sh): SmartRefreshLayout 2.0.x is served on Maven Central only
 * built against the old Android support library, which a Gradle build rewrites with Jetifier.
 * This does the same for the names those classes use, in the merged class folder.
 * Usage: java -cp ASM-JARS tools/Jetify.java CLASSES-DIR PACKAGE-DIR...
 */
public class Jetify {
    /**
     * Old name (a package ending in '/' or a class) to new name; the first match wins, so classes
     * come before their packages.
     */
    private static final String[][] MAP = {
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
    };

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    if (name.startsWith(m[0]) && (m[0].endsWith("/") || name.length() == m[0].length()
                            || name.charAt(m[0].length()) == '$')) {
                        return m[1] + name.substring(m[0].length());
                    }
                }
                return name;
            }
        };
        Path root = Paths.get(args[0]);
        for (int i = 1; i < args.length; i++) {
            Path dir = root.resolve(args[i]);
            if (!Files.isDirectory(dir)) continue;
            List<Path> classes;
            try (Stream<Path> s = Files.walk(dir)) {
                classes = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path p : classes) {
                ClassWriter cw = new ClassWriter(0);
                new ClassReader(Files.readAllBytes(p)).accept(new ClassRemapper(cw, remapper), 0);
                Files.write(p, cw.toByteArray());
            }
        }
    }
}
