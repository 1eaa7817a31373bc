// Run by the pom (maven-antrun-plugin, generate-sources) after Ivy has put the app's libraries
// (AARs and jars) in target/libs:   java build/AndroidPrep.java <basedir> <target dir>
//  1. unpacks each AAR to target/aar/<name>/ and the classes of every AAR (classes.jar, libs/*.jar)
//     and jar into target/classes, so javac, kotlinc and surefire all see them;
//  2. copies each AAR's res/ to target/aar-res/<name>/, rewritten for aapt 1 (Debian's), which links
//     against framework-res.apk of API 29;
//  3. runs aapt: R.java into target/generated-sources/aapt, resources into target/app.ap_;
//  4. writes an R class for each AAR package (inner classes extend the app's, so the ids are shared);
//  5. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
    /**
     * Framework resources that aapt links against with -I; they are also dumped to learn the API
     * level and the set of android attr names.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is the project base dir and args[1] the target dir; both are made absolute
        // because they are written into the aapt command and the Robolectric properties.
        Path base = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
        Path libs = target.resolve("libs"), aars = target.resolve("aar"), classes = target.resolve("classes");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        List<Path> files;
        // Sorted so the stamp string is stable and jars are unpacked in a fixed order; since later
        // copies replace earlier ones, this order decides which duplicate class ends up in
        // target/classes.
        try (Stream<Path> s = Files.list(libs)) { files = s.sorted().collect(Collectors.toList()); }

        // 1. unpack (skipped when target/classes was filled from the same list of files)
        Path stamp = classes.resolve(".android-libs");
        // Only file names are compared, newline-joined; a changed library with the same name does
        // not trigger a new unpack.
        String list = files.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        if (!Files.isDirectory(aars) || !Files.exists(stamp) || !Files.readString(stamp).equals(list)) {
            // The AAR tree is cleared so a dropped library leaves no res or R.txt behind;
            // target/classes itself is not cleared here.
            deleteTree(aars);
            // Maps each META-INF/services path to the merged contents from every jar; a TreeMap
            // keeps the write order stable.
            Map<String, StringBuilder> services = new TreeMap<>();
            for (Path f : files) {
                String name = f.getFileName().toString();
                if (name.endsWith(".aar")) {
                    Path dir = aars.resolve(name.substring(0, name.length() - 4));
                    // Only the manifest, R.txt, classes.jar and the res, libs and assets trees are
                    // extracted; anything else in the AAR is skipped.
                    unzip(Files.newInputStream(f), dir, e -> e.equals("AndroidManifest.xml") || e.equals("R.txt")
                            || e.equals("classes.jar") || e.startsWith("res/") || e.startsWith("libs/") || e.startsWith("assets/"));
                    List<Path> jars = new ArrayList<>();
                    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                    if (Files.isDirectory(dir.resolve("libs")))
                        try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
                    for (Path j : jars) explode(j, classes, services);
                } else if (name.endsWith(".jar")) {
                    explode(f, classes, services);
                }
            }
            // Written only after every jar is exploded, so each service file holds the lines of
            // all providers.
            for (Map.Entry<String, StringBuilder> e : services.entrySet()) {
                Path p = classes.resolve(e.getKey());
                Files.createDirectories(p.getParent());
                Files.writeString(p, e.getValue());
            }
            // The stamp is written last, so a run that fails part way unpacks again next time.
            Files.writeString(stamp, list);
        }

        // 2. AAR resources, rewritten for aapt 1 and API 29
        int api = frameworkApi();
        Set<String> frameworkAttrs = frameworkAttrs();
        List<Path> aarDirs;
        try (Stream<Path> s = Files.list(aars)) { aarDirs = s.sorted().collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        // Macros are gathered from every AAR before any rewriting so one library's resources can
        // use another's macro; on a duplicate name the later directory's value wins.
        for (Path d : aarDirs) collectMacros(d.resolve("res"), macros);
        Path resOut = target.resolve("aar-res");
        deleteTree(resOut);
        // Sorted, duplicate-free names of android attrs unknown to the framework, filled by
        // fixRes.
        Set<String> missing = new TreeSet<>();
        List<String> resArgs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (Path d : aarDirs) {
            Path res = d.resolve("res");
            // A res dir with no regular files at any depth gets no -S argument.
            if (Files.isDirectory(res) && !isEmpty(res)) {
                Path out = resOut.resolve(d.getFileName());
                fixRes(res, out, api, frameworkAttrs, macros, missing);
                resArgs.add("-S"); resArgs.add(out.toString());
            }
            Path rtxt = d.resolve("R.txt");
            // Only AARs with a non-empty R.txt contribute a package that gets its own R class.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) packages.add(manifestPackage(d.resolve("AndroidManifest.xml")));
        }
        // android attrs newer than the framework (e.g. android:lStar) become plain attrs named android_X,
        // so that R.styleable.Foo_android_X still exists for the library code that reads it
        Path compat = resOut.resolve("_compat/values");
        Files.createDirectories(compat);
        StringBuilder attrs = new StringBuilder("<resources>\n");
        // For example missing "lStar" produces an attr named android_lStar; with none missing the
        // file still exists, holding an empty resources element.
        for (String m : missing)
            attrs.append("  <attr name=\"android_").append(m).append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n");
        Files.writeString(compat.resolve("compat_attrs.xml"), attrs.append("</resources>\n"));

        // 3. aapt
        Path gen = target.resolve("generated-sources/aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m puts R.java under package directories inside -J, and --auto-add-overlay lets
        // resources that exist only in later -S dirs be added; aapt gives earlier -S dirs
        // precedence, so the app's own res wins over the compat attrs and the AARs.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(), "-F", target.resolve("app.ap_").toString(),
                "-S", base.resolve("src/main/res").toString(), "-S", compat.getParent().toString()));
        cmd.addAll(resArgs);
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // Saved so the exact aapt call can be rerun by hand.
        Files.writeString(target.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        // inheritIO sends aapt's messages straight into the build output.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // 4. R classes: the app's (javadoc dropped, inner classes not final) and one per AAR package
        String appPackage = manifestPackage(manifest);
        Path appR = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
        String r = Files.readString(appR);
        // The lazy (?s) pattern removes each javadoc block on its own, and dropping final lets the
        // per-package R classes below extend the inner classes.
        r = r.replaceAll("(?s)/\\*\\*.*?\\*/\\s*", "").replace("public static final class ", "public static class ");
        Files.writeString(appR, r);
        List<String> inner = new ArrayList<>();
        // Runs on the rewritten text, so it matches the now non-final inner classes.
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (m.find()) inner.add(m.group(1));
        for (String pkg : new TreeSet<>(packages)) {
            // The app package already has the real R from aapt.
            if (pkg.equals(appPackage)) continue;
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
            // For example package androidx.core gets "class id extends <app>.R.id {}", so
            // androidx.core.R.id.foo resolves through inheritance to the app's static field and
            // both share one id value.
            for (String c : inner) sb.append("  public static final class ").append(c).append(" extends ").append(appPackage).append(".R.").append(c).append(" {}\n");
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n"));
        }

        // 5. Robolectric (binary resources mode) reads these keys
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + target.resolve("app.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n");
        // resArgs holds two entries per AAR dir ("-S" and the path), hence the division by two.
        System.out.println("AndroidPrep: " + files.size() + " libraries, " + resArgs.size() / 2 + " AAR res dirs, "
                + packages.size() + " R packages, newer android attrs: " + missing);
    }

    // ---- resources -------------------------------------------------------------------------------

    static void fixRes(Path res, Path out, int api, Set<String> known, Map<String, String> macros, Set<String> missing) throws IOException {
        List<Path> all;
        // Files are listed before any are written, so the walk never sees output.
        try (Stream<Path> s = Files.walk(res)) { all = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : all) {
            // The first directory under res, for example "values-v31" or "layout".
            String type = res.relativize(f).getName(0).toString();
            Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(type);
            // With api 29, "values-v31" is skipped whole while "drawable-v21" and
            // "values-night-v27" are kept.
            if (v.find() && Integer.parseInt(v.group(1)) > api) continue; // qualifiers newer than the framework
            Path dest = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            // Non-XML files such as PNGs are copied unchanged.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dest); continue; }
            String s = Files.readString(f, StandardCharsets.UTF_8);
            // Macro references are expanded in every XML file, values and layouts alike.
            s = expandMacros(s, macros);
            if (type.startsWith("values")) {
                // Definitions are removed only after expansion, since every reference has already
                // been replaced by its body.
                s = s.replaceAll("(?s)\\s*<macro name=\"[^\"]+\">.*?</macro>", "");
                // An empty <id name="x"/> becomes the equivalent item element.
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // A percentage dimen such as <dimen name="a">50%</dimen> becomes a dimen item with
                // fraction format.
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                // a format on an android: attr counts as a second definition for aapt 1
                s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                // Both attribute orders are handled: format before name on the line above, name
                // before format here.
                s = s.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
                // Bare android attr references inside styleables are kept when the framework knows
                // them; otherwise they are renamed to android_X and the name is recorded for the
                // compat file.
                s = replace(s, "<attr name=\"android:(\\w+)\"\\s*/>", mr -> {
                    if (known.contains(mr.group(1))) return mr.group(0);
                    missing.add(mr.group(1));
                    return "<attr name=\"android_" + mr.group(1) + "\"/>";
                });
                // Style items setting an unknown android attr are dropped together with their
                // leading whitespace.
                s = replace(s, "\\s*<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>", mr -> known.contains(mr.group(1)) ? mr.group(0) : "");
            } else {
                // Turning @id/ into @+id/ makes aapt create ids that are referenced in this file
                // but declared nowhere it can see.
                s = s.replace("\"@id/", "\"@+id/");
                // Unknown android: attributes on layout or drawable elements are removed together
                // with their leading whitespace.
                s = replace(s, "\\s+android:(\\w+)=\"[^\"]*\"", mr -> known.contains(mr.group(1)) ? mr.group(0) : "");
            }
            Files.writeString(dest, s, StandardCharsets.UTF_8);
        }
    }

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files directly inside a values* directory are scanned.
            for (Path f : s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                // (?s) lets a macro body span lines; the body is trimmed before it is stored.
                Matcher m = Pattern.compile("(?s)<macro name=\"([^\"]+)\">(.*?)</macro>").matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static String expandMacros(String s, Map<String, String> macros) {
        // Repeated up to five times so macros that refer to other macros get resolved; an unknown
        // name is left as written, so the cap also ends the loop when such a reference keeps
        // contains true.
        for (int i = 0; i < 5 && s.contains("@macro/"); i++)
            s = replace(s, "@macro/([\\w.]+)", mr -> macros.getOrDefault(mr.group(1), mr.group(0)));
        return s;
    }

    static String replace(String s, String regex, java.util.function.Function<MatchResult, String> f) {
        // quoteReplacement makes any $ or \ in the returned text literal instead of a group
        // reference.
        return Pattern.compile(regex).matcher(s).replaceAll(mr -> Matcher.quoteReplacement(f.apply(mr)));
    }

    static Set<String> frameworkAttrs() throws Exception {
        Set<String> attrs = new HashSet<>();
        // Reads attr names from lines like "spec resource 0x... android:attr/name:" in the
        // resource dump.
        Matcher m = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+):").matcher(run("aapt", "dump", "resources", FRAMEWORK));
        while (m.find()) attrs.add(m.group(1));
        return attrs;
    }

    static int frameworkApi() throws Exception {
        Matcher m = Pattern.compile("sdkVersion:'(\\d+)'").matcher(run("aapt", "dump", "badging", FRAMEWORK));
        // Falls back to 29 when the badging output has no sdkVersion.
        return m.find() ? Integer.parseInt(m.group(1)) : 29;
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Takes the first package="..." in the file and throws when there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    // ---- files -----------------------------------------------------------------------------------

    static String run(String... cmd) throws Exception {
        // stderr is merged into stdout, and all output is read before waitFor so a full pipe
        // cannot block the child.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd) + " failed:\n" + out);
        return out;
    }

    static void explode(Path jar, Path dest, Map<String, StringBuilder> services) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directories, module-info, multi-release versions, the manifest and jar signature
                // files are not copied into the merged classes.
                if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
                        || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                if (n.startsWith("META-INF/services/")) { // merge, don't overwrite
                    // Every jar's service file is appended with a newline after it instead of
                    // overwriting the last jar's.
                    services.computeIfAbsent(n, k -> new StringBuilder()).append(new String(z.readAllBytes(), StandardCharsets.UTF_8)).append('\n');
                    continue;
                }
                Path p = dest.resolve(n).normalize();
                // An entry whose normalised path would land outside dest is skipped.
                if (!p.startsWith(dest)) continue;
                Files.createDirectories(p.getParent());
                // REPLACE_EXISTING means the jar exploded later wins a clash.
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzip(InputStream in, Path dest, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                // Only entries accepted by keep are written; closing the zip stream also closes
                // in.
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path p = dest.resolve(e.getName()).normalize();
                if (!p.startsWith(dest)) continue;
                Files.createDirectories(p.getParent());
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static boolean isEmpty(Path dir) throws IOException {
        // Empty subdirectories count as empty; only regular files at any depth make it non-empty.
        try (Stream<Path> s = Files.walk(dir)) { return s.noneMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their parents; a missing path returns at once
            // above.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
