/*
 * Runs the numbered steps of the class comment in order, each reading what an earlier one wrote:
 * unpacked AAR dirs feed the resource dir list, R.java's ids feed public.xml, and aapt's R.txt
 * feeds both the library R classes and the final check. Every setting comes from the static opt
 * map. The type id traded with 0x01 is chosen from R.java before aapt runs and written pre-swapped
 * into public.xml. That swap is then undone in the apk bytes and in R.txt, so both end with
 * R.java's ids. A failed aapt run or a mismatched id exits with status 1.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Builds the Android resources for the Robolectric tests with Debian's aapt (v1), run from the
 * pom in generate-resources: java tools/AndroidResources.java key=value ...
 *
 *  1. unpacks each AAR (list from dependency:build-classpath) to target/aar/NAME, copies its
 *     classes.jar (and libs/*.jar) classes into target/classes, and fixes what aapt v1 rejects
 *     in its res: aapt2's <id name=..> and <macro>, @id/ of an id defined further on, a format
 *     on an android: attr, percent dimens, android:lStar and the -v30+ dirs (API 30 and later;
 *     Debian's framework-res.apk is API 29);
 *  2. writes public.xml from the hand-written R.java so that aapt keeps each of its ids; an
 *     R.java field whose resource does not exist yet is left out (and counted);
 *  3. runs aapt package -> target/resources.ap_ (+ R.txt of every id);
 *  4. aapt v1 insists that "attr" is type 0x01 ("First type is not attr!"), while an R.java
 *     made by aapt2/AGP has e.g. anim at 0x01: then the two type ids are swapped in the apk
 *     (resources.arsc and every compiled XML) and in R.txt;
 *  5. writes an R.java for each library package, with its R.txt names and the apk's ids;
 *  6. checks every id of the hand-written R.java against the apk's R.txt.
 */
public class AndroidResources {
  /**
   * Filled by main from its arguments, split at the first '='. Every key read through get must be
   * given, since Path.of(null) throws a NullPointerException; only aapt has a default.
   */
  static Map<String, String> opt = new HashMap<>();

  public static void main(String[] args) throws Exception {
    // An argument without '=' makes indexOf return -1, so substring throws; a repeated key keeps
    // its last value.
    for (String a : args) opt.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
    Path out = Path.of(opt.get("out"));
    Path classes = Path.of(opt.get("classes"));
    Path gensrc = Path.of(opt.get("gensrc"));
    Path rJava = Path.of(opt.get("rjava"));

    // 1. AARs
    List<Path> aarDirs = new ArrayList<>();
    String list = Files.readString(Path.of(opt.get("aars"))).trim();
    // The file holds paths joined by the platform path separator. A blank file means no AARs,
    // because splitting an empty string would give one empty path.
    for (String f : list.isEmpty() ? new String[0] : list.split(File.pathSeparator)) {
      Path aar = Path.of(f);
      // Only a trailing .aar is cut, e.g. lib.aar unpacks to out/aar/lib.
      Path dir = out.resolve("aar").resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
      Path stamp = dir.resolve(".unpacked");
      // Unpacks again only when the stamp is missing or older than the AAR. The stamp is written
      // last, so a run that fails midway redoes the whole AAR next time, and unzip first empties
      // the old dir.
      if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
        unzip(aar, dir);
        try (ZipFile z = new ZipFile(aar.toFile())) {
          // Only classes.jar and jars directly under libs/ are read. Their classes go into the
          // shared classes dir, and a later jar overwrites a class of the same name.
          for (ZipEntry e : Collections.list(z.entries()))
            if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar"))
              try (InputStream in = z.getInputStream(e)) { unzipClasses(in, classes); }
        }
        fixValues(dir.resolve("res"));
        Files.writeString(stamp, "");
      }
      aarDirs.add(dir);
    }

    // 2. public.xml from R.java
    Map<String, Map<String, Long>> rIds = parseRJava(Files.readString(rJava));
    Set<Integer> used = new TreeSet<>();
    Map<String, Integer> typeIds = new HashMap<>();
    // The type id is bits 16-23 of an id, e.g. 0x7f040012 gives 0x04. All fields of one R class
    // must share it.
    rIds.forEach((type, m) -> m.values().forEach(id -> {
      int t = (int) (id >> 16) & 0xff;
      Integer old = typeIds.put(type, t);
      if (old != null && old != t) throw new IllegalStateException("R." + type + " holds two type ids");
      used.add(t);
    }));
    String atOne = typeIds.entrySet().stream().filter(e -> e.getValue() == 1).map(Map.Entry::getKey).findFirst().orElse(null);
    int swap = 0; // aapt puts attr at 0x01; after aapt, type ids 0x01 and swap trade places
    // With attr elsewhere, e.g. anim at 0x01 and attr at 0x04, sw is 4. With no attr class but
    // another type at 0x01, sw is the lowest id from 2 not in R.java, e.g. 4 for {1,2,3}.
    // Otherwise sw is 0 and nothing is swapped.
    if (typeIds.containsKey("attr") && typeIds.get("attr") != 1) swap = typeIds.get("attr");
    else if (atOne != null && !atOne.equals("attr")) swap = IntStream.range(2, 255).filter(i -> !used.contains(i)).findFirst().getAsInt();
    final int sw = swap;

    List<Path> resDirs = new ArrayList<>();
    // The app's own res dir comes first: aapt takes the first match among its -S dirs, so app
    // resources win over library ones.
    resDirs.add(Path.of(opt.get("res")));
    for (Path d : aarDirs) if (Files.isDirectory(d.resolve("res")) && !isEmpty(d.resolve("res"))) resDirs.add(d.resolve("res"));
    // Built before the removal below, from every values dir of all res dirs.
    Map<String, String> dotted = dottedNames(resDirs);
    // resources arrive step by step: an R.java field with no resource yet is left out (ids always exist)
    Set<String> existing = existingResources(resDirs);
    List<String> absent = new ArrayList<>();
    // removeIf on the key set removes the fields from rIds itself, so public.xml, the step 6 check
    // and the final count all skip them.
    rIds.forEach((type, m) -> m.keySet().removeIf(field -> {
      // Ids are never left out, because public.xml defines each of them itself.
      boolean left = !type.equals("id") && !existing.contains(type + "/" + field);
      if (left) absent.add(type + "." + field);
      return left;
    }));
    if (!absent.isEmpty())
      System.out.println("aapt: " + absent.size() + " R.java fields have no resource yet, left out of public.xml, e.g. R." + absent.get(0));
    StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Generated from " + rJava + " -->\n<resources>\n");
    rIds.forEach((type, m) -> m.forEach((field, id) -> {
      // Non-id fields map back to their dotted resource name, e.g. Theme_App to Theme.App. Ids,
      // and fields with no dotted match, keep the field name.
      String name = type.equals("id") ? field : dotted.getOrDefault(field, field);
      if (type.equals("id")) pub.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
      // Written after swapId, so with sw 4 an R.java attr at 0x7f040000 is pinned at 0x7f010000,
      // where aapt accepts it; step 4 swaps it back.
      pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, swapId((int) (long) id, sw)));
    }));
    pub.append("</resources>\n");
    Path publicRes = out.resolve("aapt/public-res");
    Files.createDirectories(publicRes.resolve("values"));
    Files.writeString(publicRes.resolve("values/public.xml"), pub);

    // 3. aapt
    Path apk = out.resolve("resources.ap_");
    Path rTxtDir = out.resolve("aapt");
    Files.createDirectories(rTxtDir.resolve("src")); // aapt -J needs an existing dir
    // -m makes package dirs under -J, and --output-text-symbols writes R.txt into the aapt dir,
    // where step 4 reads it. -f overwrites an existing apk.
    List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "-M", opt.get("manifest"), "-I", opt.get("framework"),
        "-F", apk.toString(), "-J", rTxtDir.resolve("src").toString(), "--output-text-symbols", rTxtDir.toString()));
    cmd.add("-S"); cmd.add(resDirs.get(0).toString());
    cmd.add("-S"); cmd.add(publicRes.toString());
    for (Path d : resDirs.subList(1, resDirs.size())) { cmd.add("-S"); cmd.add(d.toString()); }
    if (Files.isDirectory(Path.of(opt.get("assets")))) { cmd.add("-A"); cmd.add(opt.get("assets")); }
    for (Path d : aarDirs)
      if (Files.isDirectory(d.resolve("assets")) && !isEmpty(d.resolve("assets"))) { cmd.add("-A"); cmd.add(d.resolve("assets").toString()); }
    // stderr is merged into stdout and read to the end before waitFor, so a full pipe cannot stall
    // aapt. The log is printed only on failure.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String log = new String(p.getInputStream().readAllBytes());
    if (p.waitFor() != 0) {
      System.err.println(String.join(" ", cmd) + "\n" + log);
      System.exit(1);
    }

    // 4. type swap
    Path rTxt = rTxtDir.resolve("R.txt");
    if (sw != 0) {
      System.out.printf("aapt: attr must be type 0x01; swapping type ids 0x01 <-> 0x%02x%n", sw);
      patchApk(apk, sw);
      // Only ids of package 0x7f are rewritten, e.g. with sw 4, 0x7f010003 and 0x7f040003 trade
      // places. The replacement holds no $ or backslash, so appendReplacement takes it literally.
      Matcher m = Pattern.compile("0x7f([0-9a-f]{2})([0-9a-f]{4})").matcher(Files.readString(rTxt));
      StringBuilder sb = new StringBuilder();
      while (m.find()) m.appendReplacement(sb, String.format("0x%08x", swapId((int) Long.parseLong("7f" + m.group(1) + m.group(2), 16), sw)));
      m.appendTail(sb);
      Files.writeString(rTxt, sb);
    }

    // 5. library R classes
    Map<String, String> all = new HashMap<>();
    for (String line : Files.readAllLines(rTxt)) {
      // Lines read "int anim fade 0x7f010000" or "int[] styleable X { 0x..., ... }". The split
      // limit of 4 keeps a whole array value in f[3], keyed by java type, resource type and name.
      String[] f = line.split(" ", 4);
      if (f.length == 4) all.put(f[0] + " " + f[1] + " " + f[2], f[3]);
    }
    // Emptied each run, so R classes of AARs that are no longer listed do not linger.
    deleteTree(gensrc);
    Set<String> packages = new TreeSet<>();
    List<String> missing = new ArrayList<>();
    for (Path d : aarDirs) {
      Path libR = d.resolve("R.txt");
      String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
      // An AAR with a missing or empty R.txt, or whose package was already written, is skipped, so
      // the first AAR of a package wins. The manifest is read first, so it must exist; a manifest
      // without package= gives null, which the TreeSet rejects.
      if (!Files.exists(libR) || Files.size(libR) == 0 || !packages.add(pkg)) continue;
      Map<String, StringBuilder> byType = new TreeMap<>();
      for (String line : Files.readAllLines(libR)) {
        String[] f = line.split(" ", 4);
        if (f.length < 4) continue;
        String v = all.get(f[0] + " " + f[1] + " " + f[2]);
        if (v == null) { // named in the AAR's R.txt (built against other versions), absent here
          missing.add(pkg + ".R." + f[1] + "." + f[2]);
          // A missing int becomes 0 and a missing int[] an empty array, so the class still
          // compiles.
          v = f[0].equals("int[]") ? "{ }" : "0";
        }
        byType.computeIfAbsent(f[1], k -> new StringBuilder())
            .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ").append(v).append(";\n");
      }
      StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
      byType.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
      src.append("}\n");
      Path file = gensrc.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(file.getParent());
      Files.writeString(file, src);
    }

    if (!missing.isEmpty())
      System.out.println("aapt: " + missing.size() + " library R fields name no resource here, set to 0, e.g. " + missing.get(0));

    // 6. the hand-written R.java must match the apk
    List<String> wrong = new ArrayList<>();
    rIds.forEach((type, m) -> m.forEach((field, id) -> {
      // Compared as numbers through Long.decode, so "0x7f010000" matches 2130771968. A field
      // absent from R.txt is reported as null.
      String v = all.get("int " + type + " " + field);
      if (v == null || Long.decode(v).longValue() != id.longValue()) wrong.add(String.format("R.%s.%s = 0x%08x, apk has %s", type, field, id, v));
    }));
    if (!wrong.isEmpty()) {
      System.err.println("R.java and the compiled resources disagree:\n  " + String.join("\n  ", wrong));
      System.exit(1);
    }
    System.out.printf("aapt: %s (%d ids of R.java kept, %d resource dirs, R for %d library packages)%n",
        apk, rIds.values().stream().mapToInt(Map::size).sum(), resDirs.size(), packages.size());
  }

  static int swapId(int id, int sw) {
    // Trades types 1 and sw inside an app id, keeping the package and entry bytes: with sw 4,
    // 0x7f010005 gives 0x7f040005, 0x7f040005 gives 0x7f010005, and 0x7f020005 is unchanged.
    // Framework ids such as 0x01010000 pass through, and so does everything when sw is 0.
    if (sw == 0 || (id >>> 24) != 0x7f) return id;
    int t = (id >> 16) & 0xff;
    return t == 1 ? (id & 0xff00ffff) | (sw << 16) : t == sw ? (id & 0xff00ffff) | (1 << 16) : id;
  }

  /** R.java -> type -> field -> id (styleable skipped). */
  static Map<String, Map<String, Long>> parseRJava(String src) {
    Map<String, Map<String, Long>> r = new LinkedHashMap<>();
    // Comments are stripped before matching, so a commented-out field is not read. int[] fields
    // fail the pattern, and hex or decimal values go through Long.decode.
    Matcher m = Pattern.compile("class\\s+(\\w+)\\s*\\{|static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0[xX][0-9a-fA-F]+|\\d+)\\s*;")
        .matcher(src.replaceAll("(?s)/\\*.*?\\*/|//[^\\n]*", ""));
    String type = null;
    while (m.find()) {
      // A field belongs to the last class header before it. Fields of R itself and of styleable
      // are skipped.
      if (m.group(1) != null) type = m.group(1);
      else if (type != null && !type.equals("R") && !type.equals("styleable"))
        r.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(m.group(2), Long.decode(m.group(3)));
    }
    return r;
  }

  /** R field names lose dots (style Theme.App -> Theme_App): map them back. */
  static Map<String, String> dottedNames(List<Path> resDirs) throws IOException {
    Map<String, String> dotted = new HashMap<>();
    // Only names holding a dot count, e.g. name="Theme.App" maps Theme_App to Theme.App. A later
    // file with the same underscore form overwrites an earlier one.
    Pattern p = Pattern.compile("name=\"([^\"]*\\.[^\"]*)\"");
    for (Path res : resDirs)
      try (Stream<Path> s = Files.list(res)) {
        // Every file of every values* dir is read as text. Each res dir must exist, because
        // Files.list throws otherwise.
        for (Path dir : s.filter(d -> d.getFileName().toString().startsWith("values")).collect(Collectors.toList()))
          try (Stream<Path> xs = Files.list(dir)) {
            for (Path x : xs.collect(Collectors.toList())) {
              Matcher m = p.matcher(Files.readString(x));
              while (m.find()) dotted.put(m.group(1).replace('.', '_'), m.group(1));
            }
          }
      }
    return dotted;
  }

  /** type/name (dots as underscores) of every resource in the res dirs: files and values. */
  static Set<String> existingResources(List<Path> resDirs) throws IOException {
    Set<String> names = new HashSet<>();
    // Group 1 is the tag, group 2 the type of an <item> whose type= comes right after the tag
    // name, and group 3 the name. An <item> with name= before type= does not match.
    Pattern p = Pattern.compile("<(string-array|integer-array|array|string|color|dimen|style|attr|bool|integer|plurals|drawable|item type=\"(\\w+)\")[^>]*?\\bname=\"([^\"]+)\"");
    for (Path res : resDirs)
      try (Stream<Path> s = Files.list(res)) {
        for (Path dir : s.filter(Files::isDirectory).collect(Collectors.toList())) {
          // The type is the dir name before the first '-', e.g. drawable-hdpi gives drawable.
          String type = dir.getFileName().toString().split("-")[0];
          try (Stream<Path> xs = Files.list(dir)) {
            for (Path x : xs.collect(Collectors.toList())) {
              // A file resource is named up to its first dot, e.g. ic_x.9.png gives drawable/ic_x.
              if (!type.equals("values")) { names.add(type + "/" + x.getFileName().toString().split("\\.")[0]); continue; }
              Matcher m = p.matcher(Files.readString(x));
              while (m.find()) {
                String t = m.group(2) != null ? m.group(2) : m.group(1).endsWith("array") ? "array" : m.group(1);
                names.add(t + "/" + m.group(3).replace('.', '_'));
              }
            }
          }
        }
      }
    return names;
  }

  /** aapt2-only syntax found in AARs (see step 1 above), rewritten or dropped in place. */
  static void fixValues(Path res) throws IOException {
    if (!Files.isDirectory(res)) return;
    // resources for API 30+ name framework resources that framework-res.apk (API 29) lacks
    try (Stream<Path> s = Files.list(res)) {
      // Matches dirs ending in -v30 to -v99: values-v31 and layout-v30 are deleted, values-v29
      // stays.
      for (Path d : s.filter(d -> d.getFileName().toString().matches(".*-v(3\\d|[4-9]\\d)")).collect(Collectors.toList())) deleteTree(d);
    }
    // aapt2 takes @id/x of an id defined further on; aapt v1 wants @+id/x
    try (Stream<Path> s = Files.walk(res)) {
      // Outside values dirs, every attribute value starting with @id/ becomes @+id/, e.g.
      // "@id/title" becomes "@+id/title". A file is written only when it changed.
      for (Path f : s.filter(x -> x.toString().endsWith(".xml") && !x.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
        String x = Files.readString(f), y = x.replace("\"@id/", "\"@+id/");
        if (!x.equals(y)) Files.writeString(f, y);
      }
    }
    // aapt2's <macro name="m">value</macro>: drop it and write its value where @macro/m stands
    Map<String, String> macros = new HashMap<>();
    // The leading whitespace is part of the match, so a dropped macro leaves no blank line. A
    // value holding '<' does not match.
    Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
    try (Stream<Path> s = Files.walk(res)) {
      List<Path> xmls = s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList());
      // All macros of the res dir are collected before any file is rewritten, so a use may sit in
      // another file than its definition.
      for (Path f : xmls) {
        Matcher m = macro.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
      if (!macros.isEmpty())
        for (Path f : xmls) {
          String x = Files.readString(f), y = macro.matcher(x).replaceAll("");
          // Up to three passes, so a macro naming another macro resolves to three levels. An
          // unknown name is kept as written, and quoteReplacement keeps $ and backslashes literal.
          for (int i = 0; i < 3 && y.contains("@macro/"); i++)
            y = Pattern.compile("@macro/([\\w.]+)").matcher(y).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
          if (!x.equals(y)) Files.writeString(f, y);
        }
    }
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(x -> x.getParent().getFileName().toString().startsWith("values") && x.toString().endsWith(".xml")).collect(Collectors.toList())) {
        // For example, <id name="a"/> becomes <item type="id" name="a"/>, and <dimen
        // name="w">50%</dimen> becomes a fraction item. An android: attr loses its format only
        // when format and name are its first two attributes, in either order.
        String x = Files.readString(f), y = x
            .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
            .replaceAll("<dimen name=\"([^\"]+)\">([\\d.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>")
            .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
            .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"")
            // android:lStar is API 31, framework-res.apk is API 29: same R field, own attr
            .replace("<attr name=\"android:lStar\"/>", "<attr format=\"float\" name=\"android_lStar\"/>");
        if (!x.equals(y)) Files.writeString(f, y);
      }
    }
  }

  static String manifestPackage(Path manifest) throws IOException {
    // Takes the first package="..." anywhere in the file, or null when there is none.
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  // ---- patching type ids in the apk: resources.arsc and compiled XML ----

  static void patchApk(Path apk, int sw) throws IOException {
    // The patched apk is built in a sibling .tmp file and moved over the original only after every
    // entry is written.
    Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
    try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
      for (ZipEntry e : Collections.list(in.entries())) {
        byte[] data = in.getInputStream(e).readAllBytes();
        // ByteBuffer.wrap shares data, so the patch edits the very bytes written below. Both
        // formats are little-endian.
        if (e.getName().equals("resources.arsc")) patchTable(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN), sw);
        else if (e.getName().endsWith(".xml")) patchXml(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN), sw);
        ZipEntry o = new ZipEntry(e.getName());
        o.setMethod(e.getMethod());
        // ZipOutputStream needs size, compressed size and CRC before putNextEntry for a STORED
        // entry; DEFLATED entries are simply recompressed.
        if (e.getMethod() == ZipEntry.STORED) {
          CRC32 crc = new CRC32();
          crc.update(data);
          o.setSize(data.length);
          o.setCompressedSize(data.length);
          o.setCrc(crc.getValue());
        }
        out.putNextEntry(o);
        out.write(data);
        out.closeEntry();
      }
    }
    Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
  }

  static void patchValue(ByteBuffer b, int at, int sw) { // Res_value: size16 res0 dataType data32
    // dataType sits at +3 and data at +4. Only TYPE_REFERENCE, TYPE_ATTRIBUTE and their dynamic
    // forms (1, 2, 7, 8) hold a resource id.
    int type = b.get(at + 3) & 0xff;
    if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(at + 4, swapId(b.getInt(at + 4), sw));
  }

  static void patchTable(ByteBuffer b, int sw) {
    // A chunk starts with type u16, headerSize u16 and size u32. The walk skips the table header,
    // visits top-level chunks and patches only package 0x7f.
    int pos = b.getShort(2) & 0xffff;
    while (pos < b.limit()) {
      int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
      if (type == 0x0200 && b.getInt(pos + 8) == 0x7f) patchPackage(b, pos, sw);
      pos += size;
    }
  }

  static void patchPackage(ByteBuffer b, int pkg, int sw) {
    // type string pool: swap the strings at index 0 and sw-1 by swapping their offsets
    int pool = pkg + b.getInt(pkg + 8 + 4 + 256);
    int offsets = pool + (b.getShort(pool + 2) & 0xffff);
    // stringCount is at +8 of the pool header, and the offset array follows that header.
    int count = b.getInt(pool + 8);
    if (count < sw) throw new IllegalStateException("type pool too small for swap");
    int o0 = b.getInt(offsets), o1 = b.getInt(offsets + 4 * (sw - 1));
    b.putInt(offsets, o1);
    b.putInt(offsets + 4 * (sw - 1), o0);
    int pos = pkg + (b.getShort(pkg + 2) & 0xffff), end = pkg + b.getInt(pkg + 4);
    while (pos < end) {
      int type = b.getShort(pos) & 0xffff, headerSize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
      if (type == 0x0202 || type == 0x0201) { // typeSpec, type: id byte at +8
        int id = b.get(pos + 8) & 0xff;
        // The typeSpec and type chunks of the two types trade ids, matching the renamed strings.
        b.put(pos + 8, (byte) (id == 1 ? sw : id == sw ? 1 : id));
      }
      if (type == 0x0201) {
        // Bit 0x01 of flags marks a sparse type, whose offset table holds index-offset pairs that
        // the loop below cannot read.
        if ((b.get(pos + 9) & 0x01) != 0) throw new IllegalStateException("sparse type chunk");
        // entryCount is at +12 and entriesStart at +16. One u32 offset per entry follows the
        // header, and -1 marks no entry.
        int entryCount = b.getInt(pos + 12), entriesStart = pos + b.getInt(pos + 16);
        for (int i = 0; i < entryCount; i++) {
          int off = b.getInt(pos + headerSize + 4 * i);
          if (off == -1) continue;
          int e = entriesStart + off;
          int esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
          // Without FLAG_COMPLEX (0x0001), one Res_value follows the entry at e + esize.
          if ((flags & 0x0001) == 0) { patchValue(b, e + esize, sw); continue; }
          // A map entry holds a parent at +8 and a count at +12. Each 12-byte map item is a name
          // id followed by a Res_value, and both ids are swapped.
          b.putInt(e + 8, swapId(b.getInt(e + 8), sw)); // parent
          int n = b.getInt(e + 12);
          for (int k = 0, m = e + esize; k < n; k++, m += 12) {
            b.putInt(m, swapId(b.getInt(m), sw)); // attr key
            patchValue(b, m + 4, sw);
          }
        }
      }
      pos += size;
    }
  }

  static void patchXml(ByteBuffer b, int sw) {
    // The data must open with RES_XML_TYPE 0x0003; plain-text or shorter data is left alone.
    if (b.limit() < 8 || (b.getShort(0) & 0xffff) != 0x0003) return; // not a compiled XML
    int pos = b.getShort(2) & 0xffff;
    while (pos < b.limit()) {
      int type = b.getShort(pos) & 0xffff, headerSize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
      // One u32 attribute id per entry, paired by index with the attribute name strings.
      if (type == 0x0180) // resource map: attribute name ids
        for (int i = pos + headerSize; i < pos + size; i += 4) b.putInt(i, swapId(b.getInt(i), sw));
      else if (type == 0x0102) { // start element
        int ext = pos + headerSize;
        // attributeStart, attributeSize and attributeCount sit at +8, +10 and +12 of the element
        // extension. Each attribute's typed Res_value is at +12, after its ns, name and rawValue.
        int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff, n = b.getShort(ext + 12) & 0xffff;
        for (int k = 0; k < n; k++) patchValue(b, ext + attrStart + k * attrSize + 12, sw);
      } else if (type == 0x0104) patchValue(b, pos + headerSize + 4, sw); // CDATA
      pos += size;
    }
  }

  // ---- files ----

  static void unzip(Path zip, Path dir) throws IOException {
    // Emptied first, so files dropped from a newer AAR do not linger.
    deleteTree(dir);
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path f = dir.resolve(e.getName()).normalize();
        // normalize plus startsWith rejects an entry that would land outside dir, such as ../x.
        if (!f.startsWith(dir)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(f); continue; }
        Files.createDirectories(f.getParent());
        Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void unzipClasses(InputStream jar, Path dir) throws IOException {
    // Not closed here, since closing it would close the caller's stream, which the caller's try
    // already closes.
    ZipInputStream in = new ZipInputStream(jar);
    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
      // The classes dir is not emptied, so existing classes stay and same-named ones are
      // overwritten.
      if (e.isDirectory() || !e.getName().endsWith(".class") || e.getName().startsWith("META-INF/")) continue;
      Path f = dir.resolve(e.getName()).normalize();
      if (!f.startsWith(dir)) throw new IOException("bad entry " + e.getName());
      Files.createDirectories(f.getParent());
      Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  static boolean isEmpty(Path dir) throws IOException {
    try (Stream<Path> s = Files.list(dir)) { return s.findAny().isEmpty(); }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse path order lists children before their parent, so each dir is empty when it is
      // deleted.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
