#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to $1/aar-files into $1/aar/<name>/ (res/, R.txt, manifest for
# aapt) and puts the classes of all of them into this module's output $1/classes.
set -euo pipefail
target=$1
mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  dir="$target/aar/$name"
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$f")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
  done
  touch "$dir/.done"
done
rm -rf "$target/classes/META-INF/versions" "$target/classes/module-info.class"
