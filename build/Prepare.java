/*
 * Turns the AARs in target/aar and the app's own resources into classes, R sources and a resources
 * apk that a plain Java build can compile and test against. main first compares a stamp file with
 * the newest modification time of the inputs and returns early when nothing changed. Otherwise
 * each AAR, in sorted name order, is jetified if needed, unpacked and has its res patched, and
 * then aapt runs once over all resource directories. The app R.java from aapt is copied into each
 * app package, and aapt's merged R.txt feeds writeLibraryR. The stamp is written last, so a run
 * that throws leaves it stale and the next build redoes every step.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the build that Maven can't do (run by antrun in generate-sources, from the
 * project root): jetifies AARs built on the old support library, unpacks every AAR's classes into
 * target/classes and its res/ beside it, runs aapt once over the app's res and the AARs' res into
 * the app's three R classes and the resources apk that Robolectric loads, and writes one small R
 * class per library package from the library's R.txt with the final ids. The arouter-compiler is
 * jetified too, as Gradle's jetifier did for the original build, so it knows AndroidX fragments.
 */
public class Prepare {
    static final Path TARGET = Paths.get("target");
    static final Path AAR = TARGET.resolve("aar");
    static final Path RES = TARGET.resolve("aar-res");
    static final Path GEN = TARGET.resolve("generated-sources/r");
    static final Path CLASSES = TARGET.resolve("classes");
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * The first entry must be the manifest package: main reads aapt's R.java from that package's
     * path and rewrites its package line for each entry.
     */
    static final String[] APP_PACKAGES = {"com.valravex.yqb.app", "com.valravex.yqb.common", "com.garrilix.mall"};

    public static void main(String[] args) throws Exception {
        // The inputs include this script, so editing it forces a rerun. The isDirectory check
        // forces a rerun when target/classes was removed even though the stamp survived.
        Path stamp = TARGET.resolve("prepare.stamp");
        long newest = newest(Paths.get("src/main/res"), Paths.get("src/main/AndroidManifest.xml"),
                Paths.get("src/main/assets"), AAR, Paths.get("build/Prepare.java"));
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).toMillis() >= newest
                && Files.isDirectory(CLASSES)) {
            return;
        }
        Files.createDirectories(CLASSES);
        Files.createDirectories(GEN);
        List<Path> aars;
        // Files.list throws if target/aar does not exist. Sorting keeps the AAR order stable, and
        // with it which AAR's file wins when two contain the same class.
        try (Stream<Path> s = Files.list(AAR)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        List<Path> resDirs = new ArrayList<>();
        Map<String, List<Path>> libraryRTxt = new TreeMap<>();
        for (Path aar : aars) {
            // Example: lib-1.0.aar gives the name lib-1.0, which names both its res directory and
            // its jetified copy.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path lib = jetifyIfNeeded(aar, name);
            Path out = RES.resolve(name);
            // Wiped first so that files left from a previous run never reach aapt.
            deleteTree(out);
            Files.createDirectories(out);
            String pkg = unpack(lib, out);
            if (Files.isDirectory(out.resolve("res"))) {
                fixResources(out.resolve("res"));
                resDirs.add(out.resolve("res"));
            }
            // Only an AAR with both a manifest package and an R.txt gets its own R class. App
            // packages are skipped because they receive the full app R copied below. Several AARs
            // sharing one package collect into one list and are merged into one class.
            if (pkg != null && Files.exists(out.resolve("R.txt")) && !Arrays.asList(APP_PACKAGES).contains(pkg)) {
                libraryRTxt.computeIfAbsent(pkg, k -> new ArrayList<>()).add(out.resolve("R.txt"));
            }
        }
        Path compiler = TARGET.resolve("apt/jetified/arouter-compiler.jar");
        Files.createDirectories(compiler.getParent());
        // Runs on every pass that gets past the stamp check, whatever the AARs contain.
        jetify(TARGET.resolve("apt/arouter-compiler.jar"), compiler);
        aapt(resDirs);
        Path appR = GEN.resolve("com/valravex/yqb/app/R.java");
        // aapt's -m option writes R.java under the directories of the manifest package, so this
        // read fails unless that package is APP_PACKAGES[0].
        String r = new String(Files.readAllBytes(appR), StandardCharsets.UTF_8);
        for (String pkg : APP_PACKAGES) {
            Path p = GEN.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(p.getParent());
            // Only the exact text "package com.valravex.yqb.app;" is rewritten. For the app
            // package itself the replace leaves the text unchanged.
            Files.write(p, r.replace("package com.valravex.yqb.app;", "package " + pkg + ";")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // These are the ids after app and AAR resources were merged, and they can differ from the
        // values in each AAR's own R.txt.
        Map<String, String> finalIds = readSymbols(TARGET.resolve("R.txt"));
        for (Map.Entry<String, List<Path>> e : libraryRTxt.entrySet()) {
            writeLibraryR(e.getKey(), e.getValue(), finalIds);
        }
        // The file is empty; only its modification time matters to the next run's check.
        Files.write(stamp, new byte[0]);
    }

    /**
     * Walks each existing path recursively, directories included, and returns the largest
     * modification time in milliseconds. Missing paths are skipped; with none present the result
     * is 0, which any existing stamp beats.
     */
    static long newest(Path... paths) throws IOException {
        long max = 0;
        for (Path p : paths) {
            if (!Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                for (Path f : (Iterable<Path>) s::iterator) {
                    max = Math.max(max, Files.getLastModifiedTime(f).toMillis());
                }
            }
        }
        return max;
    }

    /** AARs whose classes still name android.support.* are rewritten to AndroidX, as Gradle's jetifier does. */
    static Path jetifyIfNeeded(Path aar, String name) throws Exception {
        // AndroidX and Material AARs pass by name alone without being opened. Any other AAR is
        // rewritten only when one of its classes mentions the old package.
        if (name.startsWith("androidx.") || name.startsWith("com.google.android.material.")
                || !referencesSupportLibrary(aar)) {
            return aar;
        }
        // The rewritten copy goes to target/jetified under the same file name, leaving the input
        // AAR untouched, and main unpacks that copy.
        Path out = TARGET.resolve("jetified").resolve(name + ".aar");
        Files.createDirectories(out.getParent());
        jetify(aar, out);
        return out;
    }

    static void jetify(Path from, Path to) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null);
        processor.transform2(Collections.singleton(new FileMapping(from.toFile(), to.toFile())), true, false);
    }

    static boolean referencesSupportLibrary(Path aar) throws IOException {
        // Class files store referenced type names in internal form with slashes, so a raw byte
        // search for this prefix finds any support-library reference without parsing the class.
        byte[] needle = "android/support/".getBytes(StandardCharsets.US_ASCII);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            ZipEntry classes = zip.getEntry("classes.jar");
            // An AAR without classes.jar counts as clean. Jars under libs/ are not scanned here.
            if (classes == null) return false;
            try (ZipInputStream in = new ZipInputStream(zip.getInputStream(classes))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    // readAllBytes reads only the current entry, because ZipInputStream ends each
                    // entry's data at its boundary. The scan stops at the first hit.
                    if (e.getName().endsWith(".class") && indexOf(in.readAllBytes(), needle) >= 0) return true;
                }
            }
        }
        return false;
    }

    static int indexOf(byte[] data, byte[] needle) {
        outer:
        for (int i = 0; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                // The first mismatching byte abandons this start offset and moves on to the next
                // one.
                if (data[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Unpacks classes.jar (and libs/*.jar) into target/classes, res/ and R.txt into out; returns the package. */
    static String unpack(Path aar, Path out) throws IOException {
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Inner jar entries are streamed straight out. REPLACE_EXISTING lets a later AAR
                // overwrite a class that an earlier one already extracted.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                            // Keeps each jar's manifest, signature and service files out of
                            // target/classes.
                            if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                            Path dest = CLASSES.resolve(c.getName());
                            Files.createDirectories(dest.getParent());
                            Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } else if (n.startsWith("res/") || n.equals("R.txt")) {
                    // res/ entries keep their path and so land in out/res, the directory main
                    // passes to aapt. R.txt lands at out/R.txt.
                    Path dest = out.resolve(n);
                    Files.createDirectories(dest.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                    }
                } else if (n.equals("AndroidManifest.xml")) {
                    try (InputStream in = zip.getInputStream(e)) {
                        // Takes the first package="..." in the raw manifest text. With no manifest
                        // or no match, pkg stays null and main writes no R class for this AAR.
                        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"")
                                .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    }
                }
            }
        }
        return pkg;
    }

    /**
     * Group 1 is the id name of a self-closing id tag.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * Non-greedy across lines, so each match spans a single declare-styleable block up to its
     * first closing tag.
     */
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>");
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s[^>]*name=\"android:[^\"]+\"[^>]*>");
    /**
     * Includes the leading whitespace, so removing it leaves the rest of the tag well spaced.
     */
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

    /** Rewrites the newer resource syntax that Android 10's aapt rejects. */
    static void fixResources(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                String fixed;
                // The parent folder name decides the rewrite. values and qualified folders such as
                // values-v21 declare resources; every other folder gets only the @id change.
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    // Example: <id name="title"/> becomes <item type="id" name="title"/>.
                    fixed = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    Matcher m = STYLEABLE.matcher(fixed);
                    StringBuffer sb = new StringBuffer();
                    while (m.find()) {
                        // Only attr tags inside a declare-styleable block are touched. For
                        // example, <attr name="android:textSize" format="dimension"/> there
                        // becomes <attr name="android:textSize"/>, while an android: attr
                        // elsewhere keeps its format.
                        Matcher a = ANDROID_ATTR.matcher(m.group());
                        StringBuffer styleable = new StringBuffer();
                        while (a.find()) {
                            // quoteReplacement keeps any $ or backslash in the tag text literal
                            // instead of letting them act as group references; the same holds for
                            // the whole block below.
                            a.appendReplacement(styleable, Matcher.quoteReplacement(FORMAT.matcher(a.group()).replaceAll("")));
                        }
                        a.appendTail(styleable);
                        m.appendReplacement(sb, Matcher.quoteReplacement(styleable.toString()));
                    }
                    m.appendTail(sb);
                    fixed = sb.toString();
                } else {
                    // Turns every reference into a declaration, so an id that no values file
                    // declares is created instead of being reported missing.
                    fixed = text.replace("\"@id/", "\"@+id/");
                }
                // A file is written back only when the rewrite changed it.
                if (!fixed.equals(text)) Files.write(f, fixed.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static void aapt(List<Path> resDirs) throws Exception {
        // -f overwrites existing output, -m creates package directories under -J, and
        // --auto-add-overlay lets later -S directories add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res"));
        // The app's res is listed first and aapt gives earlier -S directories precedence, so app
        // resources win over same-named AAR resources.
        for (Path d : resDirs) {
            cmd.add("-S");
            cmd.add(d.toString());
        }
        if (Files.isDirectory(Paths.get("src/main/assets"))) {
            cmd.add("-A");
            cmd.add("src/main/assets");
        }
        // --output-text-symbols writes target/R.txt, which main reads back. -F produces the apk
        // that holds the compiled resources.
        cmd.addAll(Arrays.asList("-J", GEN.toString(), "--output-text-symbols", TARGET.toString(),
                "-F", TARGET.resolve("app-resources.apk").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failed aapt throws before any R copy or stamp is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /** "type name" -> the rest of aapt's R.txt line ("int 0x7f..." or "int[] { ... }"). */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // Example: "int id title 0x1" is stored as key "id title" with value "int 0x1". The
            // limit of 4 keeps an array value such as "{ 0x1, 0x2 }" whole in the last part, and
            // shorter lines are dropped.
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) ids.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
        }
        return ids;
    }

    static void writeLibraryR(String pkg, List<Path> rTxts, Map<String, String> finalIds) throws IOException {
        // Maps resource type to field name to Java declaration. Both maps sort, so the output is
        // stable, and a name found in several R.txt files of one package appears once.
        Map<String, TreeMap<String, String>> types = new TreeMap<>();
        for (Path rTxt : rTxts) {
            for (String line : Files.readAllLines(rTxt)) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 3) continue;
                // Only the type and name of the library's line are used; its value is replaced by
                // the merged one. A name missing from aapt's R.txt is left out.
                String value = finalIds.get(parts[1] + " " + parts[2]);
                if (value == null) continue;
                String[] kv = value.split(" ", 2);
                // Example: "int[] { 0x1, 0x2 }" for Foo gives "public static int[] Foo = { 0x1,
                // 0x2 };", and any "int" value gives a plain int field.
                String field = "int[]".equals(kv[0])
                        ? "public static int[] " + parts[2] + " = " + kv[1] + ";"
                        : "public static int " + parts[2] + " = " + kv[1] + ";";
                types.computeIfAbsent(parts[1], k -> new TreeMap<>()).put(parts[2], field);
            }
        }
        // Each resource type becomes a nested class, such as R.id or R.styleable.
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, TreeMap<String, String>> t : types.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String f : t.getValue().values()) sb.append("    ").append(f).append('\n');
            sb.append("  }\n");
        }
        sb.append("}\n");
        Path p = GEN.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(p.getParent());
        Files.write(p, sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each child before its parent, so every directory is already empty
            // when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
