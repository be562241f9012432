#!/usr/bin/env bash
# Run by Maven (maven-antrun-plugin exec, phase generate-sources) from the project directory, after
# maven-dependency-plugin has listed the AAR files in target/aar-main.txt / target/aar-test.txt
# and ASM's jars in target/asm-cp.txt.
#  - unpacks every AAR; merges its classes.jar (+ libs/*.jar) into target/classes (main)
#    or target/test-classes (test), so javac and the test JVM see them with no extra config
#  - rewrites SmartRefreshLayout's support-library names to AndroidX (tools/Jetify.java)
#  - runs Debian's aapt (v1): R.java for the app and for every AAR package (--extra-packages),
#    and the compiled resources (resources.arsc + res/ + binary manifest) target/resources.ap_
#  - writes target/test-classes/com/android/tools/test_config.properties, which
#    Robolectric reads to find the manifest and the resources
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail

T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }  # a manifest's package
APP_PKG=$(pkg src/main/AndroidManifest.xml)

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-prepare: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "android-prepare: $FW not found (apt-get install android-framework-res)" >&2; exit 1; }

# the AAR set changed since the last run: drop classes merged from the old set
list=$(cat "$T/aar-main.txt" "$T/aar-test.txt" 2>/dev/null || true)
if [ -f "$T/aar-x/list" ] && [ "$(cat "$T/aar-x/list")" != "$list" ]; then
  rm -rf "$T/classes" "$T/test-classes" "$T/maven-status"
fi
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
printf '%s' "$list" > "$T/aar-x/list"

RES=()   # -S dirs of the AARs
PKGS=()  # their packages, for --extra-packages
n_main=0 n_test=0
for scope in main test; do
  if [ $scope = main ]; then dest=$T/classes; else dest=$T/test-classes; fi
  IFS=: read -r -a aars < <(cat "$T/aar-$scope.txt" 2>/dev/null) || true  # no final newline
  for aar in "${aars[@]}"; do
    [ -f "$aar" ] || continue
    d=$T/aar-x/$scope/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -qq -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$dest"; fi
    done
    if [ $scope = test ]; then n_test=$((n_test+1)); continue; fi
    n_main=$((n_main+1))
    PKGS+=("$(pkg "$d/AndroidManifest.xml")")
    if [ -d "$d/res" ]; then
      # aapt v1 does not know aapt2's <id name="x"/> shorthand
      { grep -rlZ '<id ' "$d/res" || true; } | xargs -0 -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
      RES+=(-S "$d/res")
    fi
  done
done

# SmartRefreshLayout's classes name the old support library: rewrite them to AndroidX names
java -cp "$(cat "$T/asm-cp.txt")" tools/Jetify.java "$T/classes" com/scwang

# R of packages without an AAR: the stand-in libraries in stubs/ whose R the code imports
PKGS+=(com.donkingliang.labels com.pelterel.jolopay)
# the first commit holds androidx/cardview/R.java itself: no second one from aapt
PKGS=($(printf '%s\n' "${PKGS[@]}" | grep -vx 'androidx.cardview' | sort -u))

ASSETS=()
if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
EXTRA=$(IFS=:; echo "${PKGS[*]}")

# app res first: earlier -S dirs win over later ones (library res are overlays)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

cfg=$T/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prepare: $n_main main AARs, $n_test test AARs; R for $APP_PKG + ${#PKGS[@]} packages"
