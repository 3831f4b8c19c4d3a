import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Build helper: writes a ViewBinding class for each layout in res/layout, as Android's build does.
 * A field per view with an android:id (snake_case id to camelCase field), typed as the XML names the view.
 * The package is the one the sources import the binding from (default: the app's); a binding class that the
 * original sources hold (built or kept out) is not generated, nor one that no compiled source uses.
 *
 * Usage: java BindingGen.java LAYOUT_DIR OUT_DIR SOURCE_DIR APP_PACKAGE ORIGINAL_SOURCE_DIR
 */
public class BindingGen {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final Set<String> VIEW_PACKAGE = Set.of("View", "ViewStub", "SurfaceView", "TextureView", "ViewGroup");

    public static void main(String[] args) throws Exception {
        Path layouts = Paths.get(args[0]), out = Paths.get(args[1]), src = Paths.get(args[2]);
        String appPackage = args[3];
        Map<String, String> imported = new HashMap<>();
        Set<String> existing = new HashSet<>();
        Pattern imp = Pattern.compile("([a-z][\\w.]*)\\.databinding\\.(\\w+Binding)\\b");
        Pattern used = Pattern.compile("\\b([A-Z]\\w*Binding)\\b");
        Set<String> wanted = new HashSet<>();
        if (!Files.isDirectory(layouts) || !Files.isDirectory(src)) return;
        try (Stream<Path> s = Files.walk(Paths.get(args[4]))) {
            s.filter(p -> p.getParent().endsWith("databinding")).forEach(p -> existing.add(p.getFileName().toString().replaceAll("\\.(java|kt)$", "")));
        }
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(f -> f.toString().endsWith(".java") || f.toString().endsWith(".kt")).collect(Collectors.toList())) {
                String text = Files.readString(p);
                Matcher m = imp.matcher(text);
                while (m.find()) imported.putIfAbsent(m.group(2), m.group(1));
                Matcher u = used.matcher(text);
                while (u.find()) wanted.add(u.group(1));

            }
        }
        List<Path> files;
        try (Stream<Path> s = Files.list(layouts)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
        // only the bindings that the compiled sources use (and the layouts those include): a layout whose screen is
        // still kept out may name views that are kept out too
        Map<String, Path> byName = new HashMap<>();
        for (Path f : files) byName.put(bindingName(f.getFileName().toString().replace(".xml", "")), f);
        Deque<String> todo = new ArrayDeque<>(wanted);
        while (!todo.isEmpty()) {
            Path f = byName.get(todo.pop());
            if (f == null) continue;
            Matcher inc = Pattern.compile("layout=\"@layout/(\\w+)\"").matcher(Files.readString(f));
            while (inc.find()) if (wanted.add(bindingName(inc.group(1)))) todo.push(bindingName(inc.group(1)));
        }
        for (Path f : files) {
            String layout = f.getFileName().toString().replace(".xml", "");
            String cls = bindingName(layout);
            if (existing.contains(cls) || !wanted.contains(cls)) continue;
            String pkg = imported.getOrDefault(cls, appPackage) + ".databinding";
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(f.toFile()).getDocumentElement();
            String code = generate(pkg, cls, root, appPackage, layout);
            Path target = out.resolve(pkg.replace('.', '/')).resolve(cls + ".java");
            Files.createDirectories(target.getParent());
            Files.writeString(target, code);
        }
    }

    static String bindingName(String layout) {
        StringBuilder b = new StringBuilder();
        for (String part : layout.split("_")) if (!part.isEmpty()) b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        return b.append("Binding").toString();
    }

    static String field(String id) {
        String[] parts = id.split("_");
        StringBuilder b = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) if (!parts[i].isEmpty()) b.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
        return b.toString();
    }

    static String viewType(Element e) {
        String tag = e.getTagName();
        if (tag.equals("view")) tag = e.getAttribute("class");
        if (tag.contains(".")) return tag;
        if (VIEW_PACKAGE.contains(tag)) return "android.view." + tag;
        if (tag.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + tag;
    }

    static void collect(Element e, List<String[]> views) {
        String id = e.getAttributeNS(ANDROID, "id");
        if (id.startsWith("@+id/") || id.startsWith("@id/")) {
            String name = id.substring(id.indexOf('/') + 1);
            if (e.getTagName().equals("include")) {
                String inc = e.getAttribute("layout");
                views.add(new String[]{name, bindingName(inc.substring(inc.indexOf('/') + 1)), "include"});
            } else if (!e.getTagName().equals("fragment")) {
                views.add(new String[]{name, viewType(e), "view"});
            }
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) collect((Element) n, views);
    }

    static String generate(String pkg, String cls, Element root, String appPackage, String layout) {
        boolean merge = root.getTagName().equals("merge");
        String rootType = merge ? "android.view.View" : viewType(root);
        List<String[]> views = new ArrayList<>();
        collect(root, views);
        StringBuilder b = new StringBuilder();
        b.append("// Generated by app/BindingGen.java from res/layout: do not edit.\n");
        b.append("package ").append(pkg).append(";\n\n");
        b.append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n");
        b.append("import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\nimport androidx.viewbinding.ViewBinding;\n");
        b.append("import ").append(appPackage).append(".R;\n\n");
        b.append("public final class ").append(cls).append(" implements ViewBinding {\n");
        b.append("  @NonNull\n  private final ").append(rootType).append(" bindingRootView;\n");
        for (String[] v : views) b.append("  @NonNull\n  public final ").append(v[1]).append(' ').append(field(v[0])).append(";\n");
        b.append("\n  private ").append(cls).append("(@NonNull ").append(rootType).append(" bindingRootView");
        for (String[] v : views) b.append(", @NonNull ").append(v[1]).append(' ').append(field(v[0]));
        b.append(") {\n    this.bindingRootView = bindingRootView;\n");
        for (String[] v : views) b.append("    this.").append(field(v[0])).append(" = ").append(field(v[0])).append(";\n");
        b.append("  }\n\n  @Override\n  @NonNull\n  public ").append(rootType).append(" getRoot() {\n    return bindingRootView;\n  }\n\n");
        if (merge) {
            b.append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {\n");
            b.append("    inflater.inflate(R.layout.").append(layout).append(", parent);\n    return bind(parent);\n  }\n\n");
        } else {
            b.append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n");
            b.append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {\n");
            b.append("    View root = inflater.inflate(R.layout.").append(layout).append(", parent, false);\n");
            b.append("    if (attachToParent) {\n      parent.addView(root);\n    }\n    return bind(root);\n  }\n\n");
        }
        b.append("  @NonNull\n  public static ").append(cls).append(" bind(@NonNull View bindingRoot) {\n");
        for (String[] v : views) {
            String f = field(v[0]);
            b.append("    View ").append(f).append("View = bindingRoot.findViewById(R.id.").append(v[0]).append(");\n");
            b.append("    if (").append(f).append("View == null) {\n      throw new NullPointerException(\"Missing required view with ID: \" + bindingRoot.getResources().getResourceName(R.id.")
                    .append(v[0]).append("));\n    }\n");
            if (v[2].equals("include")) b.append("    ").append(v[1]).append(' ').append(f).append(" = ").append(v[1]).append(".bind(").append(f).append("View);\n");
            else b.append("    ").append(v[1]).append(' ').append(f).append(" = (").append(v[1]).append(") ").append(f).append("View;\n");
        }
        b.append("    return new ").append(cls).append("(").append(merge ? "bindingRoot" : "(" + rootType + ") bindingRoot");
        for (String[] v : views) b.append(", ").append(field(v[0]));
        b.append(");\n  }\n}\n");
        return b.toString();
    }
}
