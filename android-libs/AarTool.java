/*
 * Unpacks each .aar in the input folder, in file-name order, into a shared class folder and
 * per-library resource folders, then writes the aapt inputs. Three static fields carry state
 * across every AAR: maxApi and frameworkAttrs are filled from the arguments before any entry is
 * read, and allIds collects ids from every XML that rewrite sees, so ids.xml can only be written
 * after the loop. readFrameworkAttrs must run before rewrite, because dropUnknownAndroidAttrs
 * leaves XML unchanged while frameworkAttrs is empty. Each AAR's XML is rewritten while it is
 * copied, and its macros are inlined only once all of that AAR's files are on disk.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper: unpacks the served AARs for a plain Maven build.
 * Merges every classes.jar and libs/*.jar into --classes, and copies each AAR's res/ to OUT/NAME/res,
 * rewritten so that Debian's aapt 1 accepts it. Writes OUT/extra-packages.txt (the library packages with
 * resources, ':'-joined) and OUT/res-dirs.txt (one -S folder a line) for the aapt step.
 *
 * Usage: java AarTool.java AAR_DIR OUT_DIR --classes DIR [--max-res-api N] [--framework-apk APK]
 */
public class AarTool {
    /**
     * Highest -vN folder qualifier kept; with --max-res-api 21, values-v21 is copied and
     * values-v23 is skipped, and without the flag every versioned folder is kept.
     */
    static int maxApi = Integer.MAX_VALUE;
    /**
     * Names after android:attr/ in the framework's resource dump; left empty when no
     * --framework-apk is given, which turns off all attribute dropping.
     */
    static Set<String> frameworkAttrs = new HashSet<>();
    /**
     * A TreeSet, so ids.xml comes out sorted with each id once, however many layouts declare it.
     */
    static Set<String> allIds = new TreeSet<>();

    /**
     * args[0] and args[1] are positional; a flag without a following value throws
     * ArrayIndexOutOfBoundsException, and an unknown flag throws IllegalArgumentException naming
     * it.
     */
    public static void main(String[] args) throws Exception {
        Path aarDir = Paths.get(args[0]), out = Paths.get(args[1]);
        Path classes = null;
        String apk = null;
        for (int i = 2; i < args.length; i++) {
            switch (args[i]) {
                case "--classes": classes = Paths.get(args[++i]); break;
                case "--max-res-api": maxApi = Integer.parseInt(args[++i]); break;
                case "--framework-apk": apk = args[++i]; break;
                default: throw new IllegalArgumentException(args[i]);
            }
        }
        if (apk != null) readFrameworkAttrs(apk);
        // Clearing OUT first keeps folders of AARs that are no longer present out of res-dirs.txt
        // and the output tree.
        deleteTree(out);
        Files.createDirectories(out);
        List<String> packages = new ArrayList<>(), resDirs = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting fixes the order of res-dirs.txt and extra-packages.txt, and decides which
            // jar wins when two write the same class path, since the later one overwrites.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // For example foo-1.0.aar gives foo-1.0, so its resources land in OUT/foo-1.0/res.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dest = out.resolve(name);
            String pkg = null;
            boolean hasR = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Without --classes no jar matches any branch of this chain, so jars are
                    // skipped.
                    if (classes != null && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
                        mergeJar(zip.getInputStream(e), classes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        String xml = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        // A plain text search: the first package="..." in the manifest wins, and
                        // with none pkg stays null and the library is left out of
                        // extra-packages.txt.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        // An empty R.txt counts the same as no R.txt.
                        hasR = zip.getInputStream(e).readAllBytes().length > 0;
                    } else if (n.startsWith("res/") && keepResFolder(n.split("/")[1])) {
                        Path target = dest.resolve(n);
                        Files.createDirectories(target.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        // Only XML is rewritten; images and other binary files are copied byte for
                        // byte.
                        if (n.endsWith(".xml")) data = rewrite(n, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Files.write(target, data);
                    }
                }
            }
            // The res folder exists only if at least one resource entry passed keepResFolder.
            if (Files.isDirectory(dest.resolve("res"))) {
                // Macros are collected per library: a macro defined in one AAR is not applied to
                // another.
                inlineMacros(dest.resolve("res"));
                resDirs.add(dest.resolve("res").toString());
            }
            // A package is listed once even if several AARs declare it.
            if (hasR && pkg != null && !packages.contains(pkg)) packages.add(pkg);
        }
        // every @+id of the libraries, declared up front: aapt 1 rejects forward @id references
        Path ids = out.resolve("_aapt1_ids/res/values/ids.xml");
        Files.createDirectories(ids.getParent());
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Names come from a pattern allowing only letters, digits, underscores and dots, so they
        // need no XML escaping.
        for (String id : allIds) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(ids, sb.append("</resources>\n"));
        // The ids folder is listed after every library folder.
        resDirs.add(out.resolve("_aapt1_ids/res").toString());
        // With no packages the file is written empty.
        Files.writeString(out.resolve("extra-packages.txt"), String.join(":", packages));
        Files.write(out.resolve("res-dirs.txt"), resDirs);
    }

    static void readFrameworkAttrs(String apk) throws Exception {
        // aapt must be on the PATH; merging stderr into stdout lets one reader drain both, and the
        // exit status is ignored after waitFor.
        Process p = new ProcessBuilder("aapt", "dump", "resources", apk).redirectErrorStream(true).start();
        Pattern attr = Pattern.compile("android:attr/([A-Za-z0-9_]+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = attr.matcher(line);
                // Only the first attribute name on each line is taken.
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        p.waitFor();
    }

    static boolean keepResFolder(String folder) {
        // The number must follow -v and end at a hyphen or the folder's end: drawable-v24 gives
        // 24, while a folder without such a qualifier is always kept.
        Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
        return !m.find() || Integer.parseInt(m.group(1)) <= maxApi;
    }

    static void mergeJar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        ZipEntry e;
        while ((e = zin.getNextEntry()) != null) {
            String n = e.getName();
            // module-info entries are skipped; a later jar's file at the same path overwrites the
            // earlier one.
            if (e.isDirectory() || n.equals("module-info.class") || n.endsWith("/module-info.class")) continue;
            // Of META-INF only .kotlin_module files are kept, since Kotlin reads them to find
            // top-level declarations.
            if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
            Path t = classes.resolve(n);
            Files.createDirectories(t.getParent());
            Files.write(t, zin.readAllBytes());
        }
    }

    /**
     * Group 1 and group 3 hold the attributes around the name and group 4 the tag end, so an open
     * tag keeps its enum or flag children.
     */
    static final Pattern ANDROID_ATTR_IN_STYLEABLE = Pattern.compile("<attr ([^>]*?)name=\"android:([A-Za-z0-9_]+)\"([^>]*?)(/>|>)");
    /**
     * DOTALL lets an item body span lines, and the lazy .*? stops at the first closing tag.
     */
    static final Pattern STYLE_ITEM = Pattern.compile("<item name=\"android:([A-Za-z0-9_]+)\"[^>]*>.*?</item>", Pattern.DOTALL);

    static String rewrite(String path, String xml) {
        // Ids are gathered from every rewritten XML, layouts included, before the values-only
        // steps.
        Matcher ids = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)").matcher(xml);
        while (ids.find()) allIds.add(ids.group(1));
        // Files outside values folders only lose unknown android: attributes written inline on
        // elements.
        if (!path.startsWith("res/values")) return dropUnknownAndroidAttrs(xml, false);
        // Both the self-closing and the empty open/close form of an id become an item of type id.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // A dimen whose text ends in %, such as 50%, becomes a fraction-format item with the same
        // text.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // an android: attr inside a declare-styleable may not redefine its format
        StringBuffer b = new StringBuffer();
        Matcher m = ANDROID_ATTR_IN_STYLEABLE.matcher(xml);
        while (m.find()) {
            // For <attr name="android:textColor" format="color"/>, group 3 is format="color",
            // which is stripped, giving <attr name="android:textColor"/>.
            String rest = (m.group(1) + m.group(3)).replaceAll("\\s*format=\"[^\"]*\"", "");
            // quoteReplacement stops a $ or backslash in the attribute text from being read as a
            // group reference.
            m.appendReplacement(b, Matcher.quoteReplacement("<attr name=\"android:" + m.group(2) + "\"" + rest + m.group(4)));
        }
        m.appendTail(b);
        return dropUnknownAndroidAttrs(b.toString(), true);
    }

    static String dropUnknownAndroidAttrs(String xml, boolean values) {
        if (frameworkAttrs.isEmpty()) return xml;
        if (values) {
            StringBuffer b = new StringBuffer();
            // Style items naming an android: attribute not in the framework list are removed
            // whole; known ones are put back unchanged.
            Matcher m = STYLE_ITEM.matcher(xml);
            while (m.find()) m.appendReplacement(b, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
            m.appendTail(b);
            xml = b.toString();
            b = new StringBuffer();
            // Only self-closing attr declarations are dropped; an open <attr> with children is
            // left as it is.
            m = Pattern.compile("<attr [^>]*?name=\"android:([A-Za-z0-9_]+)\"[^>]*?/>").matcher(xml);
            while (m.find()) m.appendReplacement(b, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
            m.appendTail(b);
            return b.toString();
        }
        StringBuffer b = new StringBuffer();
        // Removes each unknown android:name="..." attribute together with the whitespace before
        // it.
        Matcher m = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"").matcher(xml);
        while (m.find()) m.appendReplacement(b, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(b);
        return b.toString();
    }

    /** aapt 1 knows no &lt;macro&gt;: drop them and put each macro's value where @macro/x stands. */
    static void inlineMacros(Path res) throws IOException {
        // One map for all files of this res folder; a name defined twice keeps the last value
        // read.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String xml = Files.readString(f);
            Matcher m = macro.matcher(xml);
            boolean found = false;
            while (m.find()) { macros.put(m.group(1), m.group(2).trim()); found = true; }
            // A file is written back only if it defined at least one macro.
            if (found) Files.writeString(f, macro.matcher(xml).replaceAll(""));
        }
        if (macros.isEmpty()) return;
        for (Path f : files) {
            String xml = Files.readString(f);
            if (!xml.contains("@macro/")) continue;
            // Up to five passes resolve chains: if a is @macro/b and b is @string/x, pass one
            // gives @macro/b and pass two gives @string/x, while unknown names stay as written.
            for (int round = 0; round < 5 && xml.contains("@macro/"); round++) {
                StringBuffer b = new StringBuffer();
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_]+)").matcher(xml);
                while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(b);
                xml = b.toString();
            }
            // Each file containing @macro/ is written back, even if no name in it was known.
            Files.writeString(f, xml);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each child path before its parent, so every folder is empty when
            // deleted; a missing path returns at once.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
