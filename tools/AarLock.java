// AarLock: resolves the Android (AAR) dependency closure the way Gradle does and writes it,
// flattened, into pom.xml between the markers <!-- aar-lock:begin --> and <!-- aar-lock:end -->.
//
//   java tools/AarLock.java android-deps.txt pom.xml
//
// android-deps.txt: one "group:artifact:version [test]" per line (# comments), like Gradle's
// dependencies block. Why not plain Maven transitivity: Gradle-published POMs often omit
// <type>aar</type> (Maven then wants a .jar that does not exist), androidx pins siblings with
// ranges like [2.8.7] (Maven: "Could not resolve version conflict"), and Maven's nearest-wins
// picks older versions than Gradle's highest-wins. This tool reads the POMs (Maven downloads
// them into ~/.m2), picks the highest requested version of each module (POM
// dependencyManagement = Gradle constraints count too), and writes every AndroidX/AAR module as
// a direct dependency with <type>aar</type> where it is one and an exclusion of *:*. Plain Java
// libraries reached from there (kotlin-stdlib, guava's listenablefuture, ...) are written at
// their highest requested version without exclusions: Maven resolves them normally.
// Needs only JDK 17+ (run as a single-file program) and mvn on PATH. No third-party code.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import javax.xml.parsers.*;
import org.w3c.dom.*;

public class AarLock {
  static Path repo = Paths.get(System.getProperty("user.home"), ".m2", "repository");

  record Dep(String g, String a, String v, boolean optional, String scope) {}
  record Pom(String packaging, List<Dep> deps, List<Dep> constraints) {}

  static Map<String, Pom> poms = new HashMap<>();

  public static void main(String[] args) throws Exception {
    if (System.getProperty("maven.repo.local") != null) repo = Paths.get(System.getProperty("maven.repo.local"));
    Path depsFile = Paths.get(args[0]);
    Path pomFile = Paths.get(args[1]);
    Map<String, String> roots = new LinkedHashMap<>();   // g:a -> version
    Set<String> testRoots = new HashSet<>();
    Map<String, String> pins = new HashMap<>();   // "g:a:v pin": this version, whoever asks (one the registry serves)
    Set<String> drops = new HashSet<>();          // "g:a drop": never taken (not served; nothing here needs it)
    for (String line : Files.readAllLines(depsFile)) {
      line = line.replaceAll("#.*", "").trim();
      if (line.isEmpty()) continue;
      String[] parts = line.split("\\s+");
      String[] c = parts[0].split(":");
      if (parts.length > 1 && parts[1].equals("drop")) { drops.add(c[0] + ":" + c[1]); continue; }
      if (parts.length > 1 && parts[1].equals("pin")) { pins.put(c[0] + ":" + c[1], c[2]); continue; }
      roots.put(c[0] + ":" + c[1], c[2]);
      if (parts.length > 1 && parts[1].equals("test")) testRoots.add(c[0] + ":" + c[1]);
    }

    Map<String, String> sel = new LinkedHashMap<>(roots);
    Map<String, Set<String>> parentsOf = new HashMap<>();
    for (int iter = 0; ; iter++) {
      if (iter > 50) throw new IllegalStateException("no fixpoint");
      ensurePoms(sel);
      Map<String, String> next = new LinkedHashMap<>(roots);
      Map<String, String> cons = new HashMap<>();
      parentsOf = new HashMap<>();
      for (var e : sel.entrySet()) {
        if (!walk(e.getKey(), e.getValue())) continue;
        Pom p = pom(e.getKey(), e.getValue());
        for (Dep d : p.deps()) {
          if (d.optional() || !(d.scope().isEmpty() || d.scope().equals("compile") || d.scope().equals("runtime"))) continue;
          String ga = d.g() + ":" + d.a();
          if (drops.contains(ga)) continue;
          next.merge(ga, d.v(), AarLock::max);
          parentsOf.computeIfAbsent(ga, k -> new LinkedHashSet<>()).add(e.getKey());
        }
        for (Dep d : p.constraints()) cons.merge(d.g() + ":" + d.a(), d.v(), AarLock::max);
      }
      for (var e : next.entrySet()) {
        String c = cons.get(e.getKey());
        if (c != null) e.setValue(max(e.getValue(), c));
        if (pins.containsKey(e.getKey())) e.setValue(pins.get(e.getKey()));
      }
      if (next.equals(sel)) break;
      sel = next;
    }
    ensurePoms(sel);

    // scope: compile if reachable from a non-test root
    Set<String> compile = new HashSet<>();
    Deque<String> dq = new ArrayDeque<>();
    for (String r : roots.keySet()) if (!testRoots.contains(r)) { compile.add(r); dq.add(r); }
    Map<String, Set<String>> childrenOf = new HashMap<>();
    parentsOf.forEach((c, ps) -> ps.forEach(p -> childrenOf.computeIfAbsent(p, k -> new LinkedHashSet<>()).add(c)));
    while (!dq.isEmpty()) for (String c : childrenOf.getOrDefault(dq.poll(), Set.of())) if (compile.add(c)) dq.add(c);

    // order: dependents before their dependencies (for resource overlay priority), then by name
    List<String> order = new ArrayList<>();
    Set<String> done = new HashSet<>();
    List<String> keys = new ArrayList<>(sel.keySet());
    Collections.sort(keys);
    while (order.size() < keys.size()) {
      boolean progress = false;
      for (String k : keys) {
        if (done.contains(k)) continue;
        boolean ready = true;
        for (String p : parentsOf.getOrDefault(k, Set.of())) if (!done.contains(p) && !p.equals(k)) { ready = false; break; }
        if (ready) { order.add(k); done.add(k); progress = true; }
      }
      if (!progress) for (String k : keys) if (!done.contains(k)) { order.add(k); done.add(k); break; }
    }

    // modules that pom.xml declares itself (outside the markers) are left to it, e.g. kotlin-stdlib
    String pomText = Files.readString(pomFile);
    Matcher m = Pattern.compile("<!-- aar-lock:begin.*?<!-- aar-lock:end -->", Pattern.DOTALL).matcher(pomText);
    if (!m.find()) throw new IllegalStateException("markers not found in " + pomFile);
    Set<String> own = new HashSet<>();
    Matcher o = Pattern.compile("<groupId>\\s*([^<\\s]+)\\s*</groupId>\\s*<artifactId>\\s*([^<\\s]+)\\s*</artifactId>")
        .matcher(pomText.substring(0, m.start()) + pomText.substring(m.end()));
    while (o.find()) own.add(o.group(1) + ":" + o.group(2));

    StringBuilder sb = new StringBuilder();
    sb.append("<!-- aar-lock:begin (generated by tools/AarLock.java from android-deps.txt: do not edit) -->\n");
    int aars = 0, jars = 0;
    List<String> resOrder = new ArrayList<>();
    for (String ga : order) {
      String v = sel.get(ga);
      String[] c = ga.split(":");
      boolean w = walk(ga, v);
      boolean aar = "aar".equals(pom(ga, v).packaging());
      if (own.contains(ga) && !aar) { System.err.println("AarLock: " + ga + ":" + v + " left to pom.xml's own declaration"); continue; }
      if (aar) { aars++; resOrder.add(c[0] + "." + c[1] + "-" + v); } else jars++;
      sb.append("    <dependency><groupId>").append(c[0]).append("</groupId><artifactId>").append(c[1])
        .append("</artifactId><version>").append(v).append("</version>");
      if (aar) sb.append("<type>aar</type>");
      if (!compile.contains(ga)) sb.append("<scope>test</scope>");
      if (w) sb.append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>");
      sb.append("</dependency>\n");
    }
    sb.append("    <!-- aar-lock:end -->");
    pomText = pomText.substring(0, m.start()) + sb + pomText.substring(m.end());
    Files.writeString(pomFile, pomText);
    // overlay order for aapt -S (first wins): dependents before dependencies
    Files.write(pomFile.resolveSibling("aar-order.txt"), resOrder);
    System.err.println("AarLock: " + aars + " AARs, " + jars + " jars written to " + pomFile + "; aar-order.txt");
  }

  // walk = read its dependencies ourselves (AARs and everything androidx); else leave it to Maven
  static boolean walk(String ga, String v) throws Exception {
    return ga.startsWith("androidx.") || ga.startsWith("android.arch.") || ga.startsWith("com.android.support")
        || "aar".equals(pom(ga, v).packaging());
  }

  static Pom pom(String ga, String v) throws Exception {
    String key = ga + ":" + v;
    Pom p = poms.get(key);
    if (p != null) return p;
    Path f = pomPath(ga, v);
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile());
    Element proj = doc.getDocumentElement();
    String packaging = text(proj, "packaging");
    List<Dep> deps = new ArrayList<>(), cons = new ArrayList<>();
    for (Element ds : children(proj, "dependencies")) for (Element d : children(ds, "dependency")) deps.add(dep(d));
    for (Element dm : children(proj, "dependencyManagement"))
      for (Element ds : children(dm, "dependencies")) for (Element d : children(ds, "dependency")) {
        Dep x = dep(d);
        if (!x.scope().equals("import") && !"pom".equals(text(d, "type"))) cons.add(x);
      }
    p = new Pom(packaging == null ? "jar" : packaging, deps, cons);
    poms.put(key, p);
    return p;
  }

  static Dep dep(Element d) {
    String v = text(d, "version");
    v = v == null ? "0" : v.replaceAll("[\\[\\]()]", "").split(",")[0].trim();
    String s = text(d, "scope");
    return new Dep(text(d, "groupId"), text(d, "artifactId"), v, "true".equals(text(d, "optional")), s == null ? "" : s);
  }

  static Path pomPath(String ga, String v) {
    String[] c = ga.split(":");
    return repo.resolve(c[0].replace('.', '/')).resolve(c[1]).resolve(v).resolve(c[1] + "-" + v + ".pom");
  }

  // downloads missing POMs with Maven itself (one batch per round)
  static void ensurePoms(Map<String, String> sel) throws Exception {
    while (true) {
      List<String> missing = new ArrayList<>();
      for (var e : sel.entrySet()) if (!Files.exists(pomPath(e.getKey(), e.getValue()))) missing.add(e.getKey() + ":" + e.getValue());
      if (missing.isEmpty()) return;
      Path dir = Files.createTempDirectory("aarlock");
      StringBuilder sb = new StringBuilder("<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion>"
          + "<groupId>aarlock</groupId><artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging><dependencies>");
      for (String m : missing) {
        String[] c = m.split(":");
        sb.append("<dependency><groupId>").append(c[0]).append("</groupId><artifactId>").append(c[1]).append("</artifactId><version>")
          .append(c[2]).append("</version><type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>");
      }
      sb.append("</dependencies></project>");
      Files.writeString(dir.resolve("pom.xml"), sb);
      System.err.println("AarLock: fetching " + missing.size() + " POMs with mvn");
      List<String> cmd = new ArrayList<>(List.of("mvn", "-B", "-q", "-f", dir.resolve("pom.xml").toString(), "dependency:resolve"));
      if (System.getProperty("maven.repo.local") != null) cmd.add("-Dmaven.repo.local=" + repo);
      Process pr = new ProcessBuilder(cmd).inheritIO().start();
      int rc = pr.waitFor();
      try (var s = Files.walk(dir)) { s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete); }
      if (rc != 0) throw new IllegalStateException("mvn could not fetch: " + missing);
      for (String m : missing) {
        String[] c = m.split(":");
        if (!Files.exists(pomPath(c[0] + ":" + c[1], c[2]))) throw new IllegalStateException("not served: " + m);
      }
    }
  }

  static List<Element> children(Element e, String name) {
    List<Element> out = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element el && (name.equals(el.getTagName()) || name.equals(el.getLocalName()))) out.add(el);
    return out;
  }

  static String text(Element e, String name) {
    List<Element> l = children(e, name);
    return l.isEmpty() ? null : l.get(0).getTextContent().trim();
  }

  // Maven/Gradle-like version order: numbers numerically; a qualifier (alpha, beta, rc...) sorts before the release
  static String max(String x, String y) { return cmp(x, y) >= 0 ? x : y; }

  static int cmp(String x, String y) {
    String[] a = x.split("[.\\-]"), b = y.split("[.\\-]");
    for (int i = 0; i < Math.max(a.length, b.length); i++) {
      String p = i < a.length ? a[i] : null, q = i < b.length ? b[i] : null;
      if (p == null) { if (q.matches("0+")) continue; return q.matches("\\d+") ? -1 : 1; }
      if (q == null) { if (p.matches("0+")) continue; return p.matches("\\d+") ? 1 : -1; }
      boolean pn = p.matches("\\d+"), qn = q.matches("\\d+");
      int c;
      if (pn && qn) c = Long.compare(Long.parseLong(p), Long.parseLong(q));
      else if (pn) c = 1;
      else if (qn) c = -1;
      else c = p.compareToIgnoreCase(q);
      if (c != 0) return c;
    }
    return 0;
  }
}
