// The Android part of the Maven build, run by maven-antrun-plugin in phase initialize as a single-file Java program:
//   java tools/AndroidBuild.java <target dir> <app package> <version name> <version code> <api base url>
// 1. unpacks classes.jar and libs/*.jar of every AAR in <target>/aar into <target>/classes (Maven puts that first on the
//    kotlinc, javac and surefire class paths; the first AAR wins on a duplicate entry);
// 2. compiles src/main/res with every AAR's res through Debian's aapt (API 29 framework) into <target>/android/resources.ap_
//    and the app's R; res that aapt 1 can't read is rewritten on the way (see fixXml);
// 3. writes one R class per AAR package from the AAR's R.txt, with the ids of the merged app R;
// 4. writes BuildConfig and com/android/tools/test_config.properties, which tells Robolectric where the resources are.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every method reads the static paths and package set at the start of main, so main must run
 * first; until then they are null.
 */
public class AndroidBuild {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Framework attributes that framework-res.apk does not define, with ids given here by hand:
     * fixXml drops their declarations from values files, and attrId falls back to this map when
     * the apk's own attribute list lacks the name.
     */
    static final Map<String, Integer> FRAMEWORK_ATTRS_MISSING = Map.of("lStar", 0x01010647);
    static Path target, project, androidDir, genDir;
    static String appPackage;

    /**
     * Arguments by position: target dir, app package, version name, version code, API base URL;
     * all five also feed the stamp, so changing any of them forces a full rebuild.
     */
    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]).toAbsolutePath();
        project = Paths.get("").toAbsolutePath();
        appPackage = args[1];
        androidDir = target.resolve("android");
        genDir = target.resolve("generated-sources/android");
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aar"))) {
            // Sorting by file name fixes the AAR order, which decides who wins a duplicate class
            // entry and how the resource work folders 000, 001, … are numbered.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Path manifest = project.resolve("src/main/AndroidManifest.xml");
        Path res = project.resolve("src/main/res"), assets = project.resolve("src/main/assets");
        // The stamp covers the AARs, the manifest, the res and assets trees, this script and the
        // arguments joined with "|"; a change to any of them forces steps 1 to 4 to run again.
        String stamp = digest(aars, List.of(manifest, res, assets, project.resolve("tools/AndroidBuild.java")), String.join("|", args));
        Path stampFile = androidDir.resolve("stamp");
        // The run is skipped only when the stamp matches and resources.ap_ exists; the test config
        // is still written, because it lives under test-classes rather than under the android
        // folder.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(androidDir.resolve("resources.ap_"))) {
            writeTestConfig(manifest);
            return;
        }
        Files.createDirectories(androidDir);
        unpackClasses(aars);
        compileResources(aars, manifest, res, assets);
        writeBuildConfig(args[2], args[3], args[4]);
        writeTestConfig(manifest);
        // The stamp is written last, so a run that throws partway leaves the old stamp or none,
        // and the next run repeats all the work.
        Files.writeString(stampFile, stamp);
    }

    /**
     * Hashes each file's path, size and modification time rather than its bytes, so an edit that
     * keeps both size and time goes unnoticed; trees that don't exist add nothing, and adding or
     * removing a file changes the list and so the digest.
     */
    static String digest(List<Path> aars, List<Path> trees, String extra) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        List<Path> all = new ArrayList<>(aars);
        for (Path t : trees) {
            if (Files.isDirectory(t)) try (Stream<Path> s = Files.walk(t)) { s.filter(Files::isRegularFile).sorted().forEach(all::add); }
            else if (Files.exists(t)) all.add(t);
        }
        for (Path p : all) md.update((p + ":" + Files.size(p) + ":" + Files.getLastModifiedTime(p).toMillis() + "\n").getBytes());
        md.update(extra.getBytes());
        return HexFormat.of().formatHex(md.digest());
    }

    // ---- 1. classes ----
    static void unpackClasses(List<Path> aars) throws IOException {
        Path classes = target.resolve("classes");
        Path list = androidDir.resolve("unpacked.txt");
        // unpacked.txt lists the entries the last run wrote, so classes from an AAR that has since
        // been removed are deleted without touching the app's own compiled classes in the same
        // folder.
        if (Files.exists(list)) for (String e : Files.readAllLines(list)) Files.deleteIfExists(classes.resolve(e));
        Set<String> written = new LinkedHashSet<>();
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry je : Collections.list(zip.entries())) {
                    String n = je.getName();
                    if (!(n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) continue;
                    try (ZipInputStream in = new ZipInputStream(zip.getInputStream(je))) {
                        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                            String name = e.getName();
                            // Folders and the jars' signature files and manifests are skipped, so
                            // no jar's signature or manifest lands in the plain classes folder.
                            if (e.isDirectory() || name.startsWith("META-INF/") && (name.endsWith(".SF") || name.endsWith(".RSA")
                                    || name.endsWith(".DSA") || name.equals("META-INF/MANIFEST.MF"))) continue;
                            // The set carries across all AARs and their jars, so an entry name
                            // already written by an earlier AAR (or an earlier jar in the same
                            // AAR, in zip entry order) is never overwritten.
                            if (!written.add(name)) continue;
                            Path out = classes.resolve(name);
                            Files.createDirectories(out.getParent());
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
        // Saves the names for the next run's cleanup at the top of this method.
        Files.write(list, written);
    }

    // ---- 2. resources ----
    static final Pattern QUALIFIED_VERSION = Pattern.compile("-v(\\d+)(?:-|$)");

    /**
     * Drops folders qualified for API 31 or higher, which the API 29 aapt cannot handle:
     * "values-v31" and "drawable-night-v33" are dropped, while "values-v21" and plain "values" are
     * kept.
     */
    static boolean keepFolder(String folder) {
        Matcher m = QUALIFIED_VERSION.matcher(folder);
        return !(m.find() && Integer.parseInt(m.group(1)) >= 31);
    }

    static void compileResources(List<Path> aars, Path manifest, Path appRes, Path assets) throws Exception {
        Path work = androidDir.resolve("res");
        // The work folder is rebuilt from scratch each run, so files removed from src/main/res or
        // from an AAR don't linger.
        deleteTree(work);
        Map<String, String> macros = new HashMap<>();
        List<Path> resDirs = new ArrayList<>();
        Map<String, List<Path>> rTxtByPackage = new TreeMap<>();
        Set<String> navigationNames = new TreeSet<>();
        if (Files.isDirectory(appRes)) {
            // The app's res is added to resDirs first, so its -S comes ahead of every AAR's; aapt
            // takes the first match from left to right.
            Path out = work.resolve("app");
            copyRes(appRes, out, navigationNames);
            resDirs.add(out);
        }
        int i = 0;
        for (Path aar : aars) {
            Path out = work.resolve(String.format("%03d", i++));
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                boolean hasRes = false;
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("AndroidManifest.xml")) {
                        // The package is taken from the AAR's manifest text with a regex; if the
                        // attribute is absent, pkg stays null and this AAR gets no R class.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        Path r = androidDir.resolve("rtxt").resolve(aar.getFileName() + ".txt");
                        Files.createDirectories(r.getParent());
                        Files.copy(zip.getInputStream(e), r, StandardCopyOption.REPLACE_EXISTING);
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        String[] parts = n.split("/");
                        if (parts.length != 3 || !keepFolder(parts[1])) continue;
                        String folder = parts[1];
                        // aapt 1 has no navigation type, so graphs are filed under xml, and their
                        // names are kept so that addNavigationClass can add R.navigation.
                        if (folder.equals("navigation")) {
                            folder = "xml";
                            navigationNames.add(parts[2].replaceFirst("\\.xml$", ""));
                        }
                        Path f = out.resolve(folder).resolve(parts[2]);
                        Files.createDirectories(f.getParent());
                        Files.copy(zip.getInputStream(e), f, StandardCopyOption.REPLACE_EXISTING);
                        hasRes = true;
                    }
                }
                // An AAR with no usable res gets no -S argument.
                if (hasRes) resDirs.add(out);
            }
            Path r = androidDir.resolve("rtxt").resolve(aar.getFileName() + ".txt");
            // A library whose package equals the app's gets no separate R, since aapt already
            // writes the app's R; AARs that share a package are merged into one R by
            // writeLibraryR.
            if (pkg != null && Files.exists(r) && !pkg.equals(appPackage)) rTxtByPackage.computeIfAbsent(pkg, k -> new ArrayList<>()).add(r);
        }
        // collect material's <macro>s, then rewrite every XML file
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        // All macros are collected from every folder before any file is rewritten, because a file
        // may use a macro defined in another AAR; if a name is defined twice, the last definition
        // read wins.
        for (Path dir : resDirs) for (Path f : xmlFiles(dir)) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path dir : resDirs) for (Path f : xmlFiles(dir)) {
            // Values rules apply to any folder whose name starts with "values", for example
            // values-night or values-v21.
            String s = Files.readString(f), t = fixXml(s, f.getParent().getFileName().toString().startsWith("values"), macros);
            if (!s.equals(t)) Files.writeString(f, t);
        }
        deleteTree(genDir);
        Files.createDirectories(genDir);
        // -m with -J writes the app's R.java under genDir in package folders, and
        // --output-text-symbols writes the merged R.txt into androidDir, which readMergedIds reads
        // right after aapt finishes.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "-m",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-J", genDir.toString(),
                "--output-text-symbols", androidDir.toString(), "-F", androidDir.resolve("resources.ap_").toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero aapt exit aborts the build before any stamp is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Map<String, Integer> ids = readMergedIds(androidDir.resolve("R.txt"));
        addNavigationClass(navigationNames);
        // Ids for library resources that the merged R lacks are counted up from this start value;
        // the one-element array lets every writeLibraryR call share the counter.
        int[] next = {0x7f7f0000};
        // The TreeMap visits packages in name order, so the ids handed out are the same from run
        // to run.
        for (Map.Entry<String, List<Path>> e : rTxtByPackage.entrySet()) writeLibraryR(e.getKey(), e.getValue(), ids, next);
    }

    static void copyRes(Path from, Path to, Set<String> navigationNames) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = from.relativize(f);
                String folder = rel.getName(0).toString();
                if (!keepFolder(folder)) continue;
                if (folder.equals("navigation")) {
                    folder = "xml";
                    navigationNames.add(rel.getFileName().toString().replaceFirst("\\.xml$", ""));
                }
                // The first path element is replaced by the kept or renamed folder, so
                // res/navigation/main.xml is copied to app/xml/main.xml.
                Path out = to.resolve(folder).resolve(rel.subpath(1, rel.getNameCount()));
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    // Rewrites what aapt 1 (API 29) can't read.
    static String fixXml(String s, boolean values, Map<String, String> macros) {
        if (s.contains("@macro/")) {
            Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
            StringBuilder b = new StringBuilder();
            while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
            m.appendTail(b);
            s = b.toString();
        }
        s = s.replaceAll("@navigation/", "@xml/");
        if (values) {
            // The macro definitions themselves are removed, since their uses were already replaced
            // above.
            s = s.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
            // Both <id name="x"/> and <id name="x"></id> become <item type="id" name="x"/>.
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // A format on an android: attribute reference is dropped in either attribute order, so
            // <attr name="android:text" format="string"/> becomes <attr name="android:text"/>.
            s = s.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            s = s.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
            // A percentage dimen becomes a fraction item: <dimen name="w">50%</dimen> turns into
            // <item type="dimen" format="fraction" name="w">50%</item>.
            s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            for (String attr : FRAMEWORK_ATTRS_MISSING.keySet()) s = s.replaceAll("<attr name=\"android:" + attr + "\"\\s*/>", "");
        } else {
            // Outside values, each "@id/ reference becomes "@+id/, so aapt creates any id that no
            // values file declares.
            s = s.replaceAll("\"@id/", "\"@+id/");
        }
        return s;
    }

    /**
     * R.txt lines read "int <type> <name> <value>", so "int string app_name 0x7f0b0001" maps
     * "string/app_name" to that id; styleable lines and int[] lines are left out.
     */
    static Map<String, Integer> readMergedIds(Path rTxt) throws IOException {
        Map<String, Integer> ids = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] p = line.split(" ", 4);
            if (p.length == 4 && p[0].equals("int") && !p[1].equals("styleable")) ids.put(p[1] + "/" + p[2], Integer.decode(p[3].trim()));
        }
        return ids;
    }

    // aapt 1 has no navigation type: graphs compile as xml, and R.navigation repeats their ids.
    static void addNavigationClass(Set<String> names) throws IOException {
        // With no navigation graphs, R.java is left as aapt wrote it.
        if (names.isEmpty()) return;
        Path r = genDir.resolve(appPackage.replace('.', '/')).resolve("R.java");
        String s = Files.readString(r);
        StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
        for (String n : names) nav.append("        public static final int ").append(n).append(" = xml.").append(n).append(";\n");
        nav.append("    }\n");
        // The new nested class goes in before the last closing brace of R.java, with fields such
        // as navigation.main = xml.main.
        int end = s.lastIndexOf('}');
        Files.writeString(r, s.substring(0, end) + nav + s.substring(end));
    }

    /**
     * Rebuilds a library R from its R.txt names, using the merged app ids; a name missing from
     * them gets the next counter value and is also added to ids, so a later library with the same
     * name gets the same id.
     */
    static void writeLibraryR(String pkg, List<Path> rTxts, Map<String, Integer> ids, int[] next) throws IOException {
        Map<String, TreeMap<String, String>> types = new TreeMap<>();
        Map<String, List<String>> styleables = new TreeMap<>();
        for (Path rTxt : rTxts) for (String line : Files.readAllLines(rTxt)) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            String type = p[1], name = p[2];
            if (type.equals("styleable")) {
                // An int[] line only declares a styleable; its array is rebuilt from the index
                // lines in the second pass.
                if (p[0].equals("int[]")) styleables.putIfAbsent(name, new ArrayList<>());
                continue;
            }
            // Library navigation entries look up the xml ids, because the graphs were compiled as
            // xml.
            int id = ids.computeIfAbsent((type.equals("navigation") ? "xml" : type) + "/" + name, k -> next[0]++);
            types.computeIfAbsent(type, k -> new TreeMap<>()).put(name, "0x" + Integer.toHexString(id));
        }
        // styleable entries: "int styleable <Styleable>_<attr> <index>"; an entry belongs to the longest styleable prefix
        for (Path rTxt : rTxts) for (String line : Files.readAllLines(rTxt)) {
            String[] p = line.split(" ", 4);
            if (p.length != 4 || !p[0].equals("int") || !p[1].equals("styleable")) continue;
            String owner = null;
            for (String st : styleables.keySet())
                if (p[2].startsWith(st + "_") && (owner == null || st.length() > owner.length())) owner = st;
            if (owner == null) continue;
            List<String> attrs = styleables.get(owner);
            int index = Integer.parseInt(p[3].trim());
            while (attrs.size() <= index) attrs.add(null);
            attrs.set(index, p[2].substring(owner.length() + 1));
        }
        StringBuilder b = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, TreeMap<String, String>> t : types.entrySet()) {
            b.append("    public static final class ").append(t.getKey()).append(" {\n");
            for (Map.Entry<String, String> f : t.getValue().entrySet())
                b.append("        public static final int ").append(f.getKey()).append(" = ").append(f.getValue()).append(";\n");
            b.append("    }\n");
        }
        if (!styleables.isEmpty()) {
            b.append("    public static final class styleable {\n");
            for (Map.Entry<String, List<String>> st : styleables.entrySet()) {
                // the framework reads styleable arrays sorted by id, as aapt writes them
                List<String> attrs = new ArrayList<>(st.getValue());
                attrs.removeIf(Objects::isNull);
                Map<String, Integer> attrIds = new HashMap<>();
                // An attribute missing from both the framework and the merged ids gets 0.
                for (String a : attrs) attrIds.put(a, attrId(a, ids));
                // Sorting by unsigned id puts framework attributes ahead of app ones; the index
                // constants below follow this sorted order, not the indices in R.txt.
                attrs.sort((x, y) -> Integer.compareUnsigned(attrIds.get(x), attrIds.get(y)));
                b.append("        public static final int[] ").append(st.getKey()).append(" = {");
                for (int k = 0; k < attrs.size(); k++) b.append(k == 0 ? "" : ", ").append("0x").append(Integer.toHexString(attrIds.get(attrs.get(k))));
                b.append("};\n");
                for (int k = 0; k < attrs.size(); k++)
                    b.append("        public static final int ").append(st.getKey()).append("_").append(attrs.get(k)).append(" = ").append(k).append(";\n");
            }
            b.append("    }\n");
        }
        b.append("}\n");
        Path out = genDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, b.toString());
    }

    static Map<String, Integer> frameworkAttrs;

    /**
     * Names starting with android_ are framework attributes, looked up by the rest of the name;
     * the framework list is read once per run and kept in frameworkAttrs.
     */
    static int attrId(String attr, Map<String, Integer> ids) throws IOException {
        if (attr.startsWith("android_")) {
            String name = attr.substring("android_".length());
            if (frameworkAttrs == null) frameworkAttrs = readFrameworkAttrs();
            return frameworkAttrs.getOrDefault(name, FRAMEWORK_ATTRS_MISSING.getOrDefault(name, 0));
        }
        return ids.getOrDefault("attr/" + attr, 0);
    }

    // the framework's public attr ids, from `aapt dump resources` of framework-res.apk
    static Map<String, Integer> readFrameworkAttrs() throws IOException {
        Map<String, Integer> attrs = new HashMap<>();
        // Merging stderr into stdout keeps the process from stalling on a full error pipe; its
        // exit code is not checked, so a failed dump just yields fewer ids.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x([0-9a-f]+) android:attr/(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                // Matches lines such as "spec resource 0x... android:attr/name" and parses the hex
                // id as unsigned.
                if (m.find()) attrs.put(m.group(2), Integer.parseUnsignedInt(m.group(1), 16));
            }
        }
        return attrs;
    }

    // ---- 4. BuildConfig, test config ----
    static void writeBuildConfig(String versionName, String versionCode, String baseUrl) throws IOException {
        Path out = genDir.resolve(appPackage.replace('.', '/')).resolve("BuildConfig.java");
        Files.createDirectories(out.getParent());
        // The arguments are pasted into the Java source as they are: versionCode must be a valid
        // int literal, and a quote in versionName or the base URL would break compilation.
        Files.writeString(out, "package " + appPackage + ";\n\npublic final class BuildConfig {\n"
                + "    public static final boolean DEBUG = false;\n"
                + "    public static final String APPLICATION_ID = \"" + appPackage + "\";\n"
                + "    public static final String BUILD_TYPE = \"release\";\n"
                + "    public static final int VERSION_CODE = " + versionCode + ";\n"
                + "    public static final String VERSION_NAME = \"" + versionName + "\";\n"
                + "    // the build setting gps.api.base.url; a run may point it elsewhere on this machine with -Dgps.api.base.url\n"
                + "    public static final String GPS_API_BASE_URL = System.getProperty(\"gps.api.base.url\", \"" + baseUrl + "\");\n}\n");
    }

    static void writeTestConfig(Path manifest) throws IOException {
        Path out = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(out.getParent());
        // The paths are absolute because target and project were made absolute in main, so
        // Robolectric can find the manifest and resources.ap_ from any working directory.
        Files.writeString(out, "android_merged_manifest=" + manifest + "\nandroid_resource_apk="
                + androidDir.resolve("resources.ap_") + "\nandroid_custom_package=" + appPackage + "\n");
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order deletes each folder's contents before the folder itself, which
        // Files.delete needs.
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f); }
    }
}
