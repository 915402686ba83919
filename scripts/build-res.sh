#!/usr/bin/env bash
# Usage: build-res.sh <basedir> <targetdir>
# Unzips the AARs that maven-dependency-plugin copied, puts their classes.jar contents on the
# class path, runs aapt over the app's and the libraries' resources (R classes + resources.ap_)
# and writes the test_config.properties that Robolectric reads.
set -euo pipefail
BASE="$1"; T="$2"
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
# AARs that come with Robolectric: their classes go to a test-only dir
TEST_AARS=" androidx.test.monitor androidx.test.espresso.espresso-idling-resource "
mkdir -p "$T/classes" "$T/aar-test-classes" "$T/generated-sources/r" "$T/generated-test-resources/robolectric/com/android/tools"
rm -rf "$T/aar"; mkdir -p "$T/aar"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); mkdir -p "$T/aar/$n"; (cd "$T/aar/$n" && unzip -qo "$f")
done
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$T"/aar/*/; do
  short=$(basename "$d")
  if [ -f "$d/classes.jar" ]; then
    if [[ "$TEST_AARS" == *" $short "* ]]; then dest="$T/aar-test-classes"; else dest="$T/classes"; fi
    (cd "$dest" && unzip -qo "$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  fi
  [[ "$TEST_AARS" == *" $short "* ]] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA:com.duapps.ad" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
cat > "$T/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=kts.hide.video
PROPS
