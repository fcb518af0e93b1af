#!/usr/bin/env bash
# A check compile by hand, beside Maven's: compiles what the pom compiles (src/main/java less the
# not-compiled list, stubs/, R) plus the folders named, into OUT/classes, with R written to OUT/gen.
# Then, if that compiled, the tests of the same folders into OUT/test-classes.
# Several can run at once, each with its own OUT. Errors go to OUT/errors.txt; the count is printed.
# It also copies the not-compiled list to the pom's testExcludes.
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
patterns = re.findall(r'<exclude>([^<]+)</exclude>', block)
def regex(e):
    return re.compile(re.escape(e).replace(r'\*\*', '.*').replace(r'\*', '[^/]*').replace(r'\?', '[^/]') + '$')
excluded = [regex(e) for e in patterns]
# the tests of the folders not yet compiled wait with them
start, end = pom.index('<!-- TEST-EXCLUDES-START -->'), pom.index('<!-- TEST-EXCLUDES-END -->')
tests = '<!-- TEST-EXCLUDES-START -->\n' + ''.join('            <exclude>%s</exclude>\n' % e for e in patterns) + '            '
if pom[start:end] != tests:
    open('pom.xml', 'w').write(pom[:start] + tests + pom[end:])
files = []
for base in ('src/main/java', 'stubs', out + '/gen'):
    for d, _, names in os.walk(base):
        for n in names:
            if not n.endswith('.java'):
                continue
            p = os.path.join(d, n)
            rel = os.path.relpath(p, base)
            if base != out + '/gen' and any(e.match(rel) for e in excluded) \
                    and not any(rel.startswith(w) for w in wanted):
                continue
            files.append(p)
open(out + '/files.txt', 'w').write('\n'.join(files) + '\n')
tests = []
for d, _, names in os.walk('src/test/java'):
    for n in names:
        p = os.path.join(d, n)
        rel = os.path.relpath(p, 'src/test/java')
        if n.endswith('.java') and (not any(e.match(rel) for e in excluded) or any(rel.startswith(w) for w in wanted)):
            tests.append(p)
open(out + '/tests.txt', 'w').write('\n'.join(tests) + '\n')
PY
rm -rf "$out/classes" && mkdir -p "$out/classes"
javac -d "$out/classes" -proc:none -encoding UTF-8 -nowarn -Xmaxerrs 100000 -J-Xmx3g \
  -cp "$(cat "$out/cp.txt"):target/aar-classes" @"$out/files.txt" >"$out/errors.txt" 2>&1
rm -rf "$out/test-classes" && mkdir -p "$out/test-classes"
if [ -s "$out/tests.txt" ] && [ "$(grep -c ': error:' "$out/errors.txt")" = 0 ]; then
  javac -d "$out/test-classes" -proc:none -encoding UTF-8 -nowarn -Xmaxerrs 100000 \
    -cp "$out/classes:$(cat "$out/cp.txt"):target/aar-classes" @"$out/tests.txt" >>"$out/errors.txt" 2>&1
fi
echo "files: $(wc -l <"$out/files.txt")  errors: $(grep -c ': error:' "$out/errors.txt")  (list: $out/errors.txt)"
