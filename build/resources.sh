#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries, puts their classes into
# target/classes, links the app's res/ with theirs through Debian's aapt into R.java (for the app,
# the album module's package and every AAR package) and a resource .apk, and writes the
# test_config.properties that hands manifest, resources and assets to Robolectric.
set -euo pipefail
base=$1
out=$2
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools" "$base/src/main/assets"
res=()
pkgs=(com.aldato.album)
for f in "$out"/aar-files/*.aar; do
  d=$out/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$f" -d "$d"; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # exit code 11: the jar had no META-INF to leave out
    [ -f "$j" ] && { unzip -qo "$j" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
  done
  # androidx.* serves classes alone here (PermissionsDispatcher's, the test monitor): its resources
  # clash with the support library's, which the app's screens and themes use
  case $(basename "$d") in androidx.*) continue;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$extra" -A "$base/src/main/assets" -I "$fw" -F "$out/app.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/app.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.aldato.b
PROPS
