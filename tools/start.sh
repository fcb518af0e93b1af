#!/usr/bin/env bash
# The start command: builds the app and boots it under Robolectric (Application.onCreate, then the
# LAUNCHER activity), then reads commands from the script file given, or from stdin:
#   show | click <id-name|text> | type <id-name> <text> | back | wait <ms> | shot <file.png> | quit
#   (and the others the README's table lists: tap, swipe, drag, slide, time, turn, pick, join, screen, restart)
# Usage: tools/start.sh [script-file]
set -euo pipefail
cd "$(dirname "$0")/.."
dir=${START_BUILD_DIR:-$(pwd)/target}
# R ids are inlined into the compiled classes: when the resources changed, compile everything anew
if [ ! -e "$dir/start.stamp" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml -newer "$dir/start.stamp" -print -quit)" ]; then
  rm -rf "$dir/classes" "$dir/test-classes" "$dir/maven-status"
fi
mkdir -p "$dir" && touch "$dir/start.stamp.new"
mvn -q -B -Dbuild.dir="$dir" test-compile dependency:build-classpath -Dmdep.outputFile="$dir/start-cp.txt" >&2
mv "$dir/start.stamp.new" "$dir/start.stamp"
script=${1:-}
[ -n "$script" ] && script=$(realpath "$script")
# the phone's logcat (tools/phone/logcat) prints the app's log that the host writes to this file
export START_LOGCAT_FILE="$(realpath "$dir")/logcat.txt" PATH="$(pwd)/tools/phone:$PATH"
exec java -Xmx3g --add-opens java.base/java.io=ALL-UNNAMED ${JAVA_OPTS:-} -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging=stderr \
  -cp "$dir/test-classes:$dir/classes:$(cat "$dir/start-cp.txt")" com.dranonix.easylive.start.Start $script
