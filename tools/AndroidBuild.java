/*
 * Build helper run by maven-antrun-plugin (see pom.xml): does what the Android Gradle plugin would.
 * 1. Unpacks each AAR of target/aars, jetifies dagger-android-support (built on the support
 *    library, called with androidx Fragments), and expands its classes.jar and libs/*.jar into
 *    target/classes.
 * 2. Compiles the AARs' res/ and src/main/res with aapt2 and links them, with the manifest and
 *    assets, against the framework-res.apk into target/resources.ap_, writing R.java for the app
 *    and for every library package that has resources into target/generated-sources/r.
 * Args: project dir, build dir, framework-res.apk.
 */

import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * AndroidBuild runs once per build through main; every step is static and works on the file system
 * and on the aapt2 executable, which ProcessBuilder looks up on the PATH.
 */
public class AndroidBuild {

    /** Library code that reads its own R, besides the packages of AARs with resources. */
    private static final String[] OWN_LIBRARY_PACKAGES = {"com.gcssloop.indicatorlibrary"};

    /**
     * The arguments are positional: the project directory, the build directory and the path of
     * framework-res.apk. The AARs are read from the aars folder of the build directory.
     */
    public static void main(String[] args) throws Exception {
        Path project = Path.of(args[0]);
        Path build = Path.of(args[1]);
        String frameworkRes = args[2];
        Path classes = build.resolve("classes");
        Path work = build.resolve("aar-unpacked");
        Path compiled = build.resolve("res-compiled");
        Path rDir = build.resolve("generated-sources/r");
        // The R sources and the compiled resource zips are rebuilt from scratch on each run, so
        // outputs of AARs that were since removed do not linger. The classes tree is not cleared,
        // and files unpacked into it overwrite the ones already there.
        deleteTree(rDir);
        deleteTree(compiled);
        Files.createDirectories(classes);
        Files.createDirectories(compiled);
        Files.createDirectories(rDir);

        List<Path> resZips = new ArrayList<>();
        // Keeping insertion order and dropping duplicates gives --extra-packages a repeatable
        // order with each package listed once, even when two AARs declare the same manifest
        // package.
        Set<String> packages = new LinkedHashSet<>(List.of(OWN_LIBRARY_PACKAGES));
        File[] aars = build.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // Sorting by file name makes the unpack order repeatable, and so also which class wins
        // when two jars hold the same entry.
        java.util.Arrays.sort(aars);
        for (File aar : aars) {
            String name = aar.getName().replace(".aar", "");
            Path dir = work.resolve(name);
            // Clearing this AAR's own unpack folder means no files remain from an earlier copy of
            // an AAR with the same name.
            deleteTree(dir);
            unzip(aar.toPath(), dir);
            Path jar = dir.resolve("classes.jar");
            if (name.startsWith("dagger-android-support")) {
                Path jetified = dir.resolve("classes-jetified.jar");
                // The jetifier writes a rewritten copy of classes.jar next to the original, and
                // that copy replaces jar for the expansion step below.
                Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                        false, false, true, false, true, null)
                        .transform(Set.of(new FileMapping(jar.toFile(), jetified.toFile())), true);
                jar = jetified;
            }
            // An AAR that holds only resources has no classes.jar, and is then skipped here.
            if (Files.exists(jar)) {
                unzip(jar, classes);
            }
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    // The cast turns the stream into an Iterable so that a plain loop can call
                    // unzip, which throws a checked IOException.
                    for (Path lib : (Iterable<Path>) s.filter(p -> p.toString().endsWith(".jar"))::iterator) {
                        unzip(lib, classes);
                    }
                }
            }
            Path res = dir.resolve("res");
            // Only an AAR whose res folder holds at least one regular file is compiled, and only
            // such an AAR adds its package, so R classes are written only for libraries that have
            // resources.
            if (Files.isDirectory(res) && hasFiles(res)) {
                Path zip = compiled.resolve(name + ".zip");
                run("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString());
                resZips.add(zip);
                packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
        }
        // The deepest libraries first, so that a library's overrides of another's values win.
        resZips.sort(Comparator.comparing(AndroidBuild::depth));

        // The app's own resources are compiled separately and are passed as the last -R, so with
        // --auto-add-overlay its values take precedence over those of any library.
        Path appZip = compiled.resolve("app.zip");
        run("aapt2", "compile", "--dir", project.resolve("src/main/res").toString(), "-o", appZip.toString());

        Path assets = project.resolve("src/main/assets");
        // Creating the folder lets -A name an existing directory even for a project that has no
        // assets.
        Files.createDirectories(assets);
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-I", frameworkRes,
                "--manifest", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-A", assets.toString(),
                "--java", rDir.toString(),
                "--extra-packages", String.join(":", packages),
                "--auto-add-overlay",
                "-o", build.resolve("resources.ap_").toString()));
        for (Path zip : resZips) {
            link.add("-R");
            link.add(zip.toString());
        }
        link.add("-R");
        link.add(appZip.toString());
        run(link.toArray(new String[0]));
    }

    /** Rough layering: support/core libraries sit below the ones that build on them. */
    private static int depth(Path zip) {
        // Example: appcompat-1.2.0.zip matches index 3, and core-1.3.zip gets 0. A name that
        // matches no prefix, such as material.zip, gets 5, so it sorts after every listed layer.
        String n = zip.getFileName().toString();
        String[] order = {"core-", "customview", "vectordrawable", "appcompat", "recyclerview"};
        for (int i = 0; i < order.length; i++) {
            if (n.startsWith(order[i])) {
                return i;
            }
        }
        return order.length;
    }

    private static String manifestPackage(Path manifest) throws IOException {
        // A regular expression over the raw text takes the first package attribute. A manifest
        // without one stops the build with an IOException that names the file.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) {
            throw new IOException("no package in " + manifest);
        }
        return m.group(1);
    }

    private static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    private static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                // Entries whose normalized path would fall outside the target are skipped, as is
                // every META-INF entry.
                if (!out.startsWith(to) || e.getName().startsWith("META-INF/")) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Some archives list a file without a separate entry for its folder, so the
                    // parent folder is created first.
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // In reverse order, a/b comes before a, so each folder is emptied before it is
            // deleted; Files.delete fails on a folder that is not empty.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }

    private static void run(String... cmd) throws IOException, InterruptedException {
        // The tool's output goes straight to the build log, and a non-zero exit code stops the
        // build with the full command line in the message.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IOException("failed: " + String.join(" ", cmd));
        }
    }
}
