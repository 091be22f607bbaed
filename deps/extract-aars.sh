#!/usr/bin/env bash
# Unpacks each AAR of target/aars: its classes.jar and libs/*.jar into target/classes, its res/
# into target/aar-res/<name> (made readable by aapt v1), and lists the AAR's package in
# target/aar-packages.txt (aapt's --extra-packages).
set -euo pipefail
target=$1
stamp="$target/aar-res/.done"
[ -f "$stamp" ] && [ -z "$(find "$target/aars" -newer "$stamp" -name '*.aar')" ] && exit 0
rm -rf "$target/aar-res" "$target/aar-tmp"
mkdir -p "$target/classes" "$target/aar-res" "$target/aar-tmp"
: > "$target/aar-packages.txt"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  tmp="$target/aar-tmp/$name"
  mkdir -p "$tmp"
  (cd "$tmp" && jar xf "$aar")
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    mv "$tmp/res" "$target/aar-res/$name"
    find "$target/aar-res/$name" -name '*.xml' -print0 | xargs -0 sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
      -e '/android:lStar/d'
  fi
  [ -n "$pkg" ] && echo "$pkg" >> "$target/aar-packages.txt"
done
sort -u -o "$target/aar-packages.txt" "$target/aar-packages.txt"
rm -rf "$target/aar-tmp" "$target/classes/META-INF/MANIFEST.MF"
touch "$stamp"
