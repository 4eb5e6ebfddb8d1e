#!/usr/bin/env python3
"""Writes pom.xml from tools/pom.seed.xml.

Gradle-written POMs name AAR-only artifacts without <type>aar</type> and pin exact version
ranges that clash, so Maven can't resolve the graph itself. This script lets `mvn dependency:tree`
collect the graph of the block between the FLATTEN markers (POMs only), takes each node's type
from its POM's <packaging>, keeps one version per group:artifact (a version named in the seed wins,
else the highest) and writes every node once, with a *:* exclusion. Run it again only when the
dependencies change; the committed pom.xml builds with plain mvn.
"""
import os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SEED = os.path.join(ROOT, "tools", "pom.seed.xml")
M2 = os.path.expanduser("~/.m2/repository")

# one version per family: group -> (version, artifacts)
FAMILIES = {
    "androidx.lifecycle": ("2.8.7", "lifecycle-common lifecycle-common-jvm lifecycle-common-java8 lifecycle-runtime lifecycle-runtime-android "
                           "lifecycle-runtime-ktx lifecycle-runtime-ktx-android lifecycle-runtime-compose lifecycle-runtime-compose-android "
                           "lifecycle-viewmodel lifecycle-viewmodel-android lifecycle-viewmodel-ktx lifecycle-viewmodel-savedstate "
                           "lifecycle-viewmodel-compose lifecycle-viewmodel-compose-android lifecycle-livedata lifecycle-livedata-core "
                           "lifecycle-livedata-core-ktx lifecycle-livedata-ktx lifecycle-process lifecycle-service"),
    "androidx.fragment": ("1.8.5", "fragment fragment-ktx"),
    "androidx.activity": ("1.9.3", "activity activity-ktx activity-compose"),
    "androidx.core": ("1.13.1", "core core-ktx"),
    "androidx.savedstate": ("1.2.1", "savedstate savedstate-ktx"),
    "androidx.navigation": ("2.7.5", "navigation-common navigation-common-ktx navigation-runtime navigation-runtime-ktx "
                            "navigation-fragment navigation-fragment-ktx navigation-ui navigation-ui-ktx"),
    "androidx.appcompat": ("1.7.0", "appcompat appcompat-resources"),
    "androidx.work": ("2.9.1", "work-runtime work-runtime-ktx"),
    "androidx.emoji2": ("1.4.0", "emoji2 emoji2-views-helper"),
    "androidx.recyclerview": ("1.3.2", "recyclerview"),
    "androidx.viewpager2": ("1.1.0", "viewpager2"),
    "androidx.window": ("1.3.0", "window window-core window-core-android"),
    "androidx.datastore": ("1.1.1", "datastore datastore-android datastore-core datastore-core-android datastore-preferences "
                           "datastore-preferences-android datastore-preferences-core datastore-preferences-core-jvm datastore-core-okio "
                           "datastore-core-okio-jvm"),
    "androidx.collection": ("1.4.4", "collection collection-jvm collection-ktx"),
    "androidx.annotation": ("1.8.0", "annotation annotation-jvm"),
}


def managed():
    out = []
    for group, (version, arts) in FAMILIES.items():
        for art in arts.split():
            for t in ("jar", "aar"):
                out.append(f"<dependency><groupId>{group}</groupId><artifactId>{art}</artifactId>"
                           f"<version>{version}</version><type>{t}</type></dependency>")
    return "\n      ".join(out)


def packaging(g, a, v):
    pom = os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.pom")
    try:
        text = open(pom, encoding="utf-8", errors="replace").read()
    except OSError:
        return "jar"
    text = re.sub(r"<parent>.*?</parent>", "", text, flags=re.S)
    text = re.sub(r"<dependencies>.*", "", text, flags=re.S)
    m = re.search(r"<packaging>\s*([^<\s]+)\s*</packaging>", text)
    return m.group(1) if m else "jar"


def vkey(v):
    return [(0, int(p)) if p.isdigit() else (1, p) for p in re.split(r"[.\-]", v)]


def main():
    seed = open(SEED, encoding="utf-8").read().replace("MANAGED", managed())
    start, end = seed.index("<!-- FLATTEN-START -->"), seed.index("<!-- FLATTEN-END -->")
    block = seed[start:end]
    named = {}
    for m in re.finditer(r"<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId>(?:<version>([^<]+)</version>)?", block):
        named[(m.group(1), m.group(2))] = m.group(3)
    with tempfile.TemporaryDirectory() as tmp:
        pom = os.path.join(tmp, "pom.xml")
        text = re.sub(r"<profiles>.*</profiles>", "", re.sub(r"<build>.*?</build>", "", seed, count=1, flags=re.S), flags=re.S).replace("${project.basedir}", ROOT)
        open(pom, "w", encoding="utf-8").write(text)
        tree = os.path.join(tmp, "tree.txt")
        subprocess.run(["mvn", "-q", "-B", "-f", pom, "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree",
                        f"-DoutputFile={tree}", "-DoutputType=text"], check=True)
        lines = open(tree, encoding="utf-8").read().splitlines()[1:]
    nodes = {}
    for line in lines:
        m = re.search(r"([\w.\-]+):([\w.\-]+):(\w+)(?::[\w.\-]+)?:([\w.\-]+):(\w+)", line)
        if not m:
            continue
        g, a, _t, v, scope = m.groups()
        if (g, a) == ("org.robolectric", "android-all"):
            continue
        prev = nodes.get((g, a))
        pinned = named.get((g, a))
        if pinned and "$" not in pinned:
            v = pinned
        elif prev and vkey(prev[0]) > vkey(v):
            v = prev[0]
        if prev and prev[1] != "test":
            scope = prev[1]
        nodes[(g, a)] = (v, scope)
    deps = []
    for (g, a), (v, scope) in sorted(nodes.items()):
        t = packaging(g, a, v)
        if t in ("pom", "bundle", "maven-plugin"):
            t = "jar" if t == "bundle" else t
            if t != "jar":
                continue
        scope_xml = f"<scope>{scope}</scope>" if scope in ("test", "provided") else ""
        deps.append(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type>"
                    f"{scope_xml}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    flat = "<!-- FLATTEN-START: written by tools/aar-flatten.py from tools/pom.seed.xml -->\n    " + "\n    ".join(deps) + "\n    "
    out = seed[:start] + flat + seed[end:]
    out = re.sub(r"<!-- Seed of pom.xml:.*?-->\n", "<!-- Written by tools/aar-flatten.py from tools/pom.seed.xml: edit the seed. -->\n", out, flags=re.S)
    open(os.path.join(ROOT, "pom.xml"), "w", encoding="utf-8").write(out)
    print(f"pom.xml: {len(deps)} dependencies")


if __name__ == "__main__":
    sys.exit(main())
