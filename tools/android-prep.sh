#!/usr/bin/env bash
# Prepares Android library (AAR) content for a plain-Maven build; Maven runs it in
# generate-sources, after maven-dependency-plugin copied every AAR into target/aars.
#  1. unpacks each AAR into target/aar/<group.artifact-version>/
#  2. extracts each AAR's classes.jar (and libs/*.jar) into target/classes, so javac
#     and surefire (and Robolectric) see them: Maven itself puts no AAR on a class path
#  3. runs aapt: R.java for the app package and for every AAR package whose classes use
#     their R class, plus target/resources.ap_ (binary resources, same ids as R.java)
#  4. writes target/test-classes/com/android/tools/test_config.properties, which
#     Robolectric reads to find the manifest, the resource apk and the package name
# Usage: android-prep.sh <basedir> <builddir> <app package>
set -euo pipefail

base=$1
target=$2
app_pkg=$3
aapt=${AAPT:-aapt}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

aars=$target/aars
unpacked=$target/aar
classes=$target/classes
gen=$target/generated-sources/r
manifest=$base/src/main/AndroidManifest.xml

[ -f "$manifest" ] || { echo "android-prep: $manifest missing" >&2; exit 1; }
command -v "$aapt" >/dev/null || { echo "android-prep: '$aapt' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$framework" ] || { echo "android-prep: $framework missing (apt-get install android-framework-res)" >&2; exit 1; }

# unzip exits 11 when an -x pattern matched nothing: that is fine here
extract() { unzip -qq -o "$@" 2>/dev/null || [ $? -eq 11 ]; }

rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" "$classes" "$target/test-classes/com/android/tools"

res_args=()
extra=()
# (order among libraries matters only where two AARs define the same resource differently:
#  none do in this set; the app's own res always comes first)
list=$(cd "$aars" && find . -name '*.aar' | sed 's|^\./||' | sort)
for rel in $list; do
  aar=$aars/$rel
  # group path + artifact + version, unique even where artifactIds repeat (…lifecycle:runtime, …core:runtime)
  name=$(dirname "$rel" | tr / .)
  dir=$unpacked/$name
  mkdir -p "$dir"
  extract "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then extract "$dir/classes.jar" -d "$classes" -x 'META-INF/*'; fi
  for lib in "$dir"/libs/*.jar; do
    if [ -f "$lib" ]; then extract "$lib" -d "$classes" -x 'META-INF/*'; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] && [ "$pkg" != "$app_pkg" ] \
     && unzip -p "$dir/classes.jar" | grep -ac "${pkg//./\/}/R\\$" >/dev/null; then
    # (grep -c, not -q: with pipefail, -q's early exit kills unzip with SIGPIPE and the test fails)
    case " ${extra[*]-} " in *" $pkg "*) ;; *) extra+=("$pkg") ;; esac
  fi
done

app_res=()
[ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra_arg=()
[ ${#extra[@]} -gt 0 ] && extra_arg=(--extra-packages "$(IFS=:; echo "${extra[*]}")")

# The app's res comes first: with several -S, the first match wins.
"$aapt" package -f -m --auto-add-overlay \
  -M "$manifest" \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$gen" \
  "${extra_arg[@]}" \
  --output-text-symbols "$target" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_pkg
EOF
echo "android-prep: $(echo "$list" | wc -w) AARs, R for $app_pkg and ${#extra[@]} library packages"
