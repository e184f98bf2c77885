/*
 * Rewrites an APK entry by entry, editing each byte array in place through a little-endian
 * ByteBuffer before writing it out. resources.arsc goes through table, pkg and typeChunk; binary
 * XML goes through xml. Both paths share value and swap for references. After the APK is written,
 * it exchanges the two type prefixes in the R.java text under rJavaDir. It then compares aapt's R
 * with the expected R.java files, and exits with status 1 if any shared name has a different id.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Swaps the app package's resource types 0x01 and 0x04 in an APK that aapt built, in resources.arsc
 * (type strings, type chunks, references, bag keys) and in every compiled XML file (attribute
 * resource map and typed values), and in the R.java files that aapt wrote. Debian's aapt insists on
 * attr being type 0x01; the first commit's R.java has attr at 0x04 and anim at 0x01.
 * Then checks that every id of aapt's R for the app equals the one in the first commit's R.java.
 * Usage: java ResTypeSwap.java in.apk out.apk rJavaDir aaptAppR.java projectR.java[:projectR.java...]
 */
public class ResTypeSwap {
    /**
     * Type ids are 1-based, so A-1 and B-1 index the type string pool.
     */
    static final int A = 0x01, B = 0x04;

    /**
     * Only app-package ids (0x7f) change, e.g. 0x7f040010 -> 0x7f010010; a framework id such as
     * 0x01010000 is returned unchanged.
     */
    static int swap(int id) {
        if ((id >>> 24) != 0x7f) return id;
        int t = (id >>> 16) & 0xff;
        if (t == A) return (id & 0xff00ffff) | (B << 16);
        if (t == B) return (id & 0xff00ffff) | (A << 16);
        return id;
    }

    public static void main(String[] args) throws IOException {
        try (ZipFile in = new ZipFile(args[0]);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) table(b);
                else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) xml(b, 0);
                ZipEntry n = new ZipEntry(e.getName());
                // ZipOutputStream needs size, compressed size and CRC before a STORED entry is
                // written. Other entries get the default method, so they are compressed again.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setMethod(ZipEntry.STORED);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        if (args.length > 2) {
            try (var files = Files.walk(Path.of(args[2]))) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                    String s = Files.readString(p);
                    // The placeholder keeps the second replace from undoing the first: 0x7f01...
                    // becomes 0x7fXX..., 0x7f04... becomes 0x7f01..., and then 0x7fXX... becomes
                    // 0x7f04....
                    s = s.replace("0x7f0" + A, "0x7fXX").replace("0x7f0" + B, "0x7f0" + A).replace("0x7fXX", "0x7f0" + B);
                    Files.writeString(p, s);
                }
            }
        }
        // Only names present in both maps are compared; names missing from either side are
        // ignored.
        Map<String, String> ours = new HashMap<>();
        for (String r : args[4].split(":")) ours.putAll(fields(Path.of(r)));
        int wrong = 0;
        for (Map.Entry<String, String> f : fields(Path.of(args[3])).entrySet()) {
            String want = ours.get(f.getKey());
            if (want != null && Integer.decode(want).intValue() != Integer.decode(f.getValue()).intValue()) {
                System.err.println("id differs from R.java: " + f.getKey() + " " + f.getValue() + " != " + want);
                wrong++;
            }
        }
        if (wrong > 0) System.exit(1);
    }

    /**
     * Keys are "class.field" and values the literal text. Styleable fields are skipped because
     * their values are indexes and arrays, not ids.
     */
    static Map<String, String> fields(Path r) throws IOException {
        Map<String, String> m = new HashMap<>();
        String cls = "";
        for (String line : Files.readAllLines(r)) {
            var c = java.util.regex.Pattern.compile("class (\\w+)").matcher(line);
            if (c.find()) cls = c.group(1);
            var f = java.util.regex.Pattern.compile("static final int (\\w+)\\s*=\\s*(-?\\w+);").matcher(line);
            if (f.find() && !cls.equals("styleable")) m.put(cls + "." + f.group(1), f.group(2));
        }
        return m;
    }

    /**
     * Data types 0x01 and 0x02 are references and attribute references, 0x07 and 0x08 their
     * dynamic forms; only these carry ids to swap.
     */
    static void value(ByteBuffer b, int at) { // Res_value: size(2) res0(1) dataType(1) data(4)
        int type = b.get(at + 3) & 0xff;
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(at + 4, swap(b.getInt(at + 4)));
    }

    /**
     * Walks the top-level chunks after the table header, each advanced by its size at offset 4;
     * 0x0200 marks a package chunk.
     */
    static void table(ByteBuffer b) {
        int headerSize = b.getShort(2) & 0xffff, size = b.getInt(4);
        for (int at = headerSize; at < size; at += b.getInt(at + 4)) {
            if (b.getShort(at) == 0x0200) pkg(b, at);
        }
    }

    static void pkg(ByteBuffer b, int start) {
        int headerSize = b.getShort(start + 2) & 0xffff, size = b.getInt(start + 4);
        // The package header is chunk header (8) + id (4) + name (256 bytes); the next field is
        // the offset of the type string pool.
        int typeStrings = start + b.getInt(start + 8 + 4 + 256);
        // The offset array starts right after the pool header; entry i is the string of type id
        // i+1. Swapping two entries renames the two types.
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        int oa = b.getInt(offsets + 4 * (A - 1)), ob = b.getInt(offsets + 4 * (B - 1));
        b.putInt(offsets + 4 * (A - 1), ob);
        b.putInt(offsets + 4 * (B - 1), oa);
        for (int at = start + headerSize; at < start + size; at += b.getInt(at + 4)) {
            int type = b.getShort(at) & 0xffff;
            // 0x0202 (type spec) and 0x0201 (type) chunks both hold the type id at byte 8.
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(at + 8) & 0xff;
                b.put(at + 8, (byte) (id == A ? B : id == B ? A : id));
            }
            if (type == 0x0201) typeChunk(b, at);
        }
    }

    /**
     * count is at +12 and the entry data offset at +16; the per-entry offset array directly
     * follows the chunk header.
     */
    static void typeChunk(ByteBuffer b, int at) {
        int headerSize = b.getShort(at + 2) & 0xffff;
        int flags = b.get(at + 9) & 0xff;
        if (flags != 0) throw new IllegalStateException("sparse or 16-bit type chunk not expected from aapt");
        int count = b.getInt(at + 12), entriesStart = at + b.getInt(at + 16);
        for (int i = 0; i < count; i++) {
            int off = b.getInt(at + headerSize + 4 * i);
            // -1 (0xFFFFFFFF) means there is no entry for this index in this configuration.
            if (off == -1) continue;
            int e = entriesStart + off;
            int entrySize = b.getShort(e) & 0xffff, entryFlags = b.getShort(e + 2) & 0xffff;
            if ((entryFlags & 0x0001) != 0) { // map entry: parent(4) count(4), then name(4)+Res_value(8) each
                b.putInt(e + 8, swap(b.getInt(e + 8)));
                int n = b.getInt(e + 12);
                // Each map item is a 4-byte name id followed by an 8-byte Res_value, hence the
                // step of 12.
                for (int m = 0, map = e + entrySize; m < n; m++, map += 12) {
                    b.putInt(map, swap(b.getInt(map)));
                    value(b, map + 4);
                }
            } else {
                // A plain entry's Res_value directly follows its entry header.
                value(b, e + entrySize);
            }
        }
    }

    /**
     * main calls this with start 0, the beginning of the file. Chunks are walked by their size
     * fields, as in table.
     */
    static void xml(ByteBuffer b, int start) {
        int headerSize = b.getShort(start + 2) & 0xffff, size = b.getInt(start + 4);
        for (int at = start + headerSize; at < start + size; at += b.getInt(at + 4)) {
            int type = b.getShort(at) & 0xffff, chunkHeader = b.getShort(at + 2) & 0xffff;
            if (type == 0x0180) {
                // The resource map holds one 4-byte attribute id per attribute name, from the end
                // of its header to the end of the chunk.
                for (int i = at + chunkHeader; i < at + b.getInt(at + 4); i += 4) b.putInt(i, swap(b.getInt(i)));
            } else if (type == 0x0102) {
                int ext = at + chunkHeader;
                // The start-element extension gives the attribute array offset, entry size and
                // count at +8, +10 and +12.
                int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff;
                int attrCount = b.getShort(ext + 12) & 0xffff;
                // Each attribute's typed value sits after namespace, name and raw value (4 bytes
                // each).
                for (int i = 0; i < attrCount; i++) value(b, ext + attrStart + i * attrSize + 12);
            } else if (type == 0x0104) {
                // A CDATA chunk's typed value follows its 4-byte data string index.
                value(b, at + chunkHeader + 4);
            }
        }
    }
}
