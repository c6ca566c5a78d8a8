#!/usr/bin/env bash
# Unpacks the AAR dependencies into target/classes and runs Debian's aapt over the app's
# resources and the AARs' resources: R for every package, and target/classes/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/aar-x"
res=(-S src/main/res)
pkgs=com.google.zxing.client.android
for aar in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  d="$t/aar-x/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && case "$aar" in
      */aar-test/*) mkdir -p "$(dirname "$aar")/$(basename "$aar" .aar)" && cp "$d/classes.jar" "$(dirname "$aar")/$(basename "$aar" .aar)/" ;;
      *) unzip -qo "$d/classes.jar" -d "$t/classes" ;;
    esac
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$t/classes"; done
  fi
  case "$aar" in */aar-test/*) continue ;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/classes/resources.ap_"
