// Build step (run by maven-antrun-plugin before compiling): puts the classes of every AAR dependency on
// the class path, jetifies the AARs that still use android.support, copies the sources minus the pom's
// exclude list, and runs Debian's aapt, which makes the R classes and the resource apk that Robolectric loads.
// Arguments: basedir, build dir, framework-res.apk, comma-separated source paths left out of the build.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class PrepareAndroid {
    public static void main(String[] args) throws Exception {
        // Only args[3] may be omitted; without the first three, main ends with
        // ArrayIndexOutOfBoundsException.
        Path base = Paths.get(args[0]), build = Paths.get(args[1]);
        String frameworkRes = args[2];
        Set<String> excludes = new HashSet<>();
        // The list is split on commas or whitespace and blanks are dropped, so "a/B.java,
        // c/D.java" gives two entries; each must equal the path below src/main/java as
        // Path.toString prints it.
        for (String e : (args.length > 3 ? args[3] : "").split("[,\\s]+")) if (!e.isBlank()) excludes.add(e.trim());

        Path sources = build.resolve("src-filtered");
        // Clearing first drops files excluded since the last run, and keeps Files.copy from
        // failing on targets that already exist, since it is called without REPLACE_EXISTING.
        deleteTree(sources);
        Path javaRoot = base.resolve("src/main/java");
        try (Stream<Path> files = Files.walk(javaRoot)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String rel = javaRoot.relativize(f).toString();
                if (excludes.contains(rel)) continue;
                Path to = sources.resolve(rel);
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        }

        Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes"), exploded = build.resolve("aar");
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        Set<String> mainAars;
        // Only test-aars is walked, so an AAR listed in aars is used only if the same file name is
        // also in test-aars; aars itself only decides which ones count as main.
        try (Stream<Path> s = Files.list(build.resolve("aars"))) { mainAars = s.map(p -> p.getFileName().toString()).collect(Collectors.toSet()); }
        Path[] aars;
        // Sorted so resDirs, and with them the -S order given to aapt, follow file names and stay
        // the same from run to run.
        try (Stream<Path> s = Files.list(build.resolve("test-aars"))) { aars = s.sorted().toArray(Path[]::new); }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            boolean testOnly = !mainAars.contains(aar.getFileName().toString());
            // The jetified copy goes to build/jetified under the same file name and replaces the
            // original from here on; the exploded directory keeps the original name.
            if (name.startsWith("io.github.scwang90.")) aar = jetify(aar, build.resolve("jetified").resolve(aar.getFileName()));
            Path dir = exploded.resolve(name);
            deleteTree(dir);
            unzip(aar, dir, null);
            Path into = testOnly ? testClasses : classes;
            // keepEntry lets META-INF/x.kotlin_module through but drops META-INF/MANIFEST.MF.
            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), into, PrepareAndroid::keepEntry);
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                    for (Path jar : (Iterable<Path>) libs::iterator) unzip(jar, into, PrepareAndroid::keepEntry);
                }
            // Test-only AARs stop here, so their resources and packages never reach aapt.
            if (into == testClasses) continue;
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
            // A main AAR without AndroidManifest.xml makes readString throw and stops the build;
            // only the first package attribute is taken.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
        }

        Path gen = build.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        // -f overwrites earlier output, -m writes R.java under package directories in -J, and
        // --auto-add-overlay accepts resources found only in later -S directories; aapt prefers
        // the first -S defining a resource, so the app's own res wins.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString(), "-S", base.resolve("stubs/android/res").toString()));
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        List<String> extra = new ArrayList<>(List.of("com.fenlazo.global.support", "com.flyco.roundview", "com.shuyu.gsyvideoplayer",
                "com.bilibili.boxing", "com.bilibili.boxing_impl"));
        extra.addAll(packages);
        // --extra-packages takes a colon-separated list, and aapt writes an R class with the same
        // ids for each listed package.
        cmd.addAll(List.of("-I", frameworkRes, "--extra-packages", String.join(":", extra),
                "-J", gen.toString(), "-F", build.resolve("resources.ap_").toString()));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log; a non-zero exit fails the build before
        // the config file is written.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + build.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.fenlazo.global.app\n");
    }

    static boolean keepEntry(String entry) {
        return !entry.startsWith("META-INF/") || entry.endsWith(".kotlin_module");
    }

    static Path jetify(Path aar, Path out) throws IOException {
        // An output at least as new as the AAR is reused, so an unchanged AAR is jetified once.
        if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(aar)) >= 0) return out;
        Files.createDirectories(out.getParent());
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Set.of(new FileMapping(aar.toFile(), out.toFile())), true, false);
        return out;
    }

    static void unzip(Path zip, Path into, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directory entries are skipped because createDirectories makes each file's
                // parents; with a null keep every file entry is taken.
                if (e.isDirectory() || (keep != null && !keep.test(e.getName()))) continue;
                Path to = into.resolve(e.getName()).normalize();
                // An entry such as ../a.class normalizes to a path outside into and is skipped.
                if (!to.startsWith(into)) continue;
                Files.createDirectories(to.getParent());
                // Files.copy reads only the current entry; REPLACE_EXISTING lets a later archive
                // overwrite a class of the same name.
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts dir/a/b.txt before dir/a and dir, so each directory is empty when
            // deleted; a missing dir returns early.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
