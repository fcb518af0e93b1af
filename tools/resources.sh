#!/usr/bin/env bash
# Build step (run by Maven in generate-sources, or by hand from the project root):
#  1. unpacks every AAR that Maven copied to target/aar-files/ and puts its classes
#     (target/aar/<artifact>/classes.jar and libs/*.jar)
#     into target/classes, so that they are on the compile and test class paths;
#  2. compiles src/main/res with the AARs' res/ through Debian's aapt against framework-res,
#     writing R.java for the app package, every package the code imports an R from, and every
#     AAR's package, plus the resource package that Robolectric loads;
#  3. writes com/android/tools/test_config.properties so that Robolectric finds them.
# Usage: [BUILD_DIR=dir] tools/resources.sh [R-output-dir]   (default: R only into that folder;
# without it, everything into $BUILD_DIR, target/ by default)
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
target=${BUILD_DIR:-$root/target}
gen=${1:-$target/generated-sources/r}
classes=$target/classes
libclasses=$target/aar-classes
out=$target/aapt
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$gen" "$classes" "$libclasses" "$out" "$target/aar"

aar_res=()
packages=()
for file in "$target"/aar-files/*.aar; do
  [ -f "$file" ] || continue
  dir=$target/aar/$(basename "$file" .aar)/
  [ -d "$dir" ] || unzip -qo "$file" -d "$dir"
  stamp="$dir/.unpacked"
  if [ ! -f "$stamp" ]; then
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$libclasses"
    done
    touch "$stamp"
  fi
  # the old support library's resources clash with AndroidX's in aapt; the code uses AndroidX's
  case $(basename "$dir") in com.android.support.*|android.arch.*) continue ;; esac
  [ -d "$dir"res ] && aar_res+=(-S "${dir}res")
  pkg=$([ -f "$dir"AndroidManifest.xml ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# packages whose R the project's code imports
while read -r pkg; do packages+=("$pkg"); done < <(
  grep -rhoE '^import [a-zA-Z0-9_.]+\.R;' src/main/java stubs 2>/dev/null | sed -E 's/import (.*)\.R;/\1/' | sort -u)
# and packages whose files use R unqualified, without importing one
while read -r f; do
  grep -qE '^import [a-zA-Z0-9_.]+\.R;' "$f" || packages+=("$(sed -n 's/^package \([a-zA-Z0-9_.]*\);.*/\1/p' "$f" | head -1)")
done < <(grep -rlE '\bR\.(id|layout|string|color|drawable|mipmap|style|styleable|attr|array|dimen|anim|raw|xml|integer|bool)\b' \
  --include='*.java' src/main/java stubs 2>/dev/null)
app=com.dranonix.easylive
# less the app's own and those whose R.java the sources hold
extra=$(for pkg in "${packages[@]}"; do
  [ "$pkg" = "$app" ] || [ -f "src/main/java/${pkg//.//}/R.java" ] || echo "$pkg"; done | sort -u | paste -sd:)

if [ -n "${1:-}" ]; then
  # R only, for a check compile by hand (tools/check.sh)
  rm -rf "$gen" && mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${aar_res[@]}" -I "$framework" -J "$gen" --extra-packages "$extra"
  exit 0
fi

cp -r "$libclasses/." "$classes/"
rm -rf "$gen.tmp" && mkdir -p "$gen.tmp"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${aar_res[@]}" \
  -I "$framework" -J "$gen.tmp" --extra-packages "$extra" \
  -A src/main/assets -F "$out/resources.ap_"
rm -rf "$gen" && mv "$gen.tmp" "$gen"
cp src/main/AndroidManifest.xml "$out/AndroidManifest.xml"

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$out/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=$app
EOF
