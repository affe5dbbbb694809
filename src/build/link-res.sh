#!/usr/bin/env bash
# Links the app's resources with those of the unpacked support AARs through Debian's aapt:
# R.java for the app and each AAR package, and the resource apk Robolectric loads.
# The AARs' classes.jar go into target/classes, as an APK build would merge them; a test-only
# AAR's classes.jar goes to target/test-aar/<name>.jar for surefire.
set -euo pipefail
cd "$(dirname "$0")/../.."
out=target
rm -rf "$out/aar"
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "$out/aar/$name" && unzip -qo "$aar" -d "$out/aar/$name"
done
mkdir -p "$out/test-aar"
for aar in "$out"/test-aars/*.aar; do
  unzip -p "$aar" classes.jar > "$out/test-aar/$(basename "$aar" .aar).jar"
done
res=(-S src/main/res)
pkgs=()
for dir in "$out"/aar/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
done
# A class that stubs/ stands in for (GPUImage's renderer) is taken out again, with its inner classes.
(cd stubs && find . -name '*.java') | sed 's#^\./##; s#\.java$##' | while read -r class; do
  rm -f "$out/classes/$class.class" "$out/classes/$class"\$*.class
done
mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.apk"
