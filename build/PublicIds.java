/*
 * Builds aapt's public.xml from two sources: the ids in R.java and the resource names found in res
 * folders. main first reads the lines of all R.java files, treating the latest class declaration
 * as the type and storing each int field as "type/field" with its value; styleable entries are
 * skipped. It then walks the res dirs and maps each "type/R-style name" to the name as written
 * there. Finally it emits one public entry per R.java entry that has a definition, in R.java
 * order. Each id entry is preceded by an id item.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

/**
 * Writes res/values/public.xml for aapt: every resource that the given res folders define and that
 * the app's R.java names keeps the id that R.java gives it.
 * Debian's aapt wants attr to be the first type (0x01) while R.java gives attr 0x04 and anim 0x01:
 * the two are written here with their type ids swapped, and ResTypeSwap swaps them back in the APK.
 * Usage: java PublicIds.java R.java[:R.java...] out/public.xml resDir...
 */
public class PublicIds {
    /**
     * In these folders each file is one resource, named after the file up to its first dot.
     */
    static final Set<String> FILE_TYPES = Set.of("anim", "animator", "color", "drawable", "font",
            "interpolator", "layout", "menu", "mipmap", "raw", "transition", "xml");
    /**
     * The value may be decimal, negative or hex; Long.decode accepts all three.
     */
    static final Pattern FIELD = Pattern.compile("public static final int (\\w+) = (-?\\d+|0x[0-9a-fA-F]+);");
    static final Pattern CLASS = Pattern.compile("public static final class (\\w+)");
    static final Pattern ELEMENT = Pattern.compile("<(string|color|dimen|integer|bool|style|attr|array|string-array|integer-array|plurals|fraction|item)\\s[^>]*?name=\"([^\"]+)\"[^>]*?>");
    static final Pattern TYPE_ATTR = Pattern.compile("type=\"([^\"]+)\"");
    /**
     * Group 1 is the name in @+id/name, group 2 an enum or flag value name; both end up under the
     * id type.
     */
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([\\w.]+)|<(?:enum|flag) name=\"(\\w+)\"");

    /**
     * XOR with 0x05 maps type 1 to 4 and 4 to 1, e.g. 0x7f010002 -> 0x7f040002. Other types are
     * returned unchanged, and the package byte is not checked.
     */
    static int swap(int id) {
        int t = (id >>> 16) & 0xff;
        return t == 0x01 || t == 0x04 ? (id & 0xff00ffff) | ((t ^ 0x05) << 16) : id;
    }

    public static void main(String[] args) throws IOException {
        Map<String, Long> ids = new LinkedHashMap<>();
        String type = null;
        List<String> lines = new ArrayList<>();
        // The files are concatenated, so a field before the first class line of a later file is
        // filed under the previous file's last class.
        for (String r : args[0].split(":")) lines.addAll(Files.readAllLines(Path.of(r)));
        for (String line : lines) {
            Matcher c = CLASS.matcher(line);
            if (c.find()) type = c.group(1);
            Matcher f = FIELD.matcher(line);
            // A repeated key overwrites the value but keeps its first position in the
            // LinkedHashMap.
            if (f.find() && !"styleable".equals(type)) ids.put(type + "/" + f.group(1), Long.decode(f.group(2)));
        }
        Map<String, String> defined = new TreeMap<>(); // "type/R name" -> real name
        for (int i = 2; i < args.length; i++) {
            Path res = Path.of(args[i]);
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> files = Files.walk(res)) {
                for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    // The qualifier is cut off: "drawable-hdpi" -> "drawable", "values-v21" ->
                    // "values".
                    String dir = p.getParent().getFileName().toString().split("-")[0];
                    String file = p.getFileName().toString();
                    // "btn.9.png" -> "btn".
                    String name = file.contains(".") ? file.substring(0, file.indexOf('.')) : file;
                    if (FILE_TYPES.contains(dir)) defined.put(dir + "/" + name, name);
                    if (!file.endsWith(".xml")) continue;
                    String text = Files.readString(p);
                    Matcher m = NEW_ID.matcher(text);
                    while (m.find()) {
                        String id = m.group(1) != null ? m.group(1) : m.group(2);
                        // Dots become underscores as in R field names: "a.b" is stored under
                        // id/a_b with the real name "a.b".
                        defined.put("id/" + id.replace('.', '_'), id);
                    }
                    if (!dir.equals("values")) continue;
                    Matcher e = ELEMENT.matcher(text);
                    while (e.find()) {
                        String t = e.group(1);
                        // string-array and integer-array share the array type.
                        if (t.endsWith("array")) t = "array";
                        if (t.equals("item")) {
                            Matcher ta = TYPE_ATTR.matcher(e.group(0));
                            // An <item> with no type attribute (e.g. inside a style) defines
                            // nothing here.
                            if (!ta.find()) continue;
                            t = ta.group(1);
                        }
                        // android: attrs are framework references inside declare-styleable, not
                        // new resources.
                        if (t.equals("attr") && e.group(2).startsWith("android:")) continue;
                        defined.put(t + "/" + e.group(2).replace('.', '_'), e.group(2));
                    }
                }
            }
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Long> id : ids.entrySet()) {
            String name = defined.get(id.getKey());
            // R.java entries that none of the scanned folders define are left out.
            if (name == null) continue;
            String t = id.getKey().substring(0, id.getKey().indexOf('/'));
            if (t.equals("id")) out.append(String.format("  <item type=\"id\" name=\"%s\" />%n", name));
            // The R.java value is narrowed to int, and then types 1 and 4 are exchanged before
            // formatting.
            out.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n", t, name, swap(id.getValue().intValue())));
        }
        // args[1] must have a parent directory component.
        Files.createDirectories(Path.of(args[1]).getParent());
        Files.writeString(Path.of(args[1]), out.append("</resources>\n"));
    }
}
