// Single-file Java program (run with: java tools/AarTool.java <mode> ...), used by the Maven build
// through exec-maven-plugin. No dependencies besides the JDK and Debian's aapt.
//
//  classes <aarList> <outDir>
//      extract classes.jar and libs/*.jar of every AAR into outDir (a module's target/classes),
//      concatenating META-INF/services files.
//  res <aarList> <appManifest> <appResDir> <appAssetsDir> <outDir> <genDir> <frameworkApk> <aapt> [extraPackages]
//      unpack AAR res (normalised so that aapt v1 accepts aapt2-era resources), link app res + all
//      AAR res with aapt into outDir/resources.ap_ (+ outDir/R.txt), then write R.java for the app
//      package (all symbols) and for every AAR package (only the symbols in that AAR's R.txt,
//      values taken from the final table), like AGP does for non-namespaced libraries, and the app's whole R
//      again for each of the comma-separated extraPackages.
//
// aarList: a file with AAR paths separated by the platform path separator (output of
// maven-dependency-plugin:build-classpath with includeTypes=aar).

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarTool {

    public static void main(String[] a) throws Exception {
        switch (a[0]) {
            case "classes" -> classes(readList(a[1]), Path.of(a[2]));
            case "res" -> res(readList(a[1]), Path.of(a[2]), Path.of(a[3]), Path.of(a[4]), Path.of(a[5]),
                    Path.of(a[6]), a[7], a[8], a.length > 9 ? a[9] : "");
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    static List<Path> readList(String f) throws IOException {
        List<Path> out = new ArrayList<>();
        String s = Files.readString(Path.of(f)).trim();
        if (s.isEmpty()) return out;
        for (String p : s.split(File.pathSeparator)) if (p.endsWith(".aar")) out.add(Path.of(p.trim()));
        return out;
    }

    // ------------------------------------------------------------------ classes
    static void classes(List<Path> aars, Path out) throws IOException {
        Files.createDirectories(out);
        Map<String, StringBuilder> services = new TreeMap<>();
        int n = 0, jars = 0;
        for (Path aar : aars) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String name = e.getName();
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        jars++;
                        try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
                            for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                                String cn = c.getName();
                                if (c.isDirectory() || cn.equals("META-INF/MANIFEST.MF") || cn.endsWith("module-info.class")
                                        || cn.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                                byte[] bytes = in.readAllBytes();
                                if (cn.startsWith("META-INF/services/")) {
                                    services.computeIfAbsent(cn, k -> new StringBuilder())
                                            .append(new String(bytes, StandardCharsets.UTF_8)).append('\n');
                                    continue;
                                }
                                Path t = out.resolve(cn);
                                Files.createDirectories(t.getParent());
                                Files.write(t, bytes);
                                n++;
                            }
                        }
                    }
                }
            }
        }
        for (var s : services.entrySet()) {
            Path t = out.resolve(s.getKey());
            Files.createDirectories(t.getParent());
            Files.writeString(t, s.getValue().toString());
        }
        System.out.printf("AarTool classes: %d AARs, %d jars, %d files -> %s%n", aars.size(), jars, n, out);
    }

    // ------------------------------------------------------------------ res
    /** android: attributes newer than the API 29 framework-res.apk that aapt is linked against. */
    static final Set<String> NEW_ANDROID_ATTRS = Set.of("lStar");
    static final Pattern PKG = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");
    static final Pattern VERSION_QUAL = Pattern.compile("-v(\\d+)$");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    record Lib(Path aar, String pkg, Path resDir, List<String> rtxt) {}

    static void res(List<Path> aars, Path manifest, Path appRes, Path appAssets, Path out, Path gen,
                    String framework, String aapt, String extraPkgs) throws Exception {
        deleteTree(out.resolve("aar-res"));
        deleteTree(out.resolve("assets"));
        deleteTree(gen);
        Files.createDirectories(out.resolve("assets"));
        Files.createDirectories(gen);
        List<Lib> libs = new ArrayList<>();
        Map<String, String> macros = new HashMap<>();
        int idx = 0;
        for (Path aar : aars) {
            String base = String.format("%03d-%s", idx++, aar.getFileName().toString().replaceAll("\\.aar$", ""));
            current = aar.getFileName().toString();
            Path resDir = out.resolve("aar-res").resolve(base);
            String pkg = null;
            List<String> rtxt = List.of();
            boolean hasRes = false;
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String name = e.getName();
                    if (e.isDirectory()) continue;
                    if (name.equals("AndroidManifest.xml")) {
                        Matcher m = PKG.matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    } else if (name.equals("R.txt")) {
                        rtxt = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).lines().toList();
                    } else if (name.startsWith("assets/")) {
                        Path t = out.resolve(name);
                        Files.createDirectories(t.getParent());
                        if (!Files.exists(t)) Files.copy(z.getInputStream(e), t);
                    } else if (name.startsWith("res/")) {
                        String[] parts = name.split("/");
                        if (parts.length != 3) continue;
                        Matcher vq = VERSION_QUAL.matcher(parts[1]);
                        if (vq.find() && Integer.parseInt(vq.group(1)) > 29) { // needs API > 29 framework
                            note("dropped res/" + parts[1] + "/ file", 1);
                            continue;
                        }
                        Path t = resDir.resolve(parts[1]).resolve(parts[2]);
                        Files.createDirectories(t.getParent());
                        byte[] bytes = z.getInputStream(e).readAllBytes();
                        if (name.endsWith(".xml")) {
                            String s = new String(bytes, StandardCharsets.UTF_8);
                            if (parts[1].startsWith("values")) {
                                Matcher mm = MACRO.matcher(s);
                                int nm = 0;
                                while (mm.find()) { macros.put(mm.group(1), mm.group(2).trim()); nm++; }
                                note("<macro> inlined", nm);
                                s = MACRO.matcher(s).replaceAll("");
                            }
                            s = normalise(s, parts[1].startsWith("values"));
                            bytes = s.getBytes(StandardCharsets.UTF_8);
                        }
                        Files.write(t, bytes);
                        hasRes = true;
                    }
                }
            }
            libs.add(new Lib(aar, pkg, hasRes ? resDir : null, rtxt));
        }
        if (!macros.isEmpty()) inlineMacros(out.resolve("aar-res"), macros);
        // app assets override library assets
        if (Files.isDirectory(appAssets)) copyTree(appAssets, out.resolve("assets"));

        StringBuilder rep = new StringBuilder();
        FIXES.forEach((k, v) -> rep.append(k).append(": ").append(v).append('\n'));
        Files.writeString(out.resolve("normalise-report.txt"), rep.toString());

        // ---- aapt
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", framework, "-A", out.resolve("assets").toString(),
                "-F", out.resolve("resources.ap_").toString(), "--output-text-symbols", out.toString(),
                "-J", out.resolve("aapt-java").toString()));
        Files.createDirectories(out.resolve("aapt-java"));
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Lib l : libs) if (l.resDir != null) { cmd.add("-S"); cmd.add(l.resDir.toString()); }
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed, command in " + out.resolve("aapt-command.txt"));
        Files.copy(manifest, out.resolve("AndroidManifest.xml"), StandardCopyOption.REPLACE_EXISTING);

        // ---- R classes
        Map<String, String> fin = new LinkedHashMap<>(); // "type name" -> line
        for (String line : Files.readAllLines(out.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length >= 3) fin.put(f[1] + " " + f[2], line);
        }
        String appPkg = pkgOf(Files.readString(manifest));
        writeR(gen, appPkg, new ArrayList<>(fin.values()));
        // other packages whose R the code imports get the app's whole table, like aapt's --extra-packages
        for (String x : extraPkgs.split(",")) if (!x.isBlank()) writeR(gen, x.trim(), new ArrayList<>(fin.values()));
        Map<String, LinkedHashSet<String>> perPkg = new TreeMap<>();
        for (Lib l : libs) {
            if (l.pkg == null || l.pkg.equals(appPkg)) continue;
            LinkedHashSet<String> keys = perPkg.computeIfAbsent(l.pkg, k -> new LinkedHashSet<>());
            for (String line : l.rtxt) {
                String[] f = line.split(" ", 4);
                if (f.length >= 3) keys.add(f[1] + " " + f[2] + "\u0000" + line);
            }
        }
        int missing = 0, classes = 1;
        List<String> missingNames = new ArrayList<>();
        for (var e : perPkg.entrySet()) {
            List<String> lines = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (String k : e.getValue()) {
                String key = k.substring(0, k.indexOf('\u0000'));
                if (!seen.add(key)) continue;
                String line = fin.get(key);
                if (line == null) { // symbol whose only definition was dropped (e.g. res/*-v31) -> dummy value
                    String orig = k.substring(k.indexOf('\u0000') + 1);
                    line = orig.startsWith("int[]") ? orig.replaceAll("\\{.*\\}", "{ }") : orig.replaceAll(" \\S+$", " 0x0");
                    missing++;
                    if (missingNames.size() < 20) missingNames.add(e.getKey() + ":" + key);
                }
                lines.add(line);
            }
            writeR(gen, e.getKey(), lines);
            classes++;
        }
        System.out.printf("AarTool res: %d AARs, %d with res, %d R classes, %d library symbols not in final table %s%n",
                libs.size(), libs.stream().filter(l -> l.resDir != null).count(), classes, missing, missingNames);
    }

    static String pkgOf(String manifest) {
        Matcher m = PKG.matcher(manifest);
        if (!m.find()) throw new IllegalStateException("no package in manifest");
        return m.group(1);
    }

    /** per AAR: which fix was applied how many times (written to outDir/normalise-report.txt) */
    static final Map<String, Map<String, Integer>> FIXES = new TreeMap<>();
    static String current = "";

    static String fix(String s, String rule, String regex, String repl) {
        Matcher m = Pattern.compile(regex).matcher(s);
        int n = 0;
        while (m.find()) n++;
        if (n == 0) return s;
        FIXES.computeIfAbsent(current, k -> new TreeMap<>()).merge(rule, n, Integer::sum);
        return Pattern.compile(regex).matcher(s).replaceAll(repl);
    }

    static void note(String rule, int n) {
        if (n > 0) FIXES.computeIfAbsent(current, k -> new TreeMap<>()).merge(rule, n, Integer::sum);
    }

    /** make aapt2-era AAR resources acceptable to aapt v1 */
    static String normalise(String s, boolean values) {
        if (values) {
            // <id name="x"/>  ->  <item type="id" name="x"/>
            s = fix(s, "<id> tag", "<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
            // format= on a reference to an android: attr inside declare-styleable is an error for aapt v1
            s = fix(s, "format= on android: attr", "<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            s = fix(s, "format= on android: attr", "<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
            // fractions are only allowed via <item type="dimen">
            s = fix(s, "% in <dimen>", "<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
        }
        for (String attr : NEW_ANDROID_ATTRS) {
            // styleable entry android:lStar -> local attr android_lStar: R.styleable.X_android_lStar keeps existing
            s = fix(s, "android:" + attr + " (API>29) in styleable", "<attr name=\"android:" + attr + "\"\\s*/>",
                    "<attr name=\"android_" + attr + "\" format=\"float\"/>");
            s = fix(s, "android:" + attr + "= (API>29) usage dropped", "\\sandroid:" + attr + "=\"[^\"]*\"", "");
        }
        if (!values) s = fix(s, "forward @id -> @+id", "\"@id/", "\"@+id/"); // aapt v1 needs @+id for forward refs
        return s;
    }

    static void inlineMacros(Path root, Map<String, String> macros) throws IOException {
        Pattern ref = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        try (var st = Files.walk(root)) {
            for (Path f : st.filter(x -> x.toString().endsWith(".xml")).toList()) {
                String s = Files.readString(f);
                if (!s.contains("@macro/")) continue;
                for (int i = 0; i < 5 && s.contains("@macro/"); i++)
                    s = ref.matcher(s).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                Files.writeString(f, s);
            }
        }
    }

    static void writeR(Path gen, String pkg, List<String> lines) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : lines) {
            // "int attr foo 0x7f010000"  |  "int[] styleable Foo { 0x1, 0x2 }"  |  "int styleable Foo_bar 0"
            String[] f = line.split(" ", 4);
            StringBuilder b = types.computeIfAbsent(f[1], k -> new StringBuilder());
            if (f[0].equals("int[]")) b.append("    public static final int[] ").append(f[2]).append(" = ").append(f[3]).append(";\n");
            else b.append("    public static final int ").append(f[2]).append(" = ").append(f[3]).append(";\n");
        }
        StringBuilder sb = new StringBuilder("/* generated by tools/AarTool.java from aapt's R.txt */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
        for (var t : types.entrySet())
            sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey())
                    .append("() {}\n").append(t.getValue()).append("  }\n");
        sb.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var st = Files.walk(p)) {
            for (Path x : st.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (var st = Files.walk(from)) {
            for (Path x : st.toList()) {
                Path t = to.resolve(from.relativize(x).toString());
                if (Files.isDirectory(x)) Files.createDirectories(t);
                else Files.copy(x, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
