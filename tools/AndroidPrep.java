/*
 * Turns the AAR lists, the app's res tree and manifest, and the two platform files into what
 * Robolectric tests need, in one fixed order inside main. Each AAR is unpacked once, guarded by a
 * stamp file. Its classes go to target/classes or target/test-classes, and a main library's res
 * tree is rewritten into android/res. The framework stub apk is built only when missing. aapt then
 * reruns only when its inputs are newer than resources.ap_ or the generated R directory is gone,
 * and that run feeds the R.txt it writes into writeLibraryR, then merges the manifests.
 * test_config.properties is written on every run and points at the merged manifest and at
 * resources.ap_.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build helper run by Maven (exec:exec, generate-sources) with the JDK single-file launcher. It does what the Android Gradle
 * plugin would: unpacks the AARs and puts their classes on the class path, rewrites their resources for Debian's aapt 1,
 * builds a stub of the framework resources that framework-res.apk (API 29) lacks, runs aapt (app R.java, R.txt,
 * resources.ap_), writes each library's R class, merges the manifests and writes Robolectric's test_config.properties.
 * usage: java tools/AndroidPrep.java BASEDIR ANDROID_ALL_JAR FRAMEWORK_RES_APK
 */
public class AndroidPrep {
    /**
     * Namespace URIs matched with getAttributeNS, which is why parse builds namespace-aware
     * documents; android:name keys elements and tools:node="remove" marks removals.
     */
    static final String NS_ANDROID = "http://schemas.android.com/apk/res/android";
    static final String NS_TOOLS = "http://schemas.android.com/tools";
    /**
     * Set once at the start of main; base is made absolute, so every path derived from it,
     * including those written into test_config.properties, is absolute too.
     */
    static Path base, target, android;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        android = target.resolve("android");
        Path androidAll = Paths.get(args[1]);
        Path frameworkRes = Paths.get(args[2]);
        Files.createDirectories(android);

        // Both lists are optional: readList gives an empty list for a missing file.
        List<Path> mainAars = readList(android.resolve("aars-main.txt"));
        List<Path> testAars = readList(android.resolve("aars-test.txt"));
        Set<String> mainKeys = mainAars.stream().map(AndroidPrep::key).collect(Collectors.toSet());
        Map<String, Path> all = new TreeMap<>();
        // Main entries are put first, so an AAR named on both lists is handled as main. The
        // TreeMap makes the processing order sorted by key and the same on every run.
        for (Path p : mainAars) all.put(key(p), p);
        for (Path p : testAars) all.putIfAbsent(key(p), p);

        Path assets = android.resolve("assets");
        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> libDirs = new TreeMap<>();
        for (Map.Entry<String, Path> e : all.entrySet()) {
            String k = e.getKey();
            Path dir = android.resolve("aar").resolve(k);
            boolean main = mainKeys.contains(k);
            // The stamp name carries .main or .test, so an AAR that moves between the lists is
            // unpacked again and its classes are copied into the other output directory.
            Path stamp = android.resolve("stamps").resolve(k + (main ? ".main" : ".test"));
            if (!Files.exists(stamp)) {
                deleteTree(dir);
                unzip(e.getValue(), dir);
                Path classesOut = target.resolve(main ? "classes" : "test-classes");
                copyClasses(dir.resolve("classes.jar"), classesOut);
                Path libs = dir.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> s = Files.list(libs)) {
                        for (Path j : s.filter(x -> x.toString().endsWith(".jar")).collect(Collectors.toList())) {
                            copyClasses(j, classesOut);
                        }
                    }
                }
                // Only main libraries get their resources rewritten and passed to aapt. Test AARs
                // contribute classes and assets only.
                if (main && Files.isDirectory(dir.resolve("res"))) {
                    Path fixed = android.resolve("res").resolve(k);
                    deleteTree(fixed);
                    fixRes(dir.resolve("res"), fixed);
                }
                if (Files.isDirectory(dir.resolve("assets"))) copyTree(dir.resolve("assets"), assets);
                // The stamp is written last, so a run that fails part way leaves no stamp, and the
                // AAR is unpacked again next time.
                Files.createDirectories(stamp.getParent());
                Files.writeString(stamp, "");
            }
            // These maps are filled on every run, stamped or not, because the aapt step below
            // needs every main library's directory and rewritten res tree.
            if (main) {
                libDirs.put(k, dir);
                if (Files.isDirectory(android.resolve("res").resolve(k))) resDirs.add(android.resolve("res").resolve(k));
            }
        }
        Path appAssets = base.resolve("src/main/assets");
        // App assets are copied after the libraries' and with REPLACE_EXISTING, so an app file
        // overwrites a library asset of the same relative path.
        if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);
        // Ensures the -A directory exists even when neither the app nor any AAR has assets.
        Files.createDirectories(assets);

        Path fwstub = android.resolve("fwstub/fwstub.apk");
        // Built only when fwstub.apk is missing; deleting that file forces a rebuild.
        if (!Files.exists(fwstub)) frameworkStub(androidAll, frameworkRes, fwstub.getParent());

        Path appRes = base.resolve("src/main/res");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = android.resolve("resources.ap_");
        Path rOut = target.resolve("generated-sources/android-r");
        // The newest modification time among the app res tree, the app assets, the manifest and
        // aars-main.txt. newestIn gives 0 for a missing directory, so an absent tree never forces
        // a rebuild.
        long newest = Math.max(newestIn(appRes), Math.max(newestIn(appAssets), Files.getLastModifiedTime(manifest).toMillis()));
        newest = Math.max(newest, Files.getLastModifiedTime(android.resolve("aars-main.txt")).toMillis());
        if (!Files.exists(apk) || Files.getLastModifiedTime(apk).toMillis() < newest || !Files.isDirectory(rOut)) {
            Path appIds = android.resolve("app-ids");
            deleteTree(appIds);
            // A values file declaring every @+id of the app's res tree, passed below as a separate
            // -S directory.
            writeIds(appRes, appIds);
            deleteTree(rOut);
            Files.createDirectories(rOut);
            // -m makes aapt write R.java under package directories in -J. --auto-add-overlay
            // accepts resources that exist only in a later -S directory. The two -I files supply
            // framework ids. --output-text-symbols writes android/R.txt, which writeLibraryR reads
            // next.
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                    "-M", manifest.toString(), "-I", frameworkRes.toString(), "-I", fwstub.toString(),
                    "-J", rOut.toString(), "-F", apk.toString(), "-A", assets.toString(),
                    "--output-text-symbols", android.toString()));
            // -S order matters: aapt 1 gives the leftmost directory precedence, so app resources
            // win over the generated ids and over library resources.
            if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
            cmd.add("-S"); cmd.add(appIds.toString());
            for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
            // run throws on a non-zero exit, so the library R classes and merged manifest are only
            // written after a successful aapt run.
            run(cmd, android.resolve("aapt.log"));
            // The app's own package is passed so that a library sharing it gets no second R class
            // beside the one aapt wrote.
            writeLibraryR(libDirs, android.resolve("R.txt"), rOut, packageOf(manifest));
            mergeManifests(manifest, libDirs, android.resolve("AndroidManifest.xml"));
        }
        // The class-path location Robolectric reads; it is rewritten on every run, even when aapt
        // was skipped.
        Path cfg = target.resolve("generated-test-resources/android/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + android.resolve("AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n" + "android_custom_package=" + packageOf(manifest) + "\n");
    }

    // ---- AARs ----
    static String key(Path aar) {
        // Drops the last four characters, which is the ".aar" that readList requires, so
        // "foo-1.0.aar" gives "foo-1.0".
        String n = aar.getFileName().toString();
        return n.substring(0, n.length() - 4);
    }

    static List<Path> readList(Path f) throws IOException {
        if (!Files.exists(f)) return List.of();
        // The file is one line of paths joined by the platform path separator; entries not ending
        // in .aar, such as plain jars, are dropped. An empty file splits into one empty string,
        // which the filter removes.
        return Arrays.stream(Files.readString(f).trim().split(File.pathSeparator)).filter(s -> s.endsWith(".aar"))
                .map(Paths::get).collect(Collectors.toList());
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries whose normalized path would land outside dir, such as "../x", are
                // skipped.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // ZipInputStream reports end of stream at the end of the current entry, so this
                // copies only that entry's bytes.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyClasses(Path jar, Path out) throws IOException {
        if (!Files.exists(jar)) return;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Skips per-jar metadata (module descriptors, multi-release copies, the jar
                // manifest and signature files), all of which would be overwritten or clash when
                // many jars share one output directory.
                if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
                        || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                Path dst = out.resolve(n);
                Files.createDirectories(dst.getParent());
                // Service registrations from several jars are merged rather than overwritten.
                // Existing lines keep their order and new lines are appended once each; for
                // example, "a.B" plus an incoming "a.B\nc.D" gives "a.B", "c.D".
                if (n.startsWith("META-INF/services/") && Files.exists(dst)) {
                    Set<String> lines = new LinkedHashSet<>(Files.readAllLines(dst));
                    lines.addAll(Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")));
                    Files.write(dst, lines);
                } else {
                    Files.copy(in, dst, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    // ---- resources: rewrites for aapt 1 ----
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * Turns <id name="x"/> and <id name="x"></id> into the <item type="id" name="x"/> form.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * A dimen whose text ends in % becomes a fraction item: <dimen name="w">50%</dimen> becomes
     * <item type="dimen" format="fraction" name="w">50%</item>.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
    /**
     * Matches an attr named android:something, with an optional format attribute before the name
     * and either a self-closing tag or a body. Group 2 is the name, used below to reduce each
     * match to a bare reference.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile(
            "<attr\\s+((?:format=\"[^\"]*\"\\s+)?name=\"(android:[^\"]+)\"[^>]*?)(/>|>.*?</attr>)", Pattern.DOTALL);
    /**
     * Allows dots in the id name; writeIds uses it to collect every declared id.
     */
    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

    /**
     * Runs in two passes. The first gathers every macro from all values files, so a layout can use
     * a macro defined in any of them. The second writes each file under out. Non-XML files are
     * copied unchanged with Files.copy without REPLACE_EXISTING, so out must not already hold
     * them; main deletes it first.
     */
    static void fixRes(Path in, Path out) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(in)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path f : files) {
            if (f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values")) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path f : files) {
            Path dst = out.resolve(in.relativize(f).toString());
            Files.createDirectories(dst.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dst); continue; }
            String text = Files.readString(f);
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // Macro definitions are dropped from the output; their uses are replaced inline
                // further down.
                text = MACRO.matcher(text).replaceAll("");
                text = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                text = FRACTION_DIMEN.matcher(text)
                        .replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                Matcher sm = STYLEABLE.matcher(text);
                StringBuilder sb = new StringBuilder();
                // Within each declare-styleable block, the first android: attr of a name becomes a
                // bare <attr name="android:x"/> and any repeat is removed. seen is reset per
                // block, so the same attribute may still appear in different styleables.
                while (sm.find()) {
                    Set<String> seen = new HashSet<>();
                    Matcher am = ANDROID_ATTR.matcher(sm.group());
                    StringBuilder block = new StringBuilder();
                    while (am.find()) {
                        am.appendReplacement(block, seen.add(am.group(2))
                                ? Matcher.quoteReplacement("<attr name=\"" + am.group(2) + "\"/>") : "");
                    }
                    am.appendTail(block);
                    sm.appendReplacement(sb, Matcher.quoteReplacement(block.toString()));
                }
                sm.appendTail(sb);
                text = sb.toString();
            }
            // Up to three rounds, so a macro whose value names another macro resolves up to three
            // levels deep. A use is replaced only where it ends in < or ", so @macro/m_text" with
            // m_text = @string/x becomes @string/x", and @macro/m never matches inside @macro/mm.
            for (int i = 0; i < 3 && text.contains("@macro/"); i++) {
                for (Map.Entry<String, String> e : macros.entrySet()) {
                    text = text.replace("@macro/" + e.getKey() + "<", e.getValue() + "<")
                            .replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
                }
            }
            Files.writeString(dst, text);
        }
        // Declares the rewritten tree's @+id names inside that same tree, after all its files have
        // been written.
        writeIds(out, out);
    }

    /** Declares every @+id of a res tree in a values file, so that a forward @id/x resolves. */
    static void writeIds(Path res, Path out) throws IOException {
        // The TreeSet removes duplicates and sorts, so the generated file is stable between runs.
        // A missing res directory yields an empty <resources> element.
        Set<String> ids = new TreeSet<>();
        if (Files.isDirectory(res)) {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = PLUS_ID.matcher(Files.readString(f));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        // The fixed file name means a rerun into the same directory replaces the earlier list.
        Path f = out.resolve("values/zz_prep_ids.xml");
        Files.createDirectories(f.getParent());
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(f, sb.append("</resources>\n").toString());
    }

    // ---- the framework resources that API 29's framework-res.apk lacks, with android-all 15's ids ----
    static void frameworkStub(Path androidAll, Path frameworkRes, Path dir) throws Exception {
        // Reads framework-res.apk's resource table through aapt's dump. For each type it records
        // the type byte, and for each resource it records type/name. It then declares, with the
        // same ids and placeholder values, every static int field of android-all's android.R
        // classes that framework-res.apk lacks. The result is a small apk, passed to aapt with -I
        // in main beside framework-res.apk.
        Map<String, Integer> typeIds = new HashMap<>();
        Set<String> have = new HashSet<>();
        // For a line holding "spec resource 0x01010000 android:attr/theme:", group 2 is "attr" and
        // group 3 is "theme".
        Pattern spec = Pattern.compile("spec resource 0x([0-9a-f]{8}) android:([a-z-]+)/(\\S+?):");
        Process p = new ProcessBuilder("aapt", "dump", "resources", frameworkRes.toString())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // The output is read fully before waitFor, so aapt never blocks on a full pipe; stderr is
        // discarded.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (!m.find()) continue;
                // Takes the type byte of a 0x01TTEEEE id: 0x01040003 shifted right 16 is 0x0104,
                // masked to 0x04.
                typeIds.put(m.group(2), (int) (Long.parseLong(m.group(1), 16) >> 16) & 0xff);
                // Dots become underscores so resource names compare equal to the R field names
                // checked below, as with style Theme.Material and field Theme_Material.
                have.add(m.group(2) + "/" + m.group(3).replace('.', '_'));
            }
        }
        p.waitFor();
        StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // A null parent means classes are looked up only in the android-all jar and the bootstrap
        // classes, never on this tool's own class path; forName with false defers static
        // initialization until a field is read.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen", "drawable", "string", "style", "id", "integer", "bool",
                    "array", "layout", "anim", "animator", "interpolator", "fraction", "mipmap", "plurals", "raw",
                    "transition", "xml")) {
                Class<?> c;
                try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
                Integer typeId = typeIds.get(type);
                for (Field f : c.getFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                    int id = f.getInt(null);
                    String name = f.getName();
                    // A field is declared only when framework-res.apk lacks that name, knows the
                    // type, uses the same type byte, and the id lies in package 0x01, so each
                    // <public> id fits the stub's type numbering.
                    if (have.contains(type + "/" + name) || typeId == null || ((id >> 16) & 0xff) != typeId
                            || (id >>> 24) != 1) continue;
                    // Style R fields use underscores where resource names use dots, so the
                    // declared name is turned back into the dotted form.
                    String resName = type.equals("style") ? name.replace('_', '.') : name;
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, resName, id));
                    values.append("  ").append(stubValue(type, resName)).append("\n");
                }
            }
        }
        Path res = dir.resolve("res/values");
        Files.createDirectories(res);
        Files.writeString(res.resolve("values.xml"), values.append("</resources>\n").toString());
        Files.writeString(res.resolve("public.xml"), pub.append("</resources>\n").toString());
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"" + NS_ANDROID + "\" package=\"android\"/>\n");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", dir.resolve("fwstub.apk").toString()),
                dir.resolve("aapt.log"));
    }

    /**
     * Gives each type a placeholder value, just enough for aapt to accept the declaration. Attrs
     * get a wide format list so any use compiles. File-based and other types fall through to a
     * bare <item type=... name=.../>.
     */
    static String stubValue(String type, String name) {
        switch (type) {
            case "attr":
                return "<attr name=\"" + name
                        + "\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>";
            case "color": return "<color name=\"" + name + "\">#ff000000</color>";
            case "dimen": return "<dimen name=\"" + name + "\">0dp</dimen>";
            case "string": return "<string name=\"" + name + "\">" + name + "</string>";
            case "style": return "<style name=\"" + name + "\" parent=\"\"/>";
            case "integer": return "<integer name=\"" + name + "\">0</integer>";
            case "bool": return "<bool name=\"" + name + "\">false</bool>";
            case "fraction": return "<item type=\"fraction\" name=\"" + name + "\">0%</item>";
            case "array": return "<array name=\"" + name + "\"/>";
            case "plurals": return "<plurals name=\"" + name + "\"><item quantity=\"other\">x</item></plurals>";
            case "drawable": return "<drawable name=\"" + name + "\">#ff000000</drawable>";
            default: return "<item type=\"" + type + "\" name=\"" + name + "\"/>";
        }
    }

    // ---- R classes of the libraries, from each AAR's R.txt and the app's final ids ----
    static void writeLibraryR(Map<String, Path> libs, Path appRtxt, Path out, String appPackage) throws Exception {
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(appRtxt)) {
            // R.txt lines look like "int id title 0x7f0a0001" or "int[] styleable Foo {
            // 0x7f010000, 0x7f010001 }". The limit of four keeps the value, spaces included, in
            // t[3]. The map goes from "type name" to "javaType value".
            String[] t = line.split(" ", 4);
            if (t.length == 4) ids.put(t[1] + " " + t[2], t[0] + " " + t[3]);
        }
        Map<String, Map<String, Set<String>>> byPackage = new TreeMap<>();
        // Libraries sharing a package are merged into one R class. Each library contributes only
        // symbols that also appear in the app's R.txt, and takes the app's final values for them
        // so its compiled classes match the ids in resources.ap_.
        for (Path dir : libs.values()) {
            Path rtxt = dir.resolve("R.txt");
            // Libraries without an R.txt or a manifest get no R class.
            if (!Files.exists(rtxt) || !Files.exists(dir.resolve("AndroidManifest.xml"))) continue;
            String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
            if (pkg.equals(appPackage)) continue;
            Map<String, Set<String>> types = byPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] t = line.split(" ", 4);
                if (t.length == 4 && ids.containsKey(t[1] + " " + t[2])) {
                    types.computeIfAbsent(t[1], k -> new TreeSet<>()).add(t[2]);
                }
            }
        }
        for (Map.Entry<String, Map<String, Set<String>>> e : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String name : t.getValue()) {
                    // The example styleable line gives "public static final int[] Foo = new int[]{
                    // 0x7f010000, 0x7f010001 };" and a plain int gives its hex value as is.
                    String[] v = ids.get(t.getKey() + " " + name).split(" ", 2);
                    sb.append("    public static final ").append(v[0]).append(' ').append(name).append(" = ")
                            .append(v[0].equals("int[]") ? "new int[]" + v[1] : v[1]).append(";\n");
                }
                sb.append("  }\n");
            }
            Path f = out.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n").toString());
        }
    }

    // ---- manifests ----
    static String packageOf(Path manifest) throws Exception {
        // DOM's getAttribute returns an empty string, not null, when the manifest has no package
        // attribute.
        return parse(manifest).getDocumentElement().getAttribute("package");
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Needed for getAttributeNS with the android and tools namespaces to find anything.
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(f.toFile());
    }

    /**
     * Uses the app manifest as the base. App application children marked tools:node="remove" are
     * dropped, and their names block library entries of any tag. Library permissions are added
     * once each. Library components missing from the app are imported whole. A component the app
     * already has, matched by tag and android:name, only receives meta-data names it does not yet
     * hold.
     */
    static void mergeManifests(Path appManifest, Map<String, Path> libs, Path out) throws Exception {
        Document doc = parse(appManifest);
        Element root = doc.getDocumentElement();
        String appPkg = root.getAttribute("package");
        Element app = firstChild(root, "application");
        // Expands the app's relative class names with its own package; library manifests are
        // expanded below with their own package, while ${applicationId} always becomes the app's
        // package.
        resolveNames(root, appPkg, appPkg);
        Map<String, Element> byName = new HashMap<>();
        Set<String> removed = new HashSet<>();
        for (Element e : children(app)) {
            String n = e.getAttributeNS(NS_ANDROID, "name");
            // children returns a separate list, so removing a node during the loop does not skip
            // its siblings.
            if ("remove".equals(e.getAttributeNS(NS_TOOLS, "node"))) { removed.add(n); app.removeChild(e); }
            else byName.put(e.getTagName() + " " + n, e);
        }
        Set<String> perms = new HashSet<>();
        for (Element e : children(root)) if (e.getTagName().equals("uses-permission")) perms.add(e.getAttributeNS(NS_ANDROID, "name"));
        for (Path dir : libs.values()) {
            Path m = dir.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            Document lib = parse(m);
            Element lroot = lib.getDocumentElement();
            resolveNames(lroot, lroot.getAttribute("package"), appPkg);
            for (Element e : children(lroot)) {
                if (e.getTagName().equals("uses-permission") && perms.add(e.getAttributeNS(NS_ANDROID, "name"))) {
                    // Inserted before <application> so permissions stay ahead of it; a permission
                    // already present in the app or an earlier library is skipped.
                    root.insertBefore(doc.importNode(e, true), app);
                }
            }
            Element lapp = firstChild(lroot, "application");
            if (lapp == null) continue;
            for (Element e : children(lapp)) {
                String n = e.getAttributeNS(NS_ANDROID, "name");
                if (removed.contains(n)) continue;
                Element mine = byName.get(e.getTagName() + " " + n);
                if (mine == null) {
                    Element copy = (Element) doc.importNode(e, true);
                    app.appendChild(copy);
                    byName.put(e.getTagName() + " " + n, copy);
                } else {
                    Set<String> metas = new HashSet<>();
                    // Includes the app's own meta-data marked tools:node="remove", so a library
                    // meta-data of that name is never added here, and the loop after this one then
                    // drops the marker itself.
                    for (Element c : children(mine)) metas.add(c.getAttributeNS(NS_ANDROID, "name"));
                    for (Element c : children(e)) {
                        String cn = c.getAttributeNS(NS_ANDROID, "name");
                        if (removed.contains(cn)) continue;
                        if (c.getTagName().equals("meta-data") && metas.add(cn)) mine.appendChild(doc.importNode(c, true));
                    }
                }
            }
        }
        // meta-data marked tools:node="remove" inside merged elements
        for (Element e : children(app)) {
            for (Element c : children(e)) {
                if ("remove".equals(c.getAttributeNS(NS_TOOLS, "node"))) e.removeChild(c);
            }
        }
        // Written to android/AndroidManifest.xml, the path test_config.properties names as the
        // merged manifest.
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
    }

    /**
     * Replaces ${applicationId} in every attribute. An android:name on a component-like element is
     * read as a class name: with package com.a, ".Main" and "Main" both become com.a.Main, while
     * "x.Main" stays as is. Names on uses-*, meta-data, action, category and permission elements
     * are left unchanged.
     */
    static void resolveNames(Element el, String pkg, String appPkg) {
        NamedNodeMap attrs = el.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            String v = a.getValue().replace("${applicationId}", appPkg);
            if (NS_ANDROID.equals(a.getNamespaceURI()) && a.getLocalName().equals("name")
                    && !el.getTagName().startsWith("uses-") && !el.getTagName().equals("meta-data")
                    && !el.getTagName().equals("action") && !el.getTagName().equals("category")
                    && !el.getTagName().equals("permission")) {
                if (v.startsWith(".")) v = pkg + v;
                else if (!v.contains(".")) v = pkg + "." + v;
            }
            a.setValue(v);
        }
        // Recurses through every element below el, so nested names such as an activity's are
        // expanded as well.
        for (Element c : children(el)) resolveNames(c, pkg, appPkg);
    }

    /**
     * Element children only, in document order; a null element gives an empty list, so callers
     * need no null check.
     */
    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        if (e == null) return out;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    /**
     * Returns null when no child has that tag.
     */
    static Element firstChild(Element e, String tag) {
        return children(e).stream().filter(c -> c.getTagName().equals(tag)).findFirst().orElse(null);
    }

    // ---- files and processes ----
    static long newestIn(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return 0;
        try (Stream<Path> s = Files.walk(dir)) {
            // Includes the directories' own times, so adding or deleting a file also counts;
            // File.lastModified gives 0 when it cannot read a time.
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    /**
     * Keeps each file's path relative to from and overwrites files already present at the
     * destination.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path dst = to.resolve(from.relativize(f).toString());
                Files.createDirectories(dst.getParent());
                Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order sorts every path after its parent, so each file and subdirectory is
            // deleted before the directory holding it; a missing directory is a no-op.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    /** Runs a command, its output to log; aapt's harmless framework-merge warnings stay in the log only. */
    static void run(List<String> cmd, Path log) throws Exception {
        // With output going to a file rather than a pipe, waitFor cannot block on a full buffer.
        // stderr is merged in, so the log holds everything the command printed.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        int rc = p.waitFor();
        // On failure, only log lines without "ResourceType" or "Package not found" reach stderr;
        // then the exception names the command, the exit code and the log path. On success nothing
        // is printed.
        if (rc != 0) {
            for (String line : Files.readAllLines(log)) {
                if (!line.contains("ResourceType") && !line.contains("Package not found")) System.err.println(line);
            }
            throw new IllegalStateException(cmd.get(0) + " " + cmd.get(1) + " failed (" + rc + "), log: " + log);
        }
    }
}
