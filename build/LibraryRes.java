/*
 * Rewrites each res tree given on the command line into outDir/<index>/res and then records the
 * styleable attrs it removed. main scans every XML file of all trees once to collect macro values
 * into one shared map. It then walks each tree again, skipping folders whose API qualifier is
 * above 29, copying non-XML files byte for byte and passing XML text through fix. fix works on the
 * whole text with regexes: it reads the static known set and adds to the static dropped set. So
 * known must be filled before the first fix call, and dropped can be written only after the last
 * tree.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

/**
 * Copies the res/ folders of the AARs into a form that Debian's aapt (Android 10's) accepts: it writes
 * AAPT2-only forms the old way (<id> as an id item, @macro/x as the macro's value, a fraction
 * dimen as an item), drops attributes of
 * the Android framework newer than API 29 and the folders for API 30 and later, drops a repeated attr
 * inside one declare-styleable, and declares an id where a layout first names it.
 * The styleable attrs it leaves out are listed in outDir/dropped-styleable-attrs.txt (StyleableAttrs
 * puts them back into the R classes).
 * Usage: java LibraryRes.java frameworkAttrs.txt outDir resDir...   (each copied to outDir/<n>/res)
 */
public class LibraryRes {
    /**
     * Matches both the self-closing form and the empty open/close form; group 1 is the id name.
     */
    static final Pattern ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * The trailing \s* is consumed so that removing a definition leaves no blank line; group 2 is
     * the raw value, which main trims.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>\\s*");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
    /**
     * DOTALL and the lazy body let group 2 span a multi-line attr up to its first </attr>. The
     * leading \s* means a removed element takes its indentation with it.
     */
    static final Pattern ANDROID_ATTR_ELEMENT = Pattern.compile("\\s*<attr\\b[^>]*?\\bname=\"android:(\\w+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
    /**
     * Must match the whole folder name; group 1 is the level, e.g. "layout-v30" gives 30 and
     * "drawable-v33-night" gives 33.
     */
    static final Pattern NEWER_API = Pattern.compile(".*-v(\\d+)(-.*)?");
    static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>[^<]*</item>)");
    /**
     * Includes the leading whitespace, so a removed attribute leaves no double space inside the
     * tag.
     */
    static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL);
    static final Pattern ATTR_NAME = Pattern.compile("<attr\\s+name=\"([^\"]+)\"");
    static final Pattern STYLEABLE_NAME = Pattern.compile("<declare-styleable\\s+name=\"([^\"]+)\"");
    /** "styleable attr" for each newer framework attr left out of a declare-styleable. */
    static final Set<String> dropped = new TreeSet<>();

    /**
     * Framework attr names, one per line of args[0]; both fix and dropUnknown filter against it.
     */
    static Set<String> known;

    public static void main(String[] args) throws IOException {
        known = new HashSet<>(Files.readAllLines(Path.of(args[0])));
        Path out = Path.of(args[1]);
        List<Path> dirs = new ArrayList<>();
        for (int i = 2; i < args.length; i++) dirs.add(Path.of(args[i]));
        Map<String, String> macros = new HashMap<>();
        // Macros are gathered from all trees before any rewrite, so a reference in one library
        // resolves against a definition in another; for a repeated name the last one read wins.
        for (Path res : dirs) forEachXml(res, (p, text) -> {
            Matcher m = MACRO.matcher(text);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        });
        // Output folders are numbered from 0 in argument order.
        int n = 0;
        for (Path res : dirs) {
            Path dest = out.resolve(String.valueOf(n++)).resolve("res");
            try (Stream<Path> files = Files.walk(res)) {
                for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    Matcher api = NEWER_API.matcher(p.getParent().getFileName().toString());
                    // "values-v29" and unversioned folders pass; "values-v30" and above are not
                    // copied at all.
                    if (api.matches() && Integer.parseInt(api.group(1)) > 29) continue;
                    Path d = dest.resolve(res.relativize(p).toString());
                    Files.createDirectories(d.getParent());
                    if (!p.toString().endsWith(".xml")) {
                        Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
                        continue;
                    }
                    String text = Files.readString(p, StandardCharsets.UTF_8);
                    // Any folder starting with "values" (also "values-night") counts as a values
                    // folder, which turns off the XML-attribute filter and the @id rewrite in fix.
                    Files.writeString(d, fix(text, macros, p.getParent().getFileName().toString().startsWith("values")));
                }
            }
        }
        Files.write(out.resolve("dropped-styleable-attrs.txt"), dropped);
    }

    static String fix(String text, Map<String, String> macros, boolean values) {
        // Each step rewrites the whole document text, and the steps run in order: definitions go
        // away before references are expanded.
        text = ID.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
        text = MACRO.matcher(text).replaceAll("");
        // For example <dimen name="w">50%</dimen> becomes <item name="w" type="dimen">50%</item>.
        text = text.replaceAll("<dimen name=\"(\\w+)\">([\\d.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
        // Up to five passes resolve macros that refer to other macros. An unknown name is left as
        // its own matched text, so "@macro/" stays in the text and the loop then runs all five
        // passes.
        for (int i = 0; i < 5 && text.contains("@macro/"); i++) {
            text = MACRO_REF.matcher(text).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        }
        // Runs before the framework attrs are removed below, so each unknown one is still there to
        // be recorded as "styleable attr".
        Matcher st = STYLEABLE.matcher(text);
        while (st.find()) {
            Matcher name = STYLEABLE_NAME.matcher(st.group());
            Matcher a = ANDROID_ATTR_ELEMENT.matcher(st.group(1));
            while (name.find(0) && a.find()) if (!known.contains(a.group(1))) dropped.add(name.group(1) + " " + a.group(1));
        }
        // A known framework attr is kept but its format="..." is stripped; an unknown one is
        // removed with its body.
        text = ANDROID_ATTR_ELEMENT.matcher(text).replaceAll(m -> known.contains(m.group(1))
                ? Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")) : "");
        text = dropUnknown(ANDROID_ITEM, text);
        // In layouts and other non-values files, every "@id/ reference becomes "@+id/, so an id is
        // declared where it is first named.
        if (!values) text = dropUnknown(ANDROID_XML_ATTR, text).replace("\"@id/", "\"@+id/");
        // Removes repeated attrs within one declare-styleable, working line by line; this assumes
        // one attr per line.
        Matcher s = STYLEABLE.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (s.find()) {
            Set<String> seen = new HashSet<>();
            String body = s.group();
            StringBuilder kept = new StringBuilder();
            for (String line : body.split("\n", -1)) {
                Matcher a = ATTR_NAME.matcher(line);
                // A self-closing attr whose name was already seen is skipped. A repeat that has a
                // body is kept, and the first occurrence of any name is always kept.
                if (a.find() && line.trim().endsWith("/>") && !seen.add(a.group(1))) continue;
                if (a.find(0)) seen.add(a.group(1));
                kept.append(line).append('\n');
            }
            // Removes the extra newline appended after the last split part. Because split keeps
            // trailing empty parts (-1), the joined text ends as the original did.
            s.appendReplacement(sb, Matcher.quoteReplacement(kept.substring(0, kept.length() - 1)));
        }
        s.appendTail(sb);
        return sb.toString();
    }

    /**
     * Pattern group 1 must be the framework attr name; a match is kept verbatim only if the name
     * is in known.
     */
    static String dropUnknown(Pattern p, String text) {
        return p.matcher(text).replaceAll(m -> known.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
    }

    interface XmlVisitor { void visit(Path p, String text) throws IOException; }

    /**
     * Visits every path ending in .xml, including those in v30+ folders that main later skips.
     */
    static void forEachXml(Path res, XmlVisitor v) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                v.visit(p, Files.readString(p, StandardCharsets.UTF_8));
            }
        }
    }
}
