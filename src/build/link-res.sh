#!/usr/bin/env bash
# Links the app's resources with those of the unpacked support AARs through Debian's aapt:
# R.java for the app and each AAR package, and the resource apk Robolectric loads.
# The AARs' classes.jar go into target/classes, as an APK build would merge them.
set -euo pipefail
cd "$(dirname "$0")/../.."
out=target
res=(-S src/main/res)
pkgs=()
for dir in "$out"/aar/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out/classes"
  done
done
mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.apk"
