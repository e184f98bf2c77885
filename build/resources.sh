#!/usr/bin/env bash
# Packages the app's resources and those of the AARs it uses into the resource APK that Robolectric
# loads, with the ids of the first commit's R.java (build/PublicIds.java writes public.xml), and
# writes the libraries' R classes over the same table into the compiled sources.
# Usage: resources.sh <app module target dir> <android-all jar>
set -euo pipefail
target=$1
android_all=$2
root=$(cd "$(dirname "$0")/.." && pwd)
main=$root/src/main
aars=$root/build/android-libs/target/aar
out=$target/resources
rm -rf "$out"; mkdir -p "$out/res" "$out/r"
cp -r "$main/res/." "$out/res/"

aapt dump resources /usr/share/android-framework-res/framework-res.apk \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' > "$out/framework-attrs.txt"
raw_res=(); packages=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && raw_res+=("$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # R classes that the project keeps as its own sources stay as they are.
    [ -f "$main/java/${p//.//}/R.java" ] || packages+=("$p")
  fi
done
java "$root/build/LibraryRes.java" "$out/framework-attrs.txt" "$out/lib" "${raw_res[@]}"
lib_res=()
for d in "$out"/lib/*/res; do lib_res+=(-S "$d"); done
# Every R.java that the project keeps names ids of this one table.
project_r=$(cd "$main/java" && find . -name R.java | sed "s|^\.|$main/java|" | paste -sd:)
java "$root/build/PublicIds.java" "$project_r" "$out/res/values/public.xml" \
  "$out/res" $(printf '%s\n' "${lib_res[@]}" | grep -v '^-S$')

assets=(); [ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f --auto-add-overlay --no-version-vectors --min-sdk-version 24 --target-sdk-version 34 \
  -M "$main/AndroidManifest.xml" -S "$out/res" "${lib_res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$out/aapt.ap_" -m -J "$out/r"
java "$root/build/ResTypeSwap.java" "$out/aapt.ap_" "$out/resources.ap_" "$out/r" \
  "$out/r/com/quavidor/carvaanbt/R.java" "$project_r"
cp "$main/AndroidManifest.xml" "$out/AndroidManifest.xml"
java -cp "$android_all" "$root/build/StyleableAttrs.java" "$out/lib/dropped-styleable-attrs.txt" "$out/r"
# aapt's R for the app package is not compiled: the project's own R.java is.
rm -f "$out/r/com/quavidor/carvaanbt/R.java"
cp -r "$out/r/." "$target/included-src/"
