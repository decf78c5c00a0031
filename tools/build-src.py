#!/usr/bin/env python3
"""Links the sources that are in the build into one source root.

  python3 tools/build-src.py SRC OUT EXCLUDED

SRC is src/main/java, OUT the main source root of the build (target/src-main),
EXCLUDED the pom's list of sources not yet in the build: one path under SRC a
line, or a folder ending in /. Every other file of SRC gets a symbolic link in
OUT at the same path, so kotlinc and javac see only what is in the build.
"""
import os, shutil, sys


def main():
    src, out = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
    excluded = [l.strip() for l in (sys.argv[3] if len(sys.argv) > 3 else "").splitlines() if l.strip()]
    for e in excluded:
        if not os.path.exists(os.path.join(src, e)):
            sys.exit(f"[build-src] excluded path does not exist: {e}")
    shutil.rmtree(out, ignore_errors=True)
    linked = left = 0
    for root, _, names in os.walk(src):
        for n in names:
            rel = os.path.relpath(os.path.join(root, n), src)
            if any(rel == e or (e.endswith("/") and rel.startswith(e)) for e in excluded):
                left += 1
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            os.symlink(os.path.join(root, n), os.path.join(out, rel))
            linked += 1
    print(f"[build-src] {linked} sources in the build, {left} not yet", flush=True)


if __name__ == "__main__":
    main()
