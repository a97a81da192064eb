/*
 * Runs as one pass through main. It clears old outputs, unpacks AAR classes, stages each library's
 * res folder and the app's, pins ids through a generated public.xml, builds a compat framework
 * package, runs aapt package, then patches the archive and copies the generated R sources. swapId
 * exchanges type 1 and type 3 and is its own inverse. swapTable, swapPackage and swapEntries apply
 * it to the binary table, swapXml applies it to binary XML, and copyRSources applies the same
 * exchange to R source text, so all three must agree. publicXml pins attrs at type 0x01 to match.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Build step that the Android Gradle Plugin does elsewhere, run by maven-antrun-plugin before the
 * compilers (argument: the android-all jar). It unpacks the AARs' classes onto the class paths and
 * packages the app's and the libraries' resources with Debian's aapt (v1) into
 * target/resources/app.ap_, at the ids of the committed R classes, and writes the libraries' R
 * classes to target/generated-sources/r.
 *
 * aapt v1 always gives attr the type id 0x01, so attrs are pinned at 0x7f01xxxx and the type ids
 * 0x01 and 0x03 of package 0x7f are swapped afterwards in the table, the binary XML files and the
 * R sources, which gives the committed attr ids 0x7f03xxxx.
 */
public class AaptBuild {
    /**
     * Root of every output; main works only with paths relative to the current directory.
     */
    static final Path TARGET = Path.of("target");
    /**
     * Scratch folder for staged res trees, logs and the compat package, wiped at the start of each
     * run.
     */
    static final Path WORK = TARGET.resolve("aapt");
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "ru.symetix.libguide";
    /** Packages whose R class is committed: their generated one is dropped. */
    static final List<String> COMMITTED_R = List.of(APP_PACKAGE, "androidx.cardview");

    public static void main(String[] args) throws Exception {
        // Wipes the work folder and the generated R sources, so files left by an earlier run with
        // other AARs are not packaged or compiled again.
        deleteTree(WORK);
        deleteTree(TARGET.resolve("generated-sources/r"));
        Files.createDirectories(TARGET.resolve("resources"));
        // Test AARs only add classes to the test class path; their resources are never packaged.
        for (Path aar : list(TARGET.resolve("test-aars"))) {
            unpackClasses(aar, TARGET.resolve("test-classes"));
        }

        List<String> packages = new ArrayList<>();
        List<Path> libraryRes = new ArrayList<>();
        // A TreeSet, so library id names are deduplicated and written to public.xml in sorted
        // order.
        Set<String> ids = new TreeSet<>();
        // Material's values override AppCompat's: the first -S wins.
        List<Path> aars = list(TARGET.resolve("aars"));
        // Keys are 0 for any path containing material, 1 for appcompat and 2 for the rest, with
        // ties broken by path text. For example, core.aar, appcompat.aar and material.aar become
        // material, appcompat, core.
        aars.sort(Comparator.comparingInt((Path p) -> p.toString().contains("material") ? 0
                : p.toString().contains("appcompat") ? 1 : 2).thenComparing(Path::toString));
        for (Path aar : aars) {
            unpackClasses(aar, TARGET.resolve("classes"));
            // Every occurrence of .aar is removed from the file name, giving the folder name under
            // lib.
            String name = aar.getFileName().toString().replace(".aar", "");
            Path res = WORK.resolve("lib/" + name + "/res");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                String rTxt = text(zip, "R.txt");
                // text returns an empty string for a missing entry, so an AAR without R.txt adds
                // classes but no resources, ids or package.
                if (rTxt.isBlank()) continue;
                // Collects X from each line of the form int id X, so that publicXml can declare
                // these id names in the app's values.
                Matcher id = Pattern.compile("(?m)^int id (\\w+) ").matcher(rTxt);
                while (id.find()) ids.add(id.group(1));
                Matcher pkg = Pattern.compile("package=\"([^\"]+)\"").matcher(text(zip, "AndroidManifest.xml"));
                // Packages listed in COMMITTED_R get no generated R class here, because their
                // R.java is committed and read by publicXml.
                if (pkg.find() && !COMMITTED_R.contains(pkg.group(1))) packages.add(pkg.group(1));
                for (ZipEntry e : entries(zip)) {
                    if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Only files under res/values pass through rewriteValues; other files are
                    // copied byte for byte. substring(4) strips the res/ prefix.
                    if (e.getName().startsWith("res/values")) data = rewriteValues(new String(data, StandardCharsets.UTF_8));
                    write(res.resolve(e.getName().substring(4)), data);
                }
            }
            // A library whose res entries were all directories, or absent, adds no -S folder.
            if (Files.isDirectory(res)) libraryRes.add(res);
        }

        Path appRes = WORK.resolve("app/res");
        copyAppRes(Path.of("src/main/res"), appRes);
        Map<String, Set<String>> defined = new HashMap<>();
        scan(appRes, defined);
        for (Path res : libraryRes) scan(res, defined);
        // Written into the app's own values folder, so the pins and id declarations take part in
        // the app package.
        write(appRes.resolve("values/public.xml"), publicXml(defined, ids).getBytes(StandardCharsets.UTF_8));

        // args[0] must be the android-all jar; without it this throws before aapt runs.
        Path compat = frameworkCompat(args[0]);
        Path gen = WORK.resolve("gen");
        Files.createDirectories(gen);
        // The app folder is the first -S, so it overrides the libraries. --auto-add-overlay lets
        // the later folders add resources the app lacks, and -m places R files under package
        // folders in gen.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-I", compat.toString(),
                "-S", appRes.toString()));
        for (Path res : libraryRes) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        cmd.addAll(List.of("-A", "src/main/assets", "--extra-packages", String.join(":", packages),
                "-J", gen.toString(), "-F", TARGET.resolve("resources/app.ap_").toString()));
        run(cmd, WORK.resolve("aapt.log"));

        // Must follow aapt, which writes app.ap_. copyRSources then rewrites the same ids in
        // source form.
        swapApk(TARGET.resolve("resources/app.ap_"));
        copyRSources(gen, TARGET.resolve("generated-sources/r"));
    }

    /** aapt v1 rejects some newer forms in the libraries' values. */
    static byte[] rewriteValues(String xml) {
        // For example, <id name="x"/> becomes <item type="id" name="x"/>.
        xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // The rules on this line and the next drop a format attribute on a redeclared android:
        // attr, whether it comes before or after the name. For example, <attr format="color"
        // name="android:textColor"/> becomes <attr name="android:textColor"/>.
        xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
        xml = xml.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    /** aapt v1 knows no navigation type: the graphs go to transition, which no library uses. */
    static void copyAppRes(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Only a leading navigation is renamed, so navigation-land/g.xml becomes
                // transition-land/g.xml. publicXml maps the navigation R class to transition the
                // same way.
                String rel = from.relativize(f).toString().replaceFirst("^navigation", "transition");
                write(to.resolve(rel), Files.readAllBytes(f));
            }
        }
    }

    /** Records the names each res folder defines, by type. */
    static void scan(Path res, Map<String, Set<String>> defined) throws IOException {
        // [^>]* also matches a trailing slash, so self-closing tags are found too. Tags nested
        // inside others are matched on their own.
        Pattern value = Pattern.compile("<(attr|color|dimen|string|style|bool|integer|plurals|array|string-array|integer-array|item)\\b([^>]*)>");
        Pattern name = Pattern.compile("\\bname=\"([^\"]+)\"");
        Pattern type = Pattern.compile("\\btype=\"(\\w+)\"");
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Qualifiers are cut at the first dash: drawable-hdpi becomes drawable, and
                // values-night becomes values.
                String dir = f.getParent().getFileName().toString().split("-")[0];
                if (!dir.equals("values")) {
                    // The name is the file name before its first dot, so ic_a.9.png is recorded as
                    // ic_a under drawable.
                    add(defined, dir, f.getFileName().toString().split("\\.")[0]);
                    continue;
                }
                Matcher m = value.matcher(Files.readString(f));
                while (m.find()) {
                    Matcher n = name.matcher(m.group(2));
                    // Names with a colon belong to another package, such as android:, and are not
                    // recorded.
                    if (!n.find() || n.group(1).contains(":")) continue;
                    Matcher t = type.matcher(m.group(2));
                    // An item without a type attribute, such as one inside a style, yields null
                    // and is skipped.
                    String kind = m.group(1).equals("item") ? (t.find() ? t.group(1) : null) : m.group(1);
                    if (kind != null) add(defined, kind.endsWith("array") ? "array" : kind, n.group(1));
                }
            }
        }
    }

    /** Pins each resource of the committed R classes that is defined at its committed id. */
    static String publicXml(Map<String, Set<String>> defined, Set<String> libraryIds) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // A copy, so the caller's set is not changed when the committed id names are added.
        Set<String> ids = new TreeSet<>(libraryIds);
        // A class body ends at a line holding a brace indented by four spaces, which the committed
        // R files must follow.
        Pattern type = Pattern.compile("public static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL);
        Pattern field = Pattern.compile("public static final int (\\w+) = (\\d+);");
        for (String pkg : COMMITTED_R) {
            String r = Files.readString(Path.of("src/main/java/" + pkg.replace('.', '/') + "/R.java"));
            Matcher t = type.matcher(r);
            while (t.find()) {
                // Styleable fields are indexes and arrays, not resource ids, so they are never
                // pinned.
                if (t.group(1).equals("styleable")) continue;
                Matcher f = field.matcher(t.group(2));
                while (f.find()) {
                    int id = Integer.parseInt(f.group(2));
                    String kind = t.group(1).equals("navigation") ? "transition" : t.group(1);
                    // The committed attr type 0x03 is moved to 0x01, where aapt v1 puts attrs. For
                    // example, 0x7f030005 becomes 0x7f010005, and the swap later turns it back
                    // into 0x7f030005.
                    if (kind.equals("attr")) id = (id & 0xff00ffff) | 0x00010000;
                    // R field names replace dots with underscores. A defined style Theme.App
                    // matches the field Theme_App, and the original dotted name goes into
                    // public.xml.
                    String name = kind.equals("id") ? f.group(1) : defined.getOrDefault(kind, Set.of()).stream()
                            .filter(n -> n.replace('.', '_').equals(f.group(1))).findFirst().orElse(null);
                    // A field whose resource no scanned folder defines gets no public entry.
                    if (name == null) continue;
                    if (kind.equals("id")) ids.add(name);
                    xml.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", kind, name, id));
                }
            }
        }
        // Each id name from R.txt and from the committed R classes is declared once, so every
        // pinned id exists.
        for (String id : ids) xml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        return xml.append("</resources>\n").toString();
    }

    /**
     * Debian's framework-res.apk is API 29; the libraries use later framework attrs (android:lStar).
     * A second package "android" declares each public attr of android-all's android.R that it lacks.
     */
    static Path frameworkCompat(String androidAll) throws Exception {
        Path log = WORK.resolve("framework.txt");
        run(List.of("aapt", "dump", "resources", FRAMEWORK), log);
        Set<String> known = new HashSet<>();
        // Collects the names of framework attrs with ids in 0x0101xxxx that the installed
        // framework package already has.
        Matcher m = Pattern.compile("spec resource 0x0101\\w{4} android:attr/(\\w+)").matcher(Files.readString(log));
        while (m.find()) known.add(m.group(1));
        StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The null parent makes android.R$attr load from the given jar rather than from this
        // build's class path.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {Path.of(androidAll).toUri().toURL()}, null)) {
            for (Field f : loader.loadClass("android.R$attr").getFields()) {
                int id = f.getInt(null);
                // Keeps only framework attrs (0x0101xxxx) that the installed package lacks, and
                // pins each at its android-all id.
                if ((id >>> 16) != 0x0101 || known.contains(f.getName())) continue;
                values.append(String.format("    <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>%n", f.getName(), id));
                values.append(String.format("    <attr name=\"%s\"/>%n", f.getName()));
            }
        }
        Path dir = WORK.resolve("framework-compat");
        write(dir.resolve("res/values/public.xml"), values.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
        write(dir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n".getBytes(StandardCharsets.UTF_8));
        Path apk = WORK.resolve("framework-compat.apk");
        // -x makes aapt give this package id 0x01 instead of 0x7f, so the pinned 0x0101xxxx ids
        // fit. The result is used as a second -I.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), WORK.resolve("framework-compat.log"));
        return apk;
    }

    // ---- Swapping the type ids 0x01 and 0x03 of package 0x7f ----

    static int swapId(int id) {
        // Only app ids change. For example, 0x7f010005 becomes 0x7f030005, 0x7f030002 becomes
        // 0x7f010002, and 0x01010000 or 0x7f020001 stay as they are.
        if ((id >>> 24) != 0x7f) return id;
        int type = (id >>> 16) & 0xff;
        if (type == 1) return (id & 0xff00ffff) | 0x00030000;
        if (type == 3) return (id & 0xff00ffff) | 0x00010000;
        return id;
    }

    /**
     * Reads an unsigned 16-bit value at an absolute offset; the byte order comes from the buffer,
     * which swapApk sets to little-endian.
     */
    static int u16(ByteBuffer b, int at) {
        return b.getShort(at) & 0xffff;
    }

    /** A Res_value at the given offset: references and attribute references carry ids. */
    static void swapValue(ByteBuffer b, int at) {
        // A Res_value is a u16 size, one reserved byte, the data type byte and four data bytes.
        // Types 0x01, 0x02, 0x07 and 0x08 are plain and dynamic references and attribute
        // references.
        int dataType = b.get(at + 3) & 0xff;
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            b.putInt(at + 4, swapId(b.getInt(at + 4)));
        }
    }

    static void swapTable(ByteBuffer b) {
        // The loop starts after the table header, whose size is at offset 2, and steps by each
        // chunk's size at +4. Only package chunks (0x0200) with id 0x7f are changed.
        for (int at = u16(b, 2); at < b.limit(); at += b.getInt(at + 4)) {
            if (u16(b, at) == 0x0200 && b.getInt(at + 8) == 0x7f) swapPackage(b, at);
        }
    }

    static void swapPackage(ByteBuffer b, int start) {
        // The type string pool offset is at +268, after the 8-byte chunk header, the 4-byte id and
        // the 256-byte name. The pool's own header size gives the start of its offset array.
        int typeStrings = start + b.getInt(start + 268);
        int offsets = typeStrings + u16(b, typeStrings + 2);
        // String index 0 names type 1 and index 2 names type 3; swapping their offsets keeps the
        // names in line with the swapped ids.
        int first = b.getInt(offsets);
        b.putInt(offsets, b.getInt(offsets + 8));
        b.putInt(offsets + 8, first);
        int end = start + b.getInt(start + 4);
        for (int at = start + u16(b, start + 2); at < end; at += b.getInt(at + 4)) {
            int chunk = u16(b, at);
            // Type spec chunks (0x0202) and type chunks (0x0201) carry the type id at +8; only
            // type chunks hold entries.
            if (chunk != 0x0201 && chunk != 0x0202) continue;
            int id = b.get(at + 8) & 0xff;
            b.put(at + 8, (byte) (id == 1 ? 3 : id == 3 ? 1 : id));
            if (chunk == 0x0201) swapEntries(b, at);
        }
    }

    static void swapEntries(ByteBuffer b, int type) {
        // A type chunk holds the entry count at +12 and the entry data start at +16. Its offset
        // array follows the header.
        int count = b.getInt(type + 12);
        int entries = type + b.getInt(type + 16);
        int offsets = type + u16(b, type + 2);
        for (int i = 0; i < count; i++) {
            int offset = b.getInt(offsets + 4 * i);
            // -1 marks an index with no entry in this configuration.
            if (offset == -1) continue;
            int entry = entries + offset;
            int size = u16(b, entry);
            // Flag 0x0001 marks a map entry. Without it, a single Res_value follows the entry
            // header.
            if ((u16(b, entry + 2) & 0x0001) == 0) {
                swapValue(b, entry + size);
                continue;
            }
            // The map entry's parent reference is at +8 and its count at +12. Each 12-byte map
            // item is an attr id followed by a Res_value, and both can carry app attr ids.
            b.putInt(entry + 8, swapId(b.getInt(entry + 8)));
            int map = entry + size;
            for (int j = b.getInt(entry + 12); j > 0; j--, map += 12) {
                b.putInt(map, swapId(b.getInt(map)));
                swapValue(b, map + 4);
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        // Starts after the XML header and walks chunks by their size at +4.
        for (int at = u16(b, 2); at < b.limit(); at += b.getInt(at + 4)) {
            int chunk = u16(b, at);
            int header = u16(b, at + 2);
            if (chunk == 0x0180) {
                // The resource map chunk (0x0180) is a plain array of attr ids, one u32 each,
                // after its header.
                for (int p = at + header; p < at + b.getInt(at + 4); p += 4) b.putInt(p, swapId(b.getInt(p)));
            } else if (chunk == 0x0102) {
                int ext = at + header;
                // In a start element, the extension holds attributeStart at +8, attributeSize at
                // +10 and the count at +12. Each attribute's typed value is 12 bytes in, after its
                // namespace, name and raw value.
                for (int i = 0; i < u16(b, ext + 12); i++) swapValue(b, ext + u16(b, ext + 8) + i * u16(b, ext + 10) + 12);
            } else if (chunk == 0x0104) {
                // A CDATA chunk holds a 4-byte data reference after its header, followed by its
                // typed value.
                swapValue(b, at + header + 4);
            }
        }
    }

    static void swapApk(Path apk) throws IOException {
        // The new archive is built in memory and written over the input only after the input
        // stream is closed.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(apk));
             ZipOutputStream zip = new ZipOutputStream(out)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) swapTable(b);
                else if (data.length > 8 && b.getInt(0) == 0x00080003) swapXml(b);
                // A fresh entry, so no size or compressed size from the input entry is carried
                // over.
                ZipEntry copy = new ZipEntry(e.getName());
                copy.setMethod(e.getMethod());
                // ZipOutputStream needs the CRC and both sizes of a stored entry before
                // putNextEntry; deflated entries get them computed.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setCrc(crc.getValue());
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                }
                zip.putNextEntry(copy);
                zip.write(data);
                zip.closeEntry();
            }
        }
        Files.write(apk, out.toByteArray());
    }

    static void copyRSources(Path gen, Path to) throws IOException {
        // Matches 0x7f01xxxx and 0x7f03xxxx literals. 0x7f010004 becomes 0x7f030004, and
        // 0x7f030004 becomes 0x7f010004.
        Pattern attrOrThird = Pattern.compile("0x7f0([13])([0-9a-f]{4})");
        try (Stream<Path> files = Files.walk(gen)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String rel = gen.relativize(f).toString();
                // Skips the R.java of each committed package, so only library R classes reach the
                // sources.
                if (COMMITTED_R.stream().anyMatch(p -> rel.equals(p.replace('.', '/') + "/R.java"))) continue;
                Matcher m = attrOrThird.matcher(Files.readString(f));
                String swapped = m.replaceAll(r -> "0x7f0" + (r.group(1).equals("1") ? "3" : "1") + r.group(2));
                write(to.resolve(rel), swapped.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    // ---- Files ----

    static void unpackClasses(Path aar, Path to) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : entries(zip)) {
                // Unpacks classes.jar and each jar under libs/, merging all of them into one class
                // folder.
                if (e.getName().equals("classes.jar") || (e.getName().startsWith("libs/") && e.getName().endsWith(".jar"))) {
                    unpackJar(zip.getInputStream(e), to);
                }
            }
        }
    }

    static void unpackJar(InputStream jar, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(jar)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                // The manifest and signature files are left out. A later jar's file at the same
                // path overwrites an earlier one.
                if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
                write(to.resolve(name), in.readAllBytes());
            }
        }
    }

    static List<ZipEntry> entries(ZipFile zip) {
        List<ZipEntry> list = new ArrayList<>();
        for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) list.add(e.nextElement());
        return list;
    }

    static String text(ZipFile zip, String name) throws IOException {
        ZipEntry e = zip.getEntry(name);
        return e == null ? "" : new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing folder gives an empty list. The result is always a mutable ArrayList, because
        // main sorts the list it gets back.
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> files = Files.list(dir)) {
            return new ArrayList<>(files.filter(p -> p.toString().endsWith(".aar")).sorted().toList());
        }
    }

    static void add(Map<String, Set<String>> defined, String type, String name) {
        defined.computeIfAbsent(type, k -> new HashSet<>()).add(name);
    }

    static void write(Path file, byte[] data) throws IOException {
        Files.createDirectories(file.getParent());
        Files.write(file, data);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse path order deletes children before the folders that hold them.
            for (Path p : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }

    /** Runs a command with its output in the log, and shows the log's end when it fails. */
    static void run(List<String> cmd, Path log) throws Exception {
        // stdout and stderr are merged into the log, which is overwritten on each run.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        if (p.waitFor() != 0) {
            List<String> lines = Files.readAllLines(log);
            // Prints at most the last 40 lines of the log.
            lines.subList(Math.max(0, lines.size() - 40), lines.size()).forEach(System.err::println);
            throw new IllegalStateException(String.join(" ", cmd).substring(0, 200) + " failed; see " + log);
        }
    }
}
