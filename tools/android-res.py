#!/usr/bin/env python3
"""The Android part of the Maven build: AARs and resources.

  python3 tools/android-res.py BASEDIR TARGET ANDROID_ALL_JAR

Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin
copied the AARs of main scope to TARGET/aar/main and those of test scope only
to TARGET/aar/test. It

1. unpacks each AAR to TARGET/aar/<scope>/<file name>/ and unzips its
   classes.jar and libs/*.jar into TARGET/classes (main) or
   TARGET/test-classes (test): both compilers and surefire have those
   directories on their class path, Maven puts no AAR there;
2. runs Debian's aapt (package aapt) against Debian's framework-res.apk
   (package android-framework-res) on the app's src/main/res plus the res/ of
   every main AAR, writing
     TARGET/generated-sources/r/**/R.java  (the app's R and one per AAR package)
     TARGET/aapt/resources.ap_            (the resource apk Robolectric reads)
     TARGET/aapt/AndroidManifest.xml, TARGET/aapt/assets/, TARGET/aapt/R.txt
3. writes TARGET/test-classes/com/android/tools/test_config.properties, which
   Robolectric reads to find the manifest, the resource apk and the assets.

Library R classes that src/main/java already holds (with fixed numeric ids)
get no generated R: their ids are pinned with a generated values/public.xml,
so that aapt gives those resources the same ids and the checked-in R stays
true. That works for every type but attr: aapt1 always makes attr the first
type (0x7f01....), so a checked-in R with attrs (or styleables of app attrs)
from an aapt2 build (attr at 0x7f04....) cannot be pinned: such a file stays
as it is, its other types are pinned, and its package gets no generated R
(its attr ids then match no attribute of the table, so layouts do not set
those library attributes; the code sets them where it needs them). A pinned
name that no resource defines is left unpinned.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = os.environ.get("AAPT_FRAMEWORK", "/usr/share/android-framework-res/framework-res.apk")


def log(msg):
    print("[android-res] " + msg, flush=True)


def unpack(aar_dir, classes_out, skip=()):
    """Unpack the AARs in aar_dir (but those named in skip); their jars go into classes_out."""
    if not os.path.isdir(aar_dir):
        return []
    aars = sorted(f for f in os.listdir(aar_dir) if f.endswith(".aar") and f not in skip)
    stamp = hashlib.sha1("\n".join(
        f"{a}:{os.path.getsize(os.path.join(aar_dir, a))}" for a in aars).encode()).hexdigest()
    stamp_file = os.path.join(classes_out, ".aar-classes." + os.path.basename(aar_dir))
    fresh = not (os.path.exists(stamp_file) and open(stamp_file).read() == stamp)
    dirs = []
    os.makedirs(classes_out, exist_ok=True)
    for a in aars:
        d = os.path.join(aar_dir, a[:-4])
        dirs.append(d)
        if fresh or not os.path.isdir(d):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aar_dir, a)) as z:
                z.extractall(d)
        if fresh:
            jars = [os.path.join(d, "classes.jar")]
            libs = os.path.join(d, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
            for j in jars:
                if not os.path.exists(j):
                    continue
                with zipfile.ZipFile(j) as z:
                    for n in z.namelist():
                        if n.endswith("/") or n == "module-info.class" or n.startswith("META-INF/versions/") \
                                or re.match(r"META-INF/[^/]+\.(SF|RSA|DSA)$", n):
                            continue
                        z.extract(n, classes_out)
    if fresh:
        open(stamp_file, "w").write(stamp)
        log(f"{len(aars)} AARs of {os.path.basename(aar_dir)} scope unpacked into {classes_out}")
    return dirs


def aapt1_compat(res_dirs):
    """Rewrite AAR resources made for aapt2 into what Debian's aapt (aapt1) reads.

    - <id name="x"/> becomes <item name="x" type="id"/>, and <dimen>30%</dimen>
      an <item type="dimen" format="fraction">;
    - in layouts and other XML files @id/x becomes @+id/x (aapt1 wants an id
      declared before it is named);
    - <macro name="m">value</macro> (Material 1.6+) is dropped and every
      @macro/m is replaced by its value;
    - inside <declare-styleable>, an android: attr loses its format= (aapt1
      takes it for a second definition) and repeated attrs are dropped.
    Files are changed in place (they are unpacked copies) and only if needed.
    """
    macro_re = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
    macros, files = {}, []
    for rd in res_dirs:
        if not os.path.isdir(rd):
            continue
        for root, _, names in os.walk(rd):
            for n in names:
                if n.endswith(".xml"):
                    files.append(os.path.join(root, n))
    texts = {}
    for f in files:
        t = open(f, encoding="utf-8").read()
        texts[f] = t
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            for name, val in macro_re.findall(t):
                macros[name] = val.strip()
    for _ in range(5):  # macros may name macros
        for k, v in macros.items():
            macros[k] = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), v)

    def styleable(m):
        seen, out = set(), []
        for line in re.split(r"(?=<attr\b)", m.group(2)):
            a = re.match(r'<attr\b[^>]*\bname="([^"]+)"', line)
            if a:
                if a.group(1) in seen:
                    line = re.sub(r"^<attr\b[^>]*?/>", "", line, count=1, flags=re.S)
                seen.add(a.group(1))
                if a.group(1).startswith("android:"):
                    line = re.sub(r'^(<attr\b[^>]*?)\s+format="[^"]*"', r"\1", line, count=1)
            out.append(line)
        return m.group(1) + "".join(out) + m.group(3)

    changed = 0
    for f, t in texts.items():
        n = t
        if "@macro/" in n:
            n = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), n)
        if not os.path.basename(os.path.dirname(f)).startswith("values"):
            # aapt1 wants an id declared before @id/x names it; @+id/x declares it
            n = re.sub(r'="@id/', '="@+id/', n)
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            n = macro_re.sub("", n)
            n = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>',
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', n)
            n = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', n)
            n = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item name="\1" type="id"/>', n)
            n = re.sub(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", styleable, n, flags=re.S)
        if n != t:
            open(f, "w", encoding="utf-8").write(n)
            changed += 1
    if changed:
        log(f"{changed} resource files rewritten for aapt1 ({len(macros)} macros)")


def framework_compat(res_dirs, android_all, work):
    """An extra framework package for aapt: the public framework resources that
    the AARs name but Debian's framework-res.apk (Android 10, API 29) lacks
    (android:lStar, @android:color/system_accent1_600, ...), with their real
    ids read from android-all's android.R classes. aapt takes it as a second
    -I beside framework-res.apk; the ids it compiles in resolve at run time
    in Robolectric's sdk=35 framework. Returns the apk, or None if not needed.
    """
    have = set()
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    for t, n, flags in re.findall(r"spec resource 0x01\w{6} android:(\w+)/(\S+): flags=0x(\w+)", dump):
        if int(flags, 16) & 0x40000000:
            have.add((t, n))
    wanted = set()
    for rd in res_dirs:
        for root, _, names in os.walk(rd):
            for f in names:
                if not f.endswith(".xml"):
                    continue
                t = open(os.path.join(root, f), encoding="utf-8").read()
                wanted.update(re.findall(r"@android:(\w+)/([\w.]+)", t))
                wanted.update(("attr", n) for n in re.findall(r"\?android:(?:attr/)?([\w.]+)", t))
                wanted.update(("attr", n) for n in re.findall(r"\bandroid:(\w+)\s*=", t))
                wanted.update(("attr", n) for n in re.findall(r'<(?:attr|item)\s[^>]*?name="android:(\w+)"', t))
    missing = sorted(wanted - have)
    if not missing:
        return None
    types = sorted({t for t, _ in missing})
    jp = subprocess.run(["javap", "-classpath", android_all, "-constants"] + [f"android.R${t}" for t in types],
                        capture_output=True, text=True).stdout
    ids, cur = {}, None
    for line in jp.splitlines():
        m = re.match(r"public final class android\.R\$(\w+)", line.strip())
        if m:
            cur = m.group(1)
        m = re.search(r"public static final int (\w+) = (-?\d+);", line)
        if m and cur:
            ids[(cur, m.group(1))] = int(m.group(2)) & 0xffffffff
    body, skipped = [], []
    for t, n in missing:
        i = ids.get((t, n.replace(".", "_")))
        if i is None:
            skipped.append(f"{t}/{n}")
            continue
        decl = {"attr": f'<attr name="{n}" format="reference|string|integer|boolean|color|float|dimension|fraction"/>',
                "color": f'<color name="{n}">#ff000000</color>', "dimen": f'<dimen name="{n}">0dp</dimen>',
                "string": f'<string name="{n}"></string>', "style": f'<style name="{n}"/>',
                "integer": f'<integer name="{n}">0</integer>', "bool": f'<bool name="{n}">false</bool>',
                "id": f'<item type="id" name="{n}"/>', "drawable": f'<drawable name="{n}">#00000000</drawable>'}.get(t)
        if decl is None:
            skipped.append(f"{t}/{n}")
            continue
        body.append(f"  {decl}\n  <public type=\"{t}\" name=\"{n}\" id=\"0x{i:08x}\"/>")
    if skipped:
        log("not in android-all's android.R, left to aapt: " + ", ".join(skipped))
    d = os.path.join(work, "framework-compat")
    os.makedirs(os.path.join(d, "res/values"), exist_ok=True)
    open(os.path.join(d, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    open(os.path.join(d, "res/values/public.xml"), "w").write(
        '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + "\n".join(body) + "\n</resources>\n")
    apk = os.path.join(d, "framework-compat.apk")
    r = subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"),
                        "-S", os.path.join(d, "res"), "-F", apk], capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit("aapt (framework compat) failed:\n" + r.stdout + r.stderr)
    log(f"{len(body)} newer framework resources declared in {apk}")
    return apk


def manifest_package(path):
    m = re.search(r'<manifest[^>]*\spackage="([^"]+)"', open(path, encoding="utf-8").read(), re.S)
    return m.group(1) if m else None


def referenced_r(class_dirs, src):
    """Packages P whose P.R (P/R$type) is named by a class file or a source file."""
    pkgs = set()
    pat = re.compile(rb"([A-Za-z0-9_$/]+)/R\$(?:anim|animator|array|attr|bool|color|dimen|drawable|font|fraction|id|integer|interpolator|layout|menu|mipmap|plurals|raw|string|style|styleable|transition|xml)\b")
    for d in class_dirs:
        for root, _, names in os.walk(d):
            for n in names:
                if n.endswith(".class"):
                    with open(os.path.join(root, n), "rb") as f:
                        for m in pat.finditer(f.read()):
                            pkgs.add(m.group(1).decode().replace("/", "."))
    for root, _, names in os.walk(src):
        for n in names:
            if n.endswith((".java", ".kt")):
                t = open(os.path.join(root, n), encoding="utf-8", errors="replace").read()
                pkgs.update(re.findall(r"^\s*import\s+([a-z][\w.]*)\.R\b(?!\.)", t, re.M))
                pkgs.update(re.findall(r"\b([a-z]\w*(?:\.[a-z]\w*)+)\.R\.[a-z]+\.", t))
    return {p for p in pkgs if re.fullmatch(r"[a-z]\w*(\.\w+)*", p)}


def checked_in_r(src):
    """package -> path of every R.java in the source tree."""
    out = {}
    for root, _, files in os.walk(src):
        if "R.java" in files:
            p = os.path.join(root, "R.java")
            m = re.search(r"^\s*package\s+([\w.]+)\s*;", open(p, encoding="utf-8").read(), re.M)
            if m:
                out[m.group(1)] = p
    return out


def has_app_attrs(r_file):
    """True if an R.java names app-package attrs (its attr class, or styleable
    arrays holding 0x7f ids) whose type id is not 0x01."""
    txt = open(r_file, encoding="utf-8").read()
    for v in re.findall(r"\b(0x7f[0-9a-fA-F]{6}|21[34]\d{7})\b",
                        "".join(m.group(2) for m in re.finditer(
                            r"static final class (attr|styleable)\s*\{(.*?)\n\s*\}", txt, re.S))):
        if (int(v, 0) >> 16) & 0xff != 0x01:
            return True
    return False


def defined_resources(res_dirs):
    """(type, name) of every resource the res dirs define, names as R spells them (ids only
    where values declare them: aapt1 takes no public id that only a layout's @+id makes)."""
    out = set()
    for rd in res_dirs:
        for root, _, names in os.walk(rd):
            rtype = os.path.basename(root).split("-")[0]
            for n in names:
                t = open(os.path.join(root, n), encoding="utf-8", errors="replace").read() if n.endswith(".xml") else ""
                if rtype == "values":
                    for tag, attrs in re.findall(r"<(\w[\w-]*)\s([^>]*?\bname=\"[^\"]+\"[^>]*)>", t):
                        name = re.search(r'\bname="([^"]+)"', attrs).group(1)
                        typ = re.search(r'\btype="([^"]+)"', attrs)
                        typ = typ.group(1) if typ else {"string-array": "array", "integer-array": "array",
                                                          "declare-styleable": "styleable"}.get(tag, tag)
                        if not name.startswith("android:"):
                            out.add((typ, name.replace(".", "_")))
                elif rtype and not n.startswith("."):
                    out.add((rtype, n.split(".")[0]))
    return out


def pin_ids(r_files, public_xml, defined):
    """public.xml with the ids of the checked-in R classes (styleable ints are
    indexes, not ids; style names cannot be told from R's '_' names: skipped;
    attr ids of an aapt2 build cannot be given by aapt1: kept as the file has
    them). Only names that some resource defines are pinned."""
    pins = {}
    for f in r_files:
        txt = open(f, encoding="utf-8").read()
        for m in re.finditer(r"static final class (\w+)\s*\{(.*?)\n\s*\}", txt, re.S):
            rtype, body = m.group(1), m.group(2)
            if rtype in ("styleable", "style", "attr"):
                if rtype == "style":
                    log(f"styles of {f} are not pinned")
                continue
            for name, val in re.findall(r"static final int (\w+)\s*=\s*(-?\w+)\s*;", body):
                if (rtype, name) not in defined:
                    continue
                v = int(val, 0) & 0xffffffff
                if pins.setdefault((rtype, name), v) != v:
                    sys.exit(f"{rtype}/{name} has two ids in the checked-in R files")
    os.makedirs(os.path.dirname(public_xml), exist_ok=True)
    with open(public_xml, "w") as o:
        o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (t, n), v in sorted(pins.items(), key=lambda kv: kv[1]):
            o.write(f'    <public type="{t}" name="{n}" id="0x{v:08x}" />\n')
        o.write("</resources>\n")
    return len(pins)


def main():
    basedir, target = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
    android_all = os.path.abspath(sys.argv[3])  # the android-all jar: ids of newer framework resources
    src = os.path.join(target, "src-main")  # the sources in the build (tools/build-src.py)
    manifest = os.path.join(basedir, "src/main/AndroidManifest.xml")
    out, gen = os.path.join(target, "aapt"), os.path.join(target, "generated-sources/r")
    classes, test_classes = os.path.join(target, "classes"), os.path.join(target, "test-classes")
    if not shutil.which("aapt") or not os.path.exists(FRAMEWORK):
        sys.exit("aapt or framework-res.apk missing: apt-get install aapt android-framework-res")

    main_aars = unpack(os.path.join(target, "aar/main"), classes)
    # aar/test holds every AAR of the test class path (the dependency plugin's
    # excludeScope does not take compile out of test): unpack only test-only ones.
    unpack(os.path.join(target, "aar/test"), test_classes,
           skip={os.path.basename(d) + ".aar" for d in main_aars})

    shutil.rmtree(out, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(os.path.join(out, "assets"))
    os.makedirs(gen)
    # The app's res is the base (the first -S wins over the later ones); a copy,
    # so that a generated values/public.xml can join it.
    if os.path.isdir(os.path.join(basedir, "src/main/res")):
        shutil.copytree(os.path.join(basedir, "src/main/res"), os.path.join(out, "res"))
    else:
        os.makedirs(os.path.join(out, "res"))

    app_pkg = manifest_package(manifest)
    kept = checked_in_r(src)
    unpinnable = [f for f in kept.values() if has_app_attrs(f)]
    if unpinnable:
        log("attr ids kept as given, not pinned: " + ", ".join(sorted(unpinnable)))
    res_args, pkgs = ["-S", os.path.join(out, "res")], []
    for d in main_aars:
        r = os.path.join(d, "res")
        if os.path.isdir(r) and os.listdir(r):
            res_args += ["-S", r]
        if os.path.isdir(os.path.join(d, "assets")):
            shutil.copytree(os.path.join(d, "assets"), os.path.join(out, "assets"), dirs_exist_ok=True)

    # An R for each package whose R some AAR class (main or test) or the app's
    # source names: the same full table under each package name, as aapt1
    # writes it (what Gradle's old non-namespaced builds gave). Not one per AAR:
    # aapt1's R of a big app is MBs, and most AAR packages have no R user.
    for p in sorted(referenced_r([classes, test_classes], src)):
        if p not in ("android", app_pkg) and p not in kept:
            pkgs.append(p)
    if os.path.isdir(os.path.join(basedir, "src/main/assets")):
        shutil.copytree(os.path.join(basedir, "src/main/assets"), os.path.join(out, "assets"), dirs_exist_ok=True)
    aapt1_compat([res_args[i + 1] for i in range(0, len(res_args), 2)])
    if kept:
        n = pin_ids(sorted(kept.values()), os.path.join(out, "res/values/public.xml"),
                    defined_resources([res_args[i + 1] for i in range(0, len(res_args), 2)]))
        log(f"{n} ids pinned for the checked-in R of {', '.join(sorted(kept))}")

    includes = ["-I", FRAMEWORK]
    compat = framework_compat([res_args[i + 1] for i in range(0, len(res_args), 2)], android_all, out)
    if compat:
        includes += ["-I", compat]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest] + includes + res_args + [
           "-A", os.path.join(out, "assets"), "-J", gen, "--extra-packages", ":".join(pkgs),
           "--output-text-symbols", out, "-F", os.path.join(out, "resources.ap_")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(f"aapt failed ({r.returncode})")
    # aapt1 writes a Javadoc comment for every field: drop them (5x smaller, javac is faster).
    for root, _, names in os.walk(gen):
        for n in names:
            f = os.path.join(root, n)
            t = open(f, encoding="utf-8").read()
            open(f, "w", encoding="utf-8").write(re.sub(r"[ \t]*/\*\*.*?\*/\n", "", t, flags=re.S))
    shutil.copy(manifest, os.path.join(out, "AndroidManifest.xml"))

    cfg = os.path.join(test_classes, "com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    with open(cfg, "w") as f:
        f.write(f"android_merged_manifest={out}/AndroidManifest.xml\n"
                f"android_merged_assets={out}/assets\n"
                f"android_resource_apk={out}/resources.ap_\n"
                f"android_custom_package={app_pkg}\n")
    log(f"R for {app_pkg} and {len(pkgs)} library packages; {out}/resources.ap_")


if __name__ == "__main__":
    main()
