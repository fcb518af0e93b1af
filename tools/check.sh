#!/usr/bin/env bash
# A check compile by hand, beside Maven's: compiles what the pom compiles (src/main/java less the
# not-compiled list, stubs/, R) plus the folders named, into OUT/classes, with R written to OUT/gen.
# Several can run at once, each with its own OUT. Errors go to OUT/errors.txt; the count is printed.
# Usage: tools/check.sh OUT [folder-under-src/main/java ...]     e.g. tools/check.sh /tmp/core com/mobile/basesdk
set -uo pipefail
cd "$(dirname "$0")/.."
out=$(realpath -m "$1"); shift
mkdir -p "$out"
BUILD_DIR=target mvn -q -B -o initialize dependency:build-classpath -Dmdep.outputFile="$out/cp.txt" >"$out/mvn.log" 2>&1 \
  || mvn -q -B initialize dependency:build-classpath -Dmdep.outputFile="$out/cp.txt" >"$out/mvn.log" 2>&1 \
  || { cat "$out/mvn.log"; exit 1; }
bash tools/resources.sh "$out/gen" >"$out/aapt.log" 2>&1 || { cat "$out/aapt.log"; exit 1; }
python3 - "$out" "$@" <<'PY'
import os, re, sys
out, wanted = sys.argv[1], [w.rstrip('/') + '/' for w in sys.argv[2:]]
pom = open('pom.xml').read()
block = pom[pom.index('NOT-COMPILED-START'):pom.index('NOT-COMPILED-END')]
excluded = [e.rstrip('*') for e in re.findall(r'<exclude>([^<]+)</exclude>', block)]
files = []
for base in ('src/main/java', 'stubs', out + '/gen'):
    for d, _, names in os.walk(base):
        for n in names:
            if not n.endswith('.java'):
                continue
            p = os.path.join(d, n)
            rel = os.path.relpath(p, base)
            if base == 'src/main/java' and any(rel.startswith(e) for e in excluded) \
                    and not any(rel.startswith(w) for w in wanted):
                continue
            files.append(p)
open(out + '/files.txt', 'w').write('\n'.join(files) + '\n')
PY
rm -rf "$out/classes" && mkdir -p "$out/classes"
javac -d "$out/classes" -proc:none -encoding UTF-8 -nowarn -Xmaxerrs 100000 -J-Xmx3g \
  -cp "$(cat "$out/cp.txt"):target/aar-classes" @"$out/files.txt" >"$out/errors.txt" 2>&1
echo "files: $(wc -l <"$out/files.txt")  errors: $(grep -c ': error:' "$out/errors.txt")  (list: $out/errors.txt)"
