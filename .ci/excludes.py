#!/usr/bin/env python3
"""Rewrites exclude group 2 of pom.xml: the files that don't compile yet.

Run from the repository root: python3 .ci/excludes.py
Group 1 (copies built from another part) is kept as written; every other file under
*/src/main/java is compiled with ../shared/tools/compiling-set, and the files it leaves out
become group 2. Needs the build's classpath, which it asks Maven for.
"""
import collections, os, re, subprocess, sys, tempfile

G1 = "<!-- 1. copies of a class that is built from another part -->"
G2 = "<!-- 2. files that do not compile yet -->"
pom = open("pom.xml").read()
start, end = pom.index(G1), pom.index("</excludes>")
group1 = re.findall(r"<exclude>([^<]+)</exclude>(?:\s*<!--([^>]*)-->)?", pom[start:pom.index(G2)])
copies = {p for p, _ in group1}
files = []
for part in sorted(os.listdir(".")):
    src = os.path.join(part, "src/main/java")
    if os.path.isdir(src):
        for dp, _, fn in os.walk(src):
            files += [os.path.join(dp, f) for f in fn if f.endswith(".java")]
keep = sorted(f for f in files if f not in copies)
by = collections.defaultdict(list)
for f in keep:
    by[f.split("src/main/java/", 1)[1]].append(f)
twice = {k: v for k, v in by.items() if len(v) > 1}
if twice:
    sys.exit("built twice (exclude all but one in group 1): %s" % twice)
tmp = tempfile.mkdtemp()
cp = os.path.join(tmp, "cp.txt")
subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=" + cp], check=True)
lst = os.path.join(tmp, "files.txt")
open(lst, "w").write("\n".join(keep) + "\n")
# javac as the pom calls it: with the Motif look and feel exported
bin_dir = os.path.join(tmp, "bin")
os.mkdir(bin_dir)
real = subprocess.run(["which", "javac"], capture_output=True, text=True, check=True).stdout.strip()
open(os.path.join(bin_dir, "javac"), "w").write(
    f'#!/bin/sh\nexec {real} --add-exports java.desktop/com.sun.java.swing.plaf.motif=ALL-UNNAMED "$@"\n')
os.chmod(os.path.join(bin_dir, "javac"), 0o755)
env = dict(os.environ, PATH=bin_dir + os.pathsep + os.environ["PATH"])
out = subprocess.run([sys.executable, "../shared/tools/compiling-set", lst, open(cp).read().strip()],
                     capture_output=True, text=True, check=True, env=env).stdout.split()
ind = " " * 12
body = G1 + "\n" + "".join(f"{ind}<exclude>{p}</exclude>" + (f" <!--{c}-->" if c else "") + "\n" for p, c in group1)
body += ind + G2 + "\n" + "".join(f"{ind}<exclude>{p}</exclude>\n" for p in sorted(out))
open("pom.xml", "w").write(pom[:start] + body + ind[:-2] + pom[end:])
print(f"{len(keep) - len(out)} of {len(keep)} files build; {len(out)} in group 2", file=sys.stderr)
