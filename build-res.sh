#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of the AAR dependencies on the class path and
# generates R with aapt from src/main/res and the AARs' resources.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/tmp" "$target/aar"
unpack() { # $1: folder of .aar files, $2: where their classes go
  for aar in "$1"/*.aar; do
    [[ -e "$aar" ]] || continue
    dir="$target/aar/$(basename "$aar" .aar)"
    if [[ ! -d "$dir" || "$aar" -nt "$dir" ]]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [[ -f "$jar" ]]; then unzip -qqo "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [[ $? == 11 ]]; fi
    done
  done
}
unpack "$target/aar-files" "$target/classes"
unpack "$target/aar-test-files" "$target/test-classes"
res=(-S "$base/src/main/res"); pkgs=()
for dir in "$target"/aar/*/; do
  [[ -f "$dir/AndroidManifest.xml" ]] || continue
  [[ -d "$dir/res" ]] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
assets=(); [[ -d "$base/src/main/assets" ]] && assets=(-A "$base/src/main/assets")
# com.km.social: the maker's share library, whose R the reader's menu binding names.
extra=$(printf '%s\n' "${pkgs[@]}" com.km.social | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The same APK with the first-run preset book (src/main/preset: META-INF/BOOKSCONF), which
# `run.sh -Dstart.apk=preset` installs.
cp "$target/resources.ap_" "$target/resources-preset.ap_"
(cd "$base/src/main/preset" && aapt add "$target/resources-preset.ap_" META-INF/BOOKSCONF >/dev/null)
