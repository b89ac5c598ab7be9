/*
 * Patches resource XML in place in two passes over every .xml under each AAR's res folder. The
 * first pass reads only values folders and gathers every macro definition from all AARs into one
 * map, so a reference in any library can use a definition from any other. The second pass converts
 * values files, expands macro references in every file and turns id references in the other files
 * into declarations. A file is written back as UTF-8 only when its text changed.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Rewrites the res/ folders of unpacked AARs (AGP/aapt2 output) so that aapt1 accepts them.
 * Usage: java AaptCompat.java DIR...   (each DIR holds one folder per unpacked AAR, each with res/)
 *  - <id name="x"/>                      -> <item type="id" name="x"/>
 *  - <macro name="m">v</macro>           -> removed; every @macro/m in any XML is replaced by v
 *  - <attr format=".." name="android:x"/> inside declare-styleable -> format dropped
 *  - ="@id/x" in layouts etc. -> ="@+id/x" (aapt1 rejects forward references to ids)
 *  - <dimen name="x">30%</dimen>         -> <item name="x" type="dimen">30%</item>
 *  - an attr listed twice in one declare-styleable -> second one dropped
 *  - <attr name="android:lStar"/> (API 31, absent from an API 29 -I) -> local attr android_lStar
 *    (same R.styleable field name, ColorStateListItem_android_lStar, that core's bytecode reads)
 */
public class AaptCompat {
    /**
     * DOTALL lets a definition span lines, and the trailing whitespace pattern removes the space
     * after it too, so deleting a definition leaves no blank line.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(?:/>|>\\s*</id>)");
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    /**
     * group(1) is the text after the tag name and group(2) the close, either /> or a body plus
     * </attr>, so an attr is always kept or dropped whole.
     */
    static final Pattern ATTR = Pattern.compile("<attr\\b([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
    static final Pattern ID_REF = Pattern.compile("=\"@id/");
    /**
     * Only text ending in % with no tag inside matches: 30% is converted, 16dp stays as it is.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    static final Pattern LSTAR = Pattern.compile("<attr\\s+name=\"android:lStar\"\\s*/>");

    public static void main(String[] args) throws IOException {
        List<Path> resDirs = new ArrayList<>();
        for (String a : args) {
            Path d = Paths.get(a);
            if (!Files.isDirectory(d)) continue;
            try (Stream<Path> s = Files.list(d)) {
                s.map(p -> p.resolve("res")).filter(Files::isDirectory).sorted().forEach(resDirs::add);
            }
        }
        List<Path> xmls = new ArrayList<>();
        for (Path r : resDirs) {
            try (Stream<Path> s = Files.walk(r)) {
                xmls.addAll(s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()));
            }
        }
        // Filled completely before any file is rewritten, because the rewrite deletes the
        // definitions; a name defined twice keeps the last value read.
        Map<String, String> macros = new HashMap<>();
        for (Path p : xmls) {
            if (!isValues(p)) continue;
            Matcher m = MACRO.matcher(read(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        int changed = 0;
        for (Path p : xmls) {
            String s = read(p), o = s;
            if (isValues(p)) {
                s = MACRO.matcher(s).replaceAll("");
                s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                // Must run before LSTAR: dropping format turns <attr format="float"
                // name="android:lStar"/> into <attr name="android:lStar"/>, the only form LSTAR
                // matches.
                s = fixStyleables(s);
                s = LSTAR.matcher(s).replaceAll("<attr name=\"android_lStar\" format=\"float\"/>");
                s = FRACTION_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
            }
            // An unknown macro name throws and ends the run, and files already written stay
            // rewritten.
            if (s.contains("@macro/")) s = expandMacros(s, macros, 0);
            if (!isValues(p)) s = ID_REF.matcher(s).replaceAll("=\"@+id/");
            if (!s.equals(o)) {
                Files.write(p, s.getBytes(StandardCharsets.UTF_8));
                changed++;
            }
        }
        System.out.println("AaptCompat: " + resDirs.size() + " res dirs, " + xmls.size() + " xml files, "
                + macros.size() + " macros, " + changed + " files rewritten");
    }

    static boolean isValues(Path p) {
        // values-v21, values-night and other qualified folders count as values folders too.
        return p.getParent().getFileName().toString().startsWith("values");
    }

    static String read(Path p) throws IOException {
        return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
    }

    /**
     * Each pass replaces every reference with its stored value. A value that holds another
     * reference is expanded by the next pass, up to 11 passes (depth 0 to 10), before a loop is
     * assumed.
     */
    static String expandMacros(String s, Map<String, String> macros, int depth) {
        if (depth > 10) throw new IllegalStateException("macro loop");
        Matcher m = MACRO_REF.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String v = macros.get(m.group(1));
            if (v == null) throw new IllegalStateException("unknown macro " + m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        String r = sb.toString();
        return r.contains("@macro/") ? expandMacros(r, macros, depth + 1) : r;
    }

    /**
     * Inside each declare-styleable block the first attr with a given name is kept, with format
     * removed when the name starts with android:, and later attrs with that name are dropped. The
     * seen set is new for each block, so one attr may still appear in several styleables.
     */
    static String fixStyleables(String s) {
        Matcher m = STYLEABLE.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String body = m.group(2);
            Matcher a = ATTR.matcher(body);
            StringBuffer nb = new StringBuffer();
            Set<String> seen = new LinkedHashSet<>();
            while (a.find()) {
                String head = a.group(1);
                Matcher n = NAME.matcher(head);
                String name = n.find() ? n.group(1) : "";
                String rep;
                if (!seen.add(name)) {
                    rep = "";
                } else if (name.startsWith("android:")) {
                    rep = "<attr" + FORMAT.matcher(head).replaceAll("") + a.group(2);
                } else {
                    rep = a.group();
                }
                a.appendReplacement(nb, Matcher.quoteReplacement(rep));
            }
            a.appendTail(nb);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + nb + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
