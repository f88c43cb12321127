#!/usr/bin/env bash
# Puts the AARs' classes on the class paths, makes R with Debian's aapt and packs the resources
# for Robolectric, and builds the native stand-in of libPenDrawAdaptor.
set -euo pipefail
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/native"

for a in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
done
res=() pkgs=()
for d in "$T"/aar/*/; do
  [ -f "$d/classes.jar" ] && [ ! -f "$d/.unzipped" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' && touch "$d/.unzipped"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}:cn.bratafen.views")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/resources.ap_"

JH="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
for c in "$B"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  n=$(basename "$c" .c)
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$T/native/lib$n.so" "$c" -lm
done
