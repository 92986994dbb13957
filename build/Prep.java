// Build prep, run by Maven in generate-sources: java build/Prep.java <buildDir> <app package>.
// Installs aapt and android-framework-res with apt-get when missing, unpacks the AARs Maven lists
// (classes onto the class path), merges manifests, fixes library res for aapt 1, runs aapt (R of
// the app; library packages whose code uses their R get subclasses of it) and writes
// Robolectric's test_config.properties.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class Prep {
  static final String ANDROID = "http://schemas.android.com/apk/res/android";
  static final String TOOLS = "http://schemas.android.com/tools";
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

  public static void main(String[] args) throws Exception {
    // The path is made absolute because the manifest and resource apk paths derived from it are
    // written into test_config.properties, which is read from another working directory during
    // tests.
    Path out = Paths.get(args[0]).toAbsolutePath();
    String pkg = args[1];
    // Each list file holds one class path joined by the platform path separator; only entries
    // ending in .aar are kept, and a missing file gives an empty list.
    List<String> main = list(out.resolve("aars.txt")), test = list(out.resolve("test-aars.txt"));
    // An AAR that is on both lists is unpacked only once, as a main AAR into classes; test-only
    // AARs go into test-classes.
    test.removeAll(main);
    Path aarDir = out.resolve("aar"), stamp = aarDir.resolve("stamp.txt");
    // The stamp starts with the two list lines, so any change to either list makes the unpack run
    // again.
    String key = main + "\n" + test;
    if (!Files.exists(stamp) || !Files.readString(stamp).startsWith(key + "\n")) {
      // The whole aar folder is cleared, so the stamp goes with it and unpacked folders of dropped
      // AARs are removed.
      deleteTree(aarDir);
      Set<String> rPkgs = new TreeSet<>();
      // Only main AARs get a non-null set, so only their classes are scanned for R references.
      for (String aar : main) unpack(aar, aarDir, out.resolve("classes"), rPkgs);
      for (String aar : test) unpack(aar, aarDir, out.resolve("test-classes"), null);
      // The stamp is written only after every AAR has been unpacked, so a failed run leaves no
      // stamp and the next run unpacks again. Its last line holds the scanned packages joined by
      // colons.
      Files.writeString(stamp, key + "\n" + String.join(":", rPkgs));
    }
    String[] st = Files.readString(stamp).split("\n", -1);
    Set<String> rPkgs = new TreeSet<>(Arrays.asList(st[st.length - 1].split(":")));
    rPkgs.addAll(sourceRPackages());
    // The app's own package is removed because its R is the one aapt writes; a subclass file there
    // would replace it with a class that extends itself. android packages are left to the
    // framework.
    rPkgs.removeIf(r -> r.isEmpty() || r.equals(pkg) || r.equals("android") || r.startsWith("android."));

    Path manifest = out.resolve("AndroidManifest.xml");
    mergeManifests(Paths.get("src/main/AndroidManifest.xml"), main, aarDir, manifest, pkg);

    Path gen = out.resolve("generated-sources/r"), apk = out.resolve("resources.ap_");
    // Cleared first, so R files of packages that are no longer referenced do not remain.
    deleteTree(gen);
    Files.createDirectories(gen);
    // -m puts R.java under package folders in the -J directory. With several -S directories the
    // first one listed takes precedence, so the app's res overrides library res.
    // --auto-add-overlay lets the later directories add resources that the first one lacks.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString()));
    if (Files.isDirectory(Paths.get("src/main/res"))) cmd.addAll(List.of("-S", "src/main/res"));
    if (Files.isDirectory(Paths.get("src/main/assets"))) cmd.addAll(List.of("-A", "src/main/assets"));
    for (String aar : main) {
      Path d = aarDir.resolve(name(aar));
      // Only the rewritten fixed-res copy is given to aapt, never the AAR's raw res.
      if (Files.isDirectory(d.resolve("fixed-res"))) cmd.addAll(List.of("-S", d.resolve("fixed-res").toString()));
      if (Files.isDirectory(d.resolve("assets"))) cmd.addAll(List.of("-A", d.resolve("assets").toString()));
    }
    // The install runs only when the framework apk or the aapt binary is missing, and always
    // before aapt is run.
    if (!Files.exists(Paths.get(FRAMEWORK)) || !Files.exists(Paths.get("/usr/bin/aapt"))) {
      run(List.of("apt-get", "update", "-qq"));
      run(List.of("apt-get", "install", "-y", "-qq", "aapt", "android-framework-res"));
    }
    run(cmd);
    // One R for all: each library's R classes extend the app's (static fields are inherited).
    Path appR = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    // Block comments and blank lines are stripped, and final is dropped from the nested classes so
    // that library R classes can extend them.
    String r = Files.readString(appR).replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("\n\\s*\n", "\n")
        .replace("public static final class", "public static class");
    Files.writeString(appR, r);
    Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
    StringBuilder inner = new StringBuilder();
    // For each nested class of the app's R, for example string in app package com.a, this writes
    // "public static final class string extends com.a.R.string {}".
    while (m.find()) inner.append("  public static final class ").append(m.group(1)).append(" extends ")
        .append(pkg).append(".R.").append(m.group(1)).append(" {}\n");
    for (String lib : rPkgs) {
      Path f = gen.resolve(lib.replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      // Every library R is this same shell, so a reference like lib.R.string.x resolves to the
      // app's constant.
      Files.writeString(f, "package " + lib + ";\npublic final class R {\n" + inner + "}\n");
    }

    // Written under test-classes so the file is on the test class path at this package path.
    Path cfg = out.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
        + "\nandroid_custom_package=" + pkg + "\n");
  }

  static void run(List<String> cmd) throws Exception {
    // inheritIO sends the tool's output to the build log.
    ProcessBuilder b = new ProcessBuilder(cmd).inheritIO();
    // Keeps apt-get from stopping to ask questions.
    b.environment().put("DEBIAN_FRONTEND", "noninteractive");
    // A non-zero exit fails the whole build with the tool's name.
    if (b.start().waitFor() != 0) throw new RuntimeException(cmd.get(0) + " failed");
  }

  static List<String> list(Path f) throws IOException {
    if (!Files.exists(f)) return new ArrayList<>();
    return Arrays.stream(Files.readString(f).trim().split(File.pathSeparator))
        .filter(s -> s.endsWith(".aar")).collect(Collectors.toCollection(ArrayList::new));
  }

  static String name(String aar) {
    String n = Paths.get(aar).getFileName().toString();
    // Drops the four characters of ".aar". Callers pass only names from list, which all end in
    // .aar; for example core-1.0.aar gives core-1.0.
    return n.substring(0, n.length() - 4);
  }

  /** Unzips an AAR; its classes.jar and libs/*.jar go into classes; res is copied with aapt 1 fixes. */
  static void unpack(String aar, Path aarDir, Path classes, Set<String> rPkgs) throws IOException {
    Path d = aarDir.resolve(name(aar));
    // The AAR itself is unpacked with a null set, so its own files are never scanned. Only the
    // jars extracted on the next lines are scanned.
    unzip(Files.newInputStream(Paths.get(aar)), d, null);
    List<Path> jars = new ArrayList<>(List.of(d.resolve("classes.jar")));
    if (Files.isDirectory(d.resolve("libs"))) try (Stream<Path> s = Files.list(d.resolve("libs"))) {
      s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
    }
    // An AAR without a classes.jar contributes only its libs jars, if it has any.
    for (Path j : jars) if (Files.exists(j)) unzip(Files.newInputStream(j), classes, rPkgs);
    Path res = d.resolve("res");
    if (!Files.isDirectory(res)) return;
    try (Stream<Path> s = Files.walk(res)) {
      // Collected into a list first so that the checked IOException from copy and write can leave
      // the loop.
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        // Keeps the same relative layout; for example res/values/values.xml becomes
        // fixed-res/values/values.xml.
        Path to = d.resolve("fixed-res").resolve(res.relativize(f).toString());
        Files.createDirectories(to.getParent());
        if (!f.toString().endsWith(".xml")) { Files.copy(f, to); continue; }
        // For example, <id name="tag"/> becomes <item type="id" name="tag"/>, and format is
        // dropped only from attrs named android:..., whichever order the two attributes are in.
        // "@id/x" becomes "@+id/x", so an id that is only referenced is created rather than left
        // undefined.
        String x = Files.readString(f)
            .replaceAll("<id name=(\"[^\"]*\")\\s*/>", "<item type=\"id\" name=$1/>")
            .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
            .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1")
            .replace("\"@id/", "\"@+id/");
        Files.writeString(to, x);
      }
    }
  }

  /**
   * Matches internal class names in class-file bytes; for example com/lib/R$string gives com/lib,
   * which is later turned into com.lib.
   */
  static final Pattern R_REF = Pattern.compile("([A-Za-z0-9_/]+)/R\\$[a-z]+");

  static void unzip(InputStream in, Path to, Set<String> rPkgs) throws IOException {
    try (ZipInputStream z = new ZipInputStream(in)) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        // Directory entries are skipped, and so is any entry whose normalized path leaves the
        // target folder, such as one named ../x. Folders are created from each file's parent
        // instead.
        Path f = to.resolve(e.getName()).normalize();
        if (e.isDirectory() || !f.startsWith(to)) continue;
        // A class that stubs/java stands in for is left out, so only the stand-in is on the class path.
        if (Files.exists(Paths.get("stubs/java", e.getName().replaceAll("(\\$.*)?\\.class$", "") + ".java"))) continue;
        Files.createDirectories(f.getParent());
        // Reads only the current entry.
        byte[] b = z.readAllBytes();
        Files.write(f, b);
        if (rPkgs != null && e.getName().endsWith(".class")) {
          // ISO-8859-1 maps each byte to one char, so ASCII class names in the constant pool match
          // byte for byte.
          Matcher m = R_REF.matcher(new String(b, StandardCharsets.ISO_8859_1));
          while (m.find()) rPkgs.add(m.group(1).replace('/', '.'));
        }
      }
    }
  }

  /** Packages whose R the project's own sources import or name in full. */
  static Set<String> sourceRPackages() throws IOException {
    Set<String> r = new TreeSet<>();
    // The package needs at least two lowercase segments followed by .R as a whole word. For
    // example, import com.lib.R; gives com.lib, and so does com.lib.R.string.x; com.lib.Rx does
    // not match.
    Pattern p = Pattern.compile("\\b([a-z][a-z0-9_]*(?:\\.[a-z][a-z0-9_]*)+)\\.R\\b");
    for (String dir : List.of("src/main/java", "stubs/java")) {
      if (!Files.isDirectory(Paths.get(dir))) continue;
      try (Stream<Path> s = Files.walk(Paths.get(dir))) {
        for (Path f : s.filter(f -> f.toString().matches(".*\\.(java|kt)")).collect(Collectors.toList())) {
          Matcher m = p.matcher(Files.readString(f));
          while (m.find()) if (!m.group(1).startsWith("android.")) r.add(m.group(1));
        }
      }
    }
    return r;
  }

  /** Adds the libraries' permissions and components to the app manifest, as the Android build does. */
  static void mergeManifests(Path app, List<String> aars, Path aarDir, Path to, String pkg) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    // Without an app manifest, a minimal one with the app package and an empty application is
    // used.
    Document doc = Files.exists(app) ? f.newDocumentBuilder().parse(app.toFile())
        : f.newDocumentBuilder().parse(new ByteArrayInputStream(("<manifest xmlns:android=\"" + ANDROID
            + "\" package=\"" + pkg + "\"><application/></manifest>").getBytes()));
    Element root = doc.getDocumentElement();
    Element appEl = (Element) root.getElementsByTagName("application").item(0);
    Set<String> names = new HashSet<>();
    Map<String, Element> kept = new HashMap<>();
    // Keys are tag plus android:name; this set only keeps uses-permission from being added twice.
    for (Element e : children(root)) names.add(e.getTagName() + e.getAttributeNS(ANDROID, "name"));
    // putIfAbsent keeps the first element for each key, so app entries win over library ones.
    for (Element e : children(appEl)) kept.putIfAbsent(e.getTagName() + e.getAttributeNS(ANDROID, "name"), e);
    for (String aar : aars) {
      Path m = aarDir.resolve(name(aar)).resolve("AndroidManifest.xml");
      if (!Files.exists(m)) continue;
      Element lib = f.newDocumentBuilder().parse(m.toFile()).getDocumentElement();
      String libPkg = lib.getAttribute("package");
      for (Element e : children(lib)) {
        // add returns false for a permission that is already present. Permissions go before
        // application; other top-level library elements are not copied.
        if (e.getTagName().equals("uses-permission") && names.add("uses-permission" + e.getAttributeNS(ANDROID, "name")))
          root.insertBefore(fix(doc, e, pkg, libPkg), appEl);
        if (!e.getTagName().equals("application")) continue;
        for (Element c : children(e)) {
          Element n = fix(doc, c, pkg, libPkg);
          // Returns null for a new key, which is then appended. Otherwise it returns the earlier
          // element, which takes over this repeat's meta-data.
          Element k = kept.putIfAbsent(n.getTagName() + n.getAttributeNS(ANDROID, "name"), n);
          if (k == null) appEl.appendChild(n);
          // A repeated component (androidx.startup's provider) gets the meta-data of each repeat.
          else for (Element md : children(n)) if (md.getTagName().equals("meta-data")) k.appendChild(md);
        }
      }
    }
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(to.toFile()));
  }

  static List<Element> children(Element e) {
    List<Element> r = new ArrayList<>();
    // Only element nodes are returned, skipping text and comments, in a new list that is
    // independent of later DOM changes.
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) r.add((Element) n);
    return r;
  }

  /** Imports a library manifest element: tools attributes dropped, placeholders and relative names filled. */
  static Element fix(Document doc, Element e, String pkg, String libPkg) {
    // A deep import is needed so the copy belongs to doc before it is inserted.
    Element n = (Element) doc.importNode(e, true);
    List<Element> all = new ArrayList<>(List.of(n));
    NodeList l = n.getElementsByTagName("*");
    for (int i = 0; i < l.getLength(); i++) all.add((Element) l.item(i));
    for (Element x : all) {
      NamedNodeMap at = x.getAttributes();
      // Iterates backwards because removing an attribute shifts later indices in the live
      // attribute map.
      for (int i = at.getLength() - 1; i >= 0; i--) {
        Attr a = (Attr) at.item(i);
        // The value check also removes the xmlns:tools declaration itself, whose value is the
        // tools namespace.
        if (TOOLS.equals(a.getNamespaceURI()) || TOOLS.equals(a.getValue())) x.removeAttributeNode(a);
        else {
          // For example, "${applicationId}.androidx-startup" becomes "com.app.androidx-startup"
          // when pkg is com.app.
          a.setValue(a.getValue().replace("${applicationId}", pkg));
          // Any attribute with local name name that starts with a dot gets the library package;
          // for example .Worker with libPkg com.lib becomes com.lib.Worker.
          if (a.getLocalName() != null && a.getLocalName().equals("name") && a.getValue().startsWith("."))
            a.setValue(libPkg + a.getValue());
        }
      }
    }
    return n;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts every path before its parent folder, so folders are empty when they are
      // deleted.
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }
}
