#!/usr/bin/env python3
"""Android steps of the Maven build, which has no Android plugin.

  android.py unpack TARGET         unpack each AAR of TARGET/aar-files into TARGET/aar/<name>/ and put its
                                   classes.jar and libs/*.jar into TARGET/classes (the class path)
  android.py aapt AARS MODULE      rewrite each AAR's res/ where aapt v1 rejects it, run Debian's aapt over the
                                   module's res/ and the AARs' res/, write R.java for the manifest's package and every
                                   R package that the code imports, the resources apk, and Robolectric's
                                   com/android/tools/test_config.properties
  android.py sources MODULE        copy the module's sources into MODULE/target/src, less those that
                                   MODULE/left-out.txt names, and print how many are compiled and left out
"""
import fnmatch, os, re, shutil, struct, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Served AARs still built on the old support library (SmartRefreshLayout, ARouter) name these classes; as Jetifier
# does, their class files are pointed at the AndroidX classes.
SUPPORT = {"v4/view/NestedScrollingParent": "androidx/core/view/NestedScrollingParent",
           "v4/view/NestedScrollingParentHelper": "androidx/core/view/NestedScrollingParentHelper",
           "v4/view/NestedScrollingChild": "androidx/core/view/NestedScrollingChild",
           "v4/view/NestedScrollingChildHelper": "androidx/core/view/NestedScrollingChildHelper",
           "v4/view/ViewCompat": "androidx/core/view/ViewCompat", "v4/view/ScrollingView": "androidx/core/view/ScrollingView",
           "v4/view/ViewPager": "androidx/viewpager/widget/ViewPager",
           "v4/widget/NestedScrollView": "androidx/core/widget/NestedScrollView",
           "v7/widget/RecyclerView": "androidx/recyclerview/widget/RecyclerView",
           "v4/content/ContextCompat": "androidx/core/content/ContextCompat",
           "v4/app/ActivityOptionsCompat": "androidx/core/app/ActivityOptionsCompat",
           "v4/app/ActivityCompat": "androidx/core/app/ActivityCompat", "v4/app/Fragment": "androidx/fragment/app/Fragment",
           "design/widget/AppBarLayout": "com/google/android/material/appbar/AppBarLayout",
           "design/widget/CoordinatorLayout": "androidx/coordinatorlayout/widget/CoordinatorLayout"}


def jetify(data):
    """Rewrites the support class names in a class file's constant pool."""
    def name(m):
        cls, dollar, inner = m.group(1).partition(b"$")
        if cls.startswith(b"annotation/"):
            return b"androidx/" + m.group(1)
        new = SUPPORT.get(cls.decode())
        return new.encode() + dollar + inner if new else m.group(0)
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = re.sub(rb"android/support/([\w/$]+)", name, data[pos + 3:pos + 3 + n])
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[pos:pos + size])
            pos += size
            i += 1 if tag in (5, 6) else 0
        i += 1
    out.append(data[pos:])
    return b"".join(out)


def unpack(target):
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    for name in sorted(os.listdir(os.path.join(target, "aar-files"))):
        out = os.path.join(target, "aar", name[:-4])
        if os.path.isdir(out):
            continue
        with zipfile.ZipFile(os.path.join(target, "aar-files", name)) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if member.endswith("/") or member.startswith("META-INF/") and not member.endswith(".kotlin_module"):
                            continue
                        data = z.read(member)
                        if member.endswith(".class") and b"android/support/" in data:
                            data = jetify(data)
                        os.makedirs(os.path.dirname(os.path.join(classes, member)), exist_ok=True)
                        open(os.path.join(classes, member), "wb").write(data)


def api_level(folder):
    m = re.search(r"-v(\d+)", folder)
    return int(m.group(1)) if m else 0


def macros(res):
    found = {}
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith(".xml"):
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding="utf-8").read()):
                    found[name] = value
    return found


def rewrite(text, found, layout):
    """The six things aapt v1 rejects in AndroidX and Material res (API-31 attrs among them)."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    for _ in range(3):
        text = re.sub(r"@macro/([\w.]+)", lambda m: found.get(m.group(1), m.group(0)), text)
    text = re.sub(r"\s*<macro name=[^>]*>[^<]*</macro>", "", text)
    text = re.sub(r'(<attr[^>]*name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'(<attr)\s+format="[^"]*"(\s+name="android:[^"]+")', r"\1\2", text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r"\s*<(staging-public-group|overlayable)\b.*?</\1>", "", text, flags=re.S)
    text = re.sub(r"\s*<public\b[^>]*/>", "", text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
    if layout:
        text = text.replace('"@id/', '"@+id/')
    return text


def aar_res(aars, out):
    """Copies each AAR's res/ to out/<aar>/res rewritten; returns [(res dir, package)]."""
    result = []
    for name in sorted(os.listdir(aars)):
        src = os.path.join(aars, name, "res")
        if not os.path.isdir(src) or not os.listdir(src):
            continue
        package = re.search(r'package="([^"]+)"', open(os.path.join(aars, name, "AndroidManifest.xml"), encoding="utf-8").read()).group(1)
        dst = os.path.join(out, name, "res")
        shutil.rmtree(dst, ignore_errors=True)
        found = macros(src)
        for folder in os.listdir(src):
            if api_level(folder) >= 30:
                continue
            os.makedirs(os.path.join(dst, folder), exist_ok=True)
            for f in os.listdir(os.path.join(src, folder)):
                s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
                if f.endswith(".xml"):
                    text = rewrite(open(s, encoding="utf-8").read(), found, not folder.startswith("values"))
                    open(d, "w", encoding="utf-8").write(text)
                else:
                    shutil.copy(s, d)
        result.append((dst, package))
    return result


def code_r_packages(java):
    """R packages that the code imports or names, less those whose R.java the tree holds."""
    packages, own = set(), set()
    for root, _, files in os.walk(java):
        for f in files:
            if not f.endswith((".kt", ".java")):
                continue
            text = open(os.path.join(root, f), encoding="utf-8", errors="replace").read()
            if f == "R.java":
                own.add(re.search(r"^package ([\w.]+)", text, re.M).group(1))
            imported = re.findall(r"^import ([a-z][\w.]*)\.R\b", text, re.M)
            packages.update(imported)
            if not imported and re.search(r"(?<![\w.])R\.(?:id|string|layout|drawable|color)\.", text):
                packages.add(re.search(r"^package ([\w.]+)", text, re.M).group(1))  # its own package's R
            packages.update(re.findall(r"\b([a-z]\w*(?:\.[a-z]\w*)+)\.R\.(?:id|string|layout|drawable|color|styleable|dimen|array|style|plurals|anim|mipmap|raw)\.", text))
    return packages, own


def aapt(aars, module):
    module = os.path.abspath(module)
    target = os.path.join(module, "target")
    manifest = os.path.join(module, "src/main/AndroidManifest.xml")
    app = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
    libs = aar_res(aars, os.path.join(target, "aar-res"))
    packages, own = code_r_packages(os.path.join(module, "src/main/java"))
    own -= {"androidx.cardview"}  # its R.java pins attrs, which aapt v1 can't: it is left out and generated
    extra = sorted((packages | {p for _, p in libs}) - own - {app, "android"})
    gen = os.path.join(target, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-J", gen, "-M", manifest,
           "-S", os.path.join(module, "src/main/res")]
    for res, _ in libs:
        cmd += ["-S", res]
    assets = os.path.join(module, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "--extra-packages", ":".join(extra), "-F", apk]
    subprocess.run(cmd, check=True)
    if os.path.isdir(assets):
        # Robolectric lists an asset folder's sub folders only from zip entries of their own, which aapt writes none
        # of (so list("sticker") gave "basic/sticker_01.png" and no "basic"): add them, so folders list as on a device.
        with zipfile.ZipFile(apk, "a") as z:
            names = set(z.namelist())
            for root, dirs, _ in os.walk(assets):
                for d in dirs:
                    entry = "assets/%s/" % os.path.relpath(os.path.join(root, d), assets).replace(os.sep, "/")
                    if entry not in names:
                        z.writestr(entry, b"")
    for root, _, files in os.walk(gen):
        for f in files:
            p = os.path.join(root, f)
            text = open(p, encoding="utf-8").read()
            # androidx.core reads the API-31 attr android:lStar, which the API-29 framework lacks: it gets the index
            # of the library's own lStar attr, so its colour lists inflate.
            text = re.sub(r"(\n\s*public static final int ColorStateListItem_lStar = (\d+);)",
                          r"\1\n        public static final int ColorStateListItem_android_lStar = \2;", text)
            open(p, "w", encoding="utf-8").write(text)
    config = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n" % (manifest, apk, app))


def sources(module):
    module = os.path.abspath(module)
    java = os.path.join(module, "src/main/java")
    out = os.path.join(module, "target/src")
    patterns = [l.strip() for l in open(os.path.join(module, "left-out.txt"), encoding="utf-8")
                if l.strip() and not l.startswith("#")]
    shutil.rmtree(out, ignore_errors=True)
    kept = left = 0
    for root, _, files in os.walk(java):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), java)
            if any(fnmatch.fnmatchcase(rel, p) or rel.startswith(p.rstrip("*")) and p.endswith("/**") for p in patterns):
                left += 1
                continue
            kept += 1
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy(os.path.join(root, f), os.path.join(out, rel))
    print("[sources] %s: %d source files compiled, %d left out (left-out.txt)" % (os.path.basename(module), kept, left))
    routes(out, os.path.join(module, "target/classes/META-INF/arouter/routes.txt"))


def routes(src, out):
    """Lists for the start what ARouter's build plugin and annotation processor would give it: the route tables
    compiled (the tree's and the library's own), the group tables, then each @Route path with its class."""
    tables = ["com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
              "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi"]
    groups, paths = [], []
    for root, _, files in sorted(os.walk(src)):
        for f in sorted(files):
            text = open(os.path.join(root, f), encoding="utf-8", errors="replace").read()
            package = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
            package = package.group(1) + "." if package else ""
            if package == "com.alibaba.android.arouter.routes.":
                (groups if "$$Group$$" in f else tables).append(package + os.path.splitext(f)[0])
            for path, name in re.findall(r'@Route\(\s*path\s*=\s*"([^"]+)"[^)]*\)[\s\S]*?\b(?:class|object)\s+(\w+)', text):
                paths.append(path + " " + package + name)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w", encoding="utf-8") as f:
        f.write("".join("table %s\n" % t for t in tables) + "".join("group %s\n" % g for g in groups) +
                "".join("route %s\n" % p for p in paths))


if __name__ == "__main__":
    {"unpack": lambda: unpack(sys.argv[2]), "aapt": lambda: aapt(sys.argv[2], sys.argv[3]),
     "sources": lambda: sources(sys.argv[2])}[sys.argv[1]]()
