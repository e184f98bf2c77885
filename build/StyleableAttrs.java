import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

/**
 * Puts the framework attrs newer than API 29 that LibraryRes left out of the libraries'
 * declare-styleables back into the R classes aapt wrote: their SDK ids (from android-all's
 * android.R.attr, on the class path) join each styleable's array in id order, the index constants
 * follow, and each gets its own S_android_name constant. The libraries' code reads them (e.g.
 * androidx.core's ColorStateListItem_android_lStar); Robolectric's SDK knows the attrs.
 * Usage: java -cp android-all.jar StyleableAttrs.java dropped-styleable-attrs.txt rJavaDir
 */
public class StyleableAttrs {
    public static void main(String[] args) throws Exception {
        Map<String, List<String>> dropped = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String[] f = line.split(" ");
            dropped.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f[1]);
        }
        Class<?> frameworkAttr = Class.forName("android.R$attr");
        try (Stream<Path> files = Files.walk(Path.of(args[1]))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith("R.java"))::iterator) {
                String text = Files.readString(p);
                for (Map.Entry<String, List<String>> d : dropped.entrySet()) text = fix(text, d.getKey(), d.getValue(), frameworkAttr);
                Files.writeString(p, text);
            }
        }
    }

    static String fix(String text, String styleable, List<String> attrs, Class<?> frameworkAttr) throws Exception {
        Matcher array = Pattern.compile("public static final int\\[\\] " + styleable + " = \\{([^}]*)\\};").matcher(text);
        if (!array.find()) return text;
        List<Integer> old = new ArrayList<>();
        for (String id : array.group(1).split(",")) if (!id.isBlank()) old.add(Integer.decode(id.trim()));
        TreeSet<Integer> ids = new TreeSet<>(old);
        Map<String, Integer> added = new LinkedHashMap<>();
        for (String a : attrs) {
            int id = frameworkAttr.getField(a).getInt(null);
            ids.add(id);
            added.put(a, id);
        }
        List<Integer> sorted = new ArrayList<>(ids);
        StringBuilder arr = new StringBuilder();
        for (int id : sorted) arr.append(String.format("%n            0x%08x,", id));
        text = text.substring(0, array.start(1)) + arr.substring(0, arr.length() - 1) + "\n        " + text.substring(array.end(1));
        Matcher c = Pattern.compile("public static final int " + styleable + "_(\\w+) = (\\d+);").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (c.find()) {
            int at = Integer.parseInt(c.group(2));
            String replacement = c.group();
            if (at < old.size() && resolves(text, c.group(1), old.get(at), frameworkAttr)) {
                replacement = "public static final int " + styleable + "_" + c.group(1) + " = " + sorted.indexOf(old.get(at)) + ";";
            }
            c.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        c.appendTail(sb);
        text = sb.toString();
        StringBuilder more = new StringBuilder();
        for (Map.Entry<String, Integer> a : added.entrySet()) {
            more.append(String.format("        public static final int %s_android_%s = %d;%n", styleable, a.getKey(), sorted.indexOf(a.getValue())));
        }
        int end = text.indexOf("};", text.indexOf("public static final int[] " + styleable + " = {")) + 3;
        return text.substring(0, end) + more + text.substring(end);
    }

    /** Whether constant S_name names the attr with this id (so it belongs to this styleable). */
    static boolean resolves(String text, String name, int id, Class<?> frameworkAttr) {
        try {
            if (name.startsWith("android_")) return frameworkAttr.getField(name.substring(8)).getInt(null) == id;
        } catch (ReflectiveOperationException e) {
            return false;
        }
        Matcher m = Pattern.compile("public static final int " + name + "=(0x[0-9a-f]+);").matcher(text);
        return m.find() && Integer.decode(m.group(1)) == id;
    }
}
