#!/usr/bin/env bash
# Mirrors src/main/java into target/src-build as links, leaving out the files that excluded-sources.txt names
# (paths under src/main/java; '#' starts a comment). ALL_SOURCES=1 takes every file, to see all compile errors.
set -euo pipefail
out=target/src-build
rm -rf "$out"; mkdir -p "$out"
sed 's/#.*//; s/[[:space:]]*$//; /^$/d' excluded-sources.txt | sort -u > target/excluded.lst
[ "${ALL_SOURCES:-}" = 1 ] && : > target/excluded.lst
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > target/all-sources.lst
comm -23 target/all-sources.lst target/excluded.lst | (cd src/main/java && xargs -r cp -l --parents -t "../../../$out")
