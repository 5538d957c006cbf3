#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources): links every .kt and .java file of
# src/main/java and stubs/ into target/sources (the pom's source folder), less those named as
# arguments (a file, or a folder and all in it), which are the files left out of the build.
set -euo pipefail
cd "$(dirname "$0")"
out=target/sources
rm -rf "$out"; mkdir -p "$out"
for root in src/main/java stubs; do
  [ -d "$root" ] || continue
  find "$root" -type f \( -name '*.kt' -o -name '*.java' \) | sort | while read -r f; do
    for skip in "$@"; do [[ $f == "$skip" || $f == "$skip"/* ]] && continue 2; done
    rel=${f#"$root"/}
    mkdir -p "$out/$(dirname "$rel")"; ln -s "$PWD/$f" "$out/$rel"
  done
done
