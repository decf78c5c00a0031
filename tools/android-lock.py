#!/usr/bin/env python3
"""Flatten the dependency graph of an Android app into a Maven "lock".

Why: Maven puts no AAR on a class path, and many AndroidX/Material POMs name
their AAR dependencies with no <type> (Maven then looks for a .jar that does
not exist) or with exact ranges like [2.6.1] that Maven cannot mediate.
Gradle resolves such graphs by "highest version wins"; this script does the
same with Maven's own collector (maven-dependency-plugin:tree, which reads
POMs only), iterating until the versions are stable, and writes every
artifact of the closure as a top-level <dependency> with its real type
(aar or jar, from the POM's packaging) and a *:* exclusion, so that the real
build resolves exactly this list and nothing else.

Usage: tools/android-lock.py [android-deps.txt] [pom.xml]
  android-deps.txt: one "scope group:artifact:version" a line (scope is
  compile, test or provided; '#' starts a comment); "pin g:a:v" forces that
  version of an artifact wherever it appears (no highest-wins for it).
  The region of pom.xml between <!-- BEGIN android-lock --> and
  <!-- END android-lock --> is replaced. Extra Maven options (e.g.
  -Dmaven.repo.local=...) can be passed in MAVEN_ARGS.
"""
import os, re, subprocess, sys, tempfile

DEP_PLUGIN = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1"
QUAL = {"alpha": 1, "a": 1, "beta": 2, "b": 2, "milestone": 3, "m": 3,
        "rc": 4, "cr": 4, "snapshot": 5, "": 6, "ga": 6, "final": 6, "release": 6, "sp": 7}

def vkey(v):
    parts = re.findall(r"\d+|[a-zA-Z]+", v)
    key = []
    for p in parts:
        if p.isdigit():
            key.append((2, int(p), ""))
        else:
            key.append((1, QUAL.get(p.lower(), 0), p.lower()))
    # a release (no qualifier) sorts after its pre-releases: pad with "release"
    key.append((1, 6, ""))
    return key

def vmax(a, b):
    return a if vkey(a) >= vkey(b) else b

def read_roots(path):
    roots = []
    for line in open(path):
        line = line.split("#", 1)[0].strip()
        if not line:
            continue
        scope, coord = line.split()
        g, a, v = coord.split(":")
        roots.append((scope, g, a, v))
    return roots

def split_roots(roots):
    """'pin' lines force a version; the others are the app's dependencies."""
    forced = {(g, a): v for s, g, a, v in roots if s == "pin"}
    return [r for r in roots if r[0] != "pin"], forced

def pom_path(repo, g, a, v):
    return os.path.join(repo, *g.split("."), a, v, f"{a}-{v}.pom")

def packaging(repo, g, a, v):
    p = pom_path(repo, g, a, v)
    try:
        txt = open(p, encoding="utf-8", errors="replace").read()
    except OSError:
        return "jar"
    # the project's own <packaging>, not one of a parent
    txt = re.sub(r"<parent>.*?</parent>", "", txt, flags=re.S)
    txt = re.sub(r"<dependencies>.*", "", txt, flags=re.S)
    m = re.search(r"<packaging>\s*([^<\s]+)\s*</packaging>", txt)
    return m.group(1) if m else "jar"

def pom_constraints(repo, g, a, v):
    """<dependencyManagement> entries of a POM (not imports): Gradle constraints."""
    try:
        txt = open(pom_path(repo, g, a, v), encoding="utf-8", errors="replace").read()
    except OSError:
        return []
    m = re.search(r"<dependencyManagement>(.*?)</dependencyManagement>", txt, re.S)
    if not m:
        return []
    out = []
    for d in re.findall(r"<dependency>(.*?)</dependency>", m.group(1), re.S):
        f = {k: (re.search(rf"<{k}>\s*([^<]*?)\s*</{k}>", d) or [None, None])[1]
             for k in ("groupId", "artifactId", "version", "scope", "type")}
        if f["scope"] == "import" or f["type"] == "pom" or not f["version"] or "$" in f["version"]:
            continue
        out.append((f["groupId"], f["artifactId"], f["version"].strip("[]").split(",")[0]))
    return out

def write_pom(path, roots, pins, repo_types):
    deps = []
    for scope, g, a, v in roots:
        t = "jar"  # collection reads POMs only: the type does not matter here
        deps.append(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>"
                    f"<version>{v}</version><type>{t}</type><scope>{scope}</scope></dependency>")
    dm = []
    for (g, a), v in sorted(pins.items()):
        for t in ("jar", "aar"):
            dm.append(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>"
                      f"<version>{v}</version><type>{t}</type></dependency>")
    open(path, "w").write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        '<groupId>lock</groupId><artifactId>lock</artifactId><version>1</version>'
        '<dependencyManagement><dependencies>' + "".join(dm) + '</dependencies></dependencyManagement>'
        '<dependencies>' + "".join(deps) + '</dependencies></project>')

NODE = re.compile(r"([\w.\-]+):([\w.\-]+):([\w\-]+):(?:([\w.\-]+):)?([^:\s()]+):(compile|runtime|test|provided|system)")

def run_tree(pom, out, verbose, mvn_args):
    cmd = ["mvn", "-B", "-q", "-f", pom] + mvn_args + [f"{DEP_PLUGIN}:tree", f"-DoutputFile={out}"]
    if verbose:
        cmd.append("-Dverbose")
    r = subprocess.run(cmd, capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr

def main():
    roots_file = sys.argv[1] if len(sys.argv) > 1 else "android-deps.txt"
    pom_file = sys.argv[2] if len(sys.argv) > 2 else "pom.xml"
    mvn_args = os.environ.get("MAVEN_ARGS", "").split()
    repo = os.path.expanduser("~/.m2/repository")
    for a in mvn_args:
        if a.startswith("-Dmaven.repo.local="):
            repo = a.split("=", 1)[1]
    roots, forced = split_roots(read_roots(roots_file))
    pins = dict(forced)
    for _, g, a, v in roots:
        if (g, a) not in forced:
            pins[(g, a)] = vmax(pins.get((g, a), v), v)
    types = {}
    tmp = tempfile.mkdtemp()
    pom, out = os.path.join(tmp, "pom.xml"), os.path.join(tmp, "tree.txt")
    for it in range(30):
        write_pom(pom, [(s, g, a, pins[(g, a)]) for s, g, a, _ in roots], pins, types)
        rc, log = run_tree(pom, out, True, mvn_args)
        if rc != 0:
            # e.g. "Could not resolve version conflict among [... [2.6.1,2.6.1] ...]"
            m = re.search(r"version conflict among \[(.*?)\] ->", log, re.S)
            if not m:
                sys.exit("maven failed:\n" + log)
            changed = False
            for g, a, _t, v in re.findall(r"([\w.\-]+):([\w.\-]+):(\w+):\[?([\w.\-]+)", m.group(1)):
                nv = forced.get((g, a)) or vmax(pins.get((g, a), v), v)
                if pins.get((g, a)) != nv:
                    pins[(g, a)], changed = nv, True
            if not changed:
                sys.exit("cannot resolve:\n" + log)
            continue
        seen = {}
        for line in open(out):
            for g, a, t, c, v, s in NODE.findall(line):
                seen[(g, a)] = vmax(seen.get((g, a), v), v)
                # with the pins in dependencyManagement Maven prints the pinned
                # version and, after it, the one the POM asked for
                for asked in re.findall(r"version managed from ([^;)\s]+)", line):
                    if not asked.startswith("["):
                        seen[(g, a)] = vmax(seen[(g, a)], asked)
                    else:
                        for x in re.findall(r"[\w.\-]+", asked):
                            seen[(g, a)] = vmax(seen[(g, a)], x)
        # Gradle also honours the constraints that AndroidX POMs publish as
        # <dependencyManagement> (e.g. all of androidx.lifecycle at one
        # version); Maven ignores a dependency's dependencyManagement.
        for (g, a), v in list(seen.items()):
            for g2, a2, v2 in pom_constraints(repo, g, a, pins.get((g, a), v)):
                if (g2, a2) in seen:
                    seen[(g2, a2)] = vmax(seen[(g2, a2)], v2)
        changed = False
        for ga, v in seen.items():
            nv = forced.get(ga) or vmax(pins.get(ga, v), v)
            if pins.get(ga) != nv:
                pins[ga], changed = nv, True
        if not changed:
            break
    else:
        sys.exit("no fixed point after 30 rounds")
    # final, mediated tree: which artifacts are in, and with which scope
    rc, log = run_tree(pom, out, False, mvn_args)
    if rc != 0:
        sys.exit(log)
    rank = {"compile": 0, "runtime": 0, "provided": 1, "test": 2}
    final = {}
    for line in open(out).read().splitlines()[1:]:
        for g, a, t, c, v, s in NODE.findall(line):
            sc = {"runtime": "compile"}.get(s, s)
            old = final.get((g, a))
            if old is None or rank[sc] < rank[old]:
                final[(g, a)] = sc
    lines = []
    for (g, a), sc in sorted(final.items(), key=lambda kv: (rank[kv[1]], kv[0])):
        v = pins[(g, a)]
        pk = packaging(repo, g, a, v)
        if pk == "pom":
            continue  # brings no file of its own; its dependencies are listed
        t = "aar" if pk == "aar" else "jar"
        scope = "" if sc == "compile" else f"<scope>{sc}</scope>"
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>"
                     f"<version>{v}</version><type>{t}</type>{scope}<exclusions><exclusion>"
                     f"<groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    # A POM may say jar (or nothing) for what is an AAR (androidx.databinding's
    # do): let Maven fetch the list once and turn what it cannot find as a jar
    # into an aar.
    for _ in range(5):
        lockpom = os.path.join(tmp, "lock.xml")
        open(lockpom, "w").write(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            '<groupId>lock</groupId><artifactId>check</artifactId><version>1</version><dependencies>'
            + "".join(lines) + '</dependencies></project>')
        r = subprocess.run(["mvn", "-B", "-q", "-f", lockpom] + mvn_args +
                           [f"{DEP_PLUGIN}:resolve"], capture_output=True, text=True)
        if r.returncode == 0:
            break
        log = r.stdout + r.stderr
        m = re.search(r"Could not resolve dependencies for project \S+: (.*)", log)
        missing = re.findall(r"([\w.\-]+):([\w.\-]+):jar:([\w.\-]+)", m.group(1) if m else "")
        if not missing:
            sys.exit("maven could not resolve the lock:\n" + r.stdout + r.stderr)
        for g, a, v in missing:
            old = (f"<groupId>{g}</groupId><artifactId>{a}</artifactId>"
                   f"<version>{v}</version><type>jar</type>")
            lines = [l.replace(old, old.replace("<type>jar</type>", "<type>aar</type>")) for l in lines]
    block = "\n".join(lines)
    src = open(pom_file).read()
    new = re.sub(r"(<!-- BEGIN android-lock[^>]*-->).*?(\s*<!-- END android-lock -->)",
                 lambda m: m.group(1) + "\n" + block + m.group(2), src, flags=re.S)
    if new == src and block not in src:
        sys.exit("markers <!-- BEGIN android-lock --> / <!-- END android-lock --> not found in " + pom_file)
    open(pom_file, "w").write(new)
    print(f"{len(lines)} artifacts locked into {pom_file}", file=sys.stderr)

if __name__ == "__main__":
    main()
