// Build step for an Android app built with plain Maven (no Android SDK, no Gradle).
// Run by exec-maven-plugin in generate-sources as a JDK 11+ single-file program:
//   java tools/AndroidRes.java --package=PKG --manifest=M --res=DIR --framework=APK --target=DIR [--assets=DIR] [--aapt=aapt]
// It expects maven-dependency-plugin:copy-dependencies to have copied the AARs to
//   <target>/aar-files/*.aar       (compile/runtime scope)
//   <target>/test-aar-files/*.aar  (all scopes; the ones not in aar-files are test-only)
// and does:
//   1. unzip each AAR to <target>/aars/<name>/ (aapt1 v10 reads their res as is, <aapt:attr> included);
//   2. unzip each AAR's classes.jar (+ libs/*.jar) into <target>/classes (test-only AARs:
//      <target>/test-classes), so Maven's compile, test-compile and surefire class paths see them;
//   3. run Debian's aapt (aapt1) once over app res + all AAR res: R.java for the app package and,
//      via --extra-packages, for every AAR package (same final ids), plus <target>/resources.ap_;
//   4. write <target>/test-classes/com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All state lives in main's local variables; the static helpers share only the marker files they
 * leave under target, which let a repeated build skip unpacking, rewriting and aapt.
 */
public class AndroidRes {
  public static void main(String[] argv) throws Exception {
    Map<String, String> a = new HashMap<>();
    for (String s : argv) {
      // Every argument must read --key=value, and substring(2, i) drops the two dashes, so
      // --res=src/main/res gives key res and value src/main/res. An argument without = throws
      // StringIndexOutOfBoundsException, and a repeated key keeps its last value.
      int i = s.indexOf('=');
      a.put(s.substring(2, i), s.substring(i + 1));
    }
    String pkg = req(a, "package");
    Path manifest = Paths.get(req(a, "manifest")).toAbsolutePath();
    Path appRes = Paths.get(req(a, "res")).toAbsolutePath();
    Path framework = Paths.get(req(a, "framework"));
    Path target = Paths.get(req(a, "target")).toAbsolutePath();
    String aapt = a.getOrDefault("aapt", "aapt");
    // optional: the app's assets folder, packed into the resources file that Robolectric reads
    Path assets = a.containsKey("assets") ? Paths.get(a.get("assets")).toAbsolutePath() : null;
    // optional: AAR names (file names without .aar) whose res should come first, comma separated
    // optional: AAR names built against the old support library; their classes get the same rewrite as jetify-jars
    List<String> jetifyAars = a.containsKey("jetify") ? Arrays.asList(a.get("jetify").split(",")) : List.of();
    List<String> order = a.containsKey("order") && !a.get("order").isBlank()
        ? Arrays.asList(a.get("order").split(",")) : List.of();

    if (!Files.isRegularFile(framework)) {
      die(framework + " missing: apt-get install -y aapt android-framework-res");
    }
    Path classes = target.resolve("classes");
    Path testClasses = target.resolve("test-classes");
    Path aars = target.resolve("aars");
    Files.createDirectories(classes);
    Files.createDirectories(testClasses);

    List<Path> mainAars = list(target.resolve("aar-files"), ".aar");
    Set<String> mainNames = new HashSet<>();
    for (Path p : mainAars) mainNames.add(base(p));
    List<Path> testAars = new ArrayList<>();
    // test-aar-files holds every scope, so an AAR found in both folders counts as main. With a.aar
    // in aar-files and a.aar and b.aar in test-aar-files, only b goes to test-classes.
    for (Path p : list(target.resolve("test-aar-files"), ".aar")) {
      if (!mainNames.contains(base(p))) testAars.add(p);
    }

    long t0 = System.currentTimeMillis();
    List<Path> resDirs = new ArrayList<>();
    List<String> packages = new ArrayList<>();
    Map<String, Path> resByName = new LinkedHashMap<>();
    for (Path aar : mainAars) {
      Path dir = explode(aar, aars.resolve(base(aar)), classes, jetifyAars.contains(base(aar)));
      Path res = dir.resolve("res");
      // An AAR without res files adds no -S folder, yet its manifest package is still listed
      // below.
      if (hasFiles(res)) resByName.put(base(aar), res);
      String p = manifestPackage(dir.resolve("AndroidManifest.xml"));
      // Each package other than the app's own goes once into --extra-packages, so aapt writes one
      // R class per distinct package; test-only AARs never add a package.
      if (p != null && !p.equals(pkg) && !packages.contains(p)) packages.add(p);
    }
    for (Path aar : testAars) explode(aar, aars.resolve(base(aar)), testClasses, false);
    // pre-androidx jars (e.g. Glide 3.7.0): rewrite android.support refs to androidx, as Jetifier does
    for (Path jar : list(target.resolve("jetify-jars"), ".jar")) jetify(jar, classes);

    resDirs.add(appRes);
    // App res comes first, then the AARs named in --order in that order, then the rest by file
    // name; aapt lets the leftmost -S folder win a resource defined twice. Unknown names are
    // skipped, and remove keeps a named AAR from being listed again.
    for (String n : order) if (resByName.containsKey(n)) resDirs.add(resByName.remove(n));
    resDirs.addAll(resByName.values());

    // ---- aapt (skipped when up to date) ----
    Path gen = target.resolve("generated-sources/r");
    Path apk = target.resolve("resources.ap_");
    // This is the newest input time. mtime gives 0 for a missing file, which can never look newer
    // than the apk.
    long newest = Math.max(mtime(manifest), Math.max(newestFile(appRes), mtime(framework)));
    for (Path p : mainAars) newest = Math.max(newest, mtime(p));
    boolean hasAssets = assets != null && hasFiles(assets);
    if (hasAssets) newest = Math.max(newest, newestFile(assets));
    // The stamp holds the exact aapt command, so a new res folder or package reruns aapt even when
    // no input file is newer.
    Path stamp = target.resolve("aapt.args");
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", manifest.toString(), "-I", framework.toString()));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    if (hasAssets) { cmd.add("-A"); cmd.add(assets.toString()); }
    cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString(),
        "--output-text-symbols", target.toString()));
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    String args = String.join("\n", cmd);
    // aapt is skipped only when the apk exists and is newer than every input, the stamp matches
    // and the gen folder exists. Touching one layout under the app res makes newestFile exceed
    // mtime(apk) and forces a run.
    boolean upToDate = Files.exists(apk) && Files.exists(stamp) && mtime(apk) > newest
        && Files.readString(stamp).equals(args) && Files.isDirectory(gen);
    if (!upToDate) {
      // gen is emptied so that R classes of a package no longer listed do not linger. The apk is
      // deleted so that a failed run cannot leave an old one that looks up to date.
      deleteTree(gen);
      Files.createDirectories(gen);
      Files.deleteIfExists(apk);
      Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      // Output is read before waitFor, so a full pipe cannot stall aapt; stderr is merged into it
      // by redirectErrorStream.
      String out = new String(pr.getInputStream().readAllBytes());
      int rc = pr.waitFor();
      if (!out.isBlank()) System.out.print(out);
      if (rc != 0) die("aapt failed (" + rc + "):\n" + String.join(" ", cmd));
      // The stamp is written only after success, because die exits first on failure; the next
      // build then runs aapt again.
      Files.writeString(stamp, args);
    }

    // ---- BuildConfig: the manifest's version, as the Android build writes it ----
    String m = Files.readString(manifest);
    // The first versionCode and versionName in the manifest text are used:
    // android:versionCode="42" gives VERSION_CODE = 42, and without them VERSION_CODE is 1 and
    // VERSION_NAME is empty. BuildConfig is rewritten on every build, also when aapt was skipped.
    Matcher code = Pattern.compile("android:versionCode\\s*=\\s*\"(\\d+)\"").matcher(m);
    Matcher name = Pattern.compile("android:versionName\\s*=\\s*\"([^\"]*)\"").matcher(m);
    Path buildConfig = gen.resolve(pkg.replace('.', '/') + "/BuildConfig.java");
    Files.createDirectories(buildConfig.getParent());
    Files.writeString(buildConfig, "package " + pkg + ";\n\npublic final class BuildConfig {\n"
        + "  public static final String APPLICATION_ID = \"" + pkg + "\";\n"
        + "  public static final int VERSION_CODE = " + (code.find() ? code.group(1) : "1") + ";\n"
        + "  public static final String VERSION_NAME = \"" + (name.find() ? name.group(1) : "") + "\";\n}\n");

    // ---- Robolectric build-system API ----
    Path props = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(props.getParent());
    // The paths are absolute, since manifest and target were made so above; the file lands under
    // test-classes, on the test class path.
    Files.writeString(props,
        "android_merged_manifest=" + manifest + "\n"
            + "android_resource_apk=" + apk + "\n"
            + "android_custom_package=" + pkg + "\n");
    System.out.println("[AndroidRes] " + mainAars.size() + " AARs (+" + testAars.size()
        + " test), " + resDirs.size() + " res dirs, " + packages.size() + " extra R packages, aapt "
        + (upToDate ? "up to date" : "ran") + " in " + (System.currentTimeMillis() - t0) + " ms");
  }

  // Unzip an AAR to dir (once) and unzip its classes.jar/libs into classesOut.
  static Path explode(Path aar, Path dir, Path classesOut, boolean jetify) throws Exception {
    Path done = dir.resolve(".exploded");
    Path classesDone = classesOut.resolve("META-INF/aar-classes/" + base(aar));
    // The unpack is skipped only when the .exploded marker is at least as new as the AAR and the
    // classes marker exists in classesOut; with either missing, dir is deleted and the AAR
    // unpacked again. .exploded is written last, so an interrupted unpack is redone.
    if (Files.exists(done) && mtime(done) >= mtime(aar) && Files.exists(classesDone)) return dir;
    deleteTree(dir);
    unzip(aar, dir);
    Path cj = dir.resolve("classes.jar");
    // Only classes.jar is rewritten when jetify is set; jars under libs are always copied as they
    // are.
    if (Files.exists(cj) && jetify) jetify(cj, classesOut);
    else if (Files.exists(cj)) unzip(cj, classesOut);
    for (Path lib : list(dir.resolve("libs"), ".jar")) unzip(lib, classesOut);
    Files.createDirectories(classesDone.getParent());
    Files.writeString(classesDone, aar.getFileName().toString());
    Files.writeString(done, "");
    return dir;
  }

  // The few support-library classes our pre-androidx jars use (extend when a new one shows up:
  // javac or Robolectric then fails with a missing android/support/... class).
  static final String[][] JETIFIER_MAP = {
    {"android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"},
    {"android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"},
    {"android/support/v4/app/FragmentTransaction", "androidx/fragment/app/FragmentTransaction"},
    {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
    {"android/support/annotation/", "androidx/annotation/"},
    {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
    {"android/support/v4/view/accessibility/", "androidx/core/view/accessibility/"},
    {"android/support/v4/view/AccessibilityDelegateCompat", "androidx/core/view/AccessibilityDelegateCompat"},
    {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
    {"android/support/v4/widget/ExploreByTouchHelper", "androidx/customview/widget/ExploreByTouchHelper"},
  };

  static void jetify(Path jar, Path classesOut) throws IOException {
    Path done = classesOut.resolve("META-INF/jetified/" + base(jar));
    // The rewrite is skipped when the marker named after the jar is at least as new as the jar.
    // Entries under META-INF are left out, and non-class files are copied unchanged.
    if (Files.exists(done) && mtime(done) >= mtime(jar)) return;
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
        Path out = classesOut.resolve(e.getName()).normalize();
        Files.createDirectories(out.getParent());
        byte[] b = in.readAllBytes();
        Files.write(out, e.getName().endsWith(".class") ? remapClass(b) : b);
      }
    }
    Files.createDirectories(done.getParent());
    Files.writeString(done, jar.getFileName().toString());
  }

  // Rewrites CONSTANT_Utf8 entries of a class file (class names, descriptors, signatures).
  // Nothing in a class file points at byte offsets inside the constant pool, so entries may change length.
  static byte[] remapClass(byte[] b) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
    DataOutputStream out = new DataOutputStream(bo);
    out.writeInt(in.readInt());          // magic
    out.writeShort(in.readUnsignedShort()); // minor
    out.writeShort(in.readUnsignedShort()); // major
    int n = in.readUnsignedShort();
    out.writeShort(n);
    for (int i = 1; i < n; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        // Tag 1 is CONSTANT_Utf8, stored in the same modified UTF-8 with a two-byte length that
        // readUTF and writeUTF use.
        case 1: {
          String s = in.readUTF();
          // Each pair is a plain substring replace, so descriptors change too:
          // (Landroid/support/annotation/NonNull;)V becomes (Landroidx/annotation/NonNull;)V.
          // Entries ending in / move whole packages.
          for (String[] m : JETIFIER_MAP) s = s.replace(m[0], m[1]);
          out.writeUTF(s);
          break;
        }
        case 3: case 4: out.writeInt(in.readInt()); break;
        // Long and double constants take two pool slots, hence the extra i++.
        case 5: case 6: out.writeLong(in.readLong()); i++; break;
        case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
        case 9: case 10: case 11: case 12: case 17: case 18:
          out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort()); break;
        case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
        // A tag this switch does not know stops the whole build with an IOException.
        default: throw new IOException("bad constant pool tag " + tag);
      }
    }
    in.transferTo(out);
    out.flush();
    return bo.toByteArray();
  }

  static void unzip(Path zip, Path to) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path out = to.resolve(e.getName()).normalize();
        // An entry whose normalized path leaves to, such as ../x, aborts the whole unzip.
        if (!out.startsWith(to)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        // Jar manifests are skipped, so the many jars unpacked into one classes folder leave none
        // behind; for any other name, the later archive's copy replaces the earlier one.
        if (e.getName().equals("META-INF/MANIFEST.MF")) continue;
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static String manifestPackage(Path m) throws IOException {
    if (!Files.exists(m)) return null;
    // The first package="..." in the manifest text is taken; the result is null without a manifest
    // or a match.
    Matcher x = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(m));
    return x.find() ? x.group(1) : null;
  }

  static List<Path> list(Path dir, String suffix) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.list(dir)) {
      // Files are matched on the end of the whole path string and sorted, so results come in name
      // order; a missing folder gives an empty list.
      return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
    }
  }

  static boolean hasFiles(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return false;
    try (Stream<Path> s = Files.walk(dir)) {
      return s.anyMatch(Files::isRegularFile);
    }
  }

  static long newestFile(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return 0;
    try (Stream<Path> s = Files.walk(dir)) {
      // Files.walk includes folders, whose times change when a file in them is added or deleted,
      // so a removed resource also counts as newer.
      return s.mapToLong(AndroidRes::mtime).max().orElse(0);
    }
  }

  static long mtime(Path p) {
    try { return Files.getLastModifiedTime(p).toMillis(); } catch (IOException e) { return 0; }
  }

  /**
   * Drops a final lowercase extension: glide-3.7.0.aar gives glide-3.7.0, while an .AAR suffix is
   * kept.
   */
  static String base(Path p) { return p.getFileName().toString().replaceFirst("\\.[a-z]+$", ""); }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts every path before its parent folder, so each folder is empty when it is
      // deleted.
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }

  static String req(Map<String, String> a, String k) {
    String v = a.get(k);
    if (v == null) die("missing --" + k + "=");
    return v;
  }

  static void die(String msg) {
    System.err.println("[AndroidRes] " + msg);
    // Exiting with status 1 fails the Maven step, and the call never returns normally, so callers
    // such as req go no further.
    System.exit(1);
  }
}
