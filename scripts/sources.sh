#!/usr/bin/env bash
# Mirrors src/main/java into target/src-build (and src/test/java into target/test-src-build) as links, leaving out
# the files that excluded-sources.txt names (paths under src/main/java; "test/" + a path under src/test/java for a
# test that waits for a file still out; '#' starts a comment). ALL_SOURCES=1 takes every file, to see all errors.
set -euo pipefail
mirror() { # from to list
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  (cd "$1" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$3.all"
  comm -23 "$3.all" "$3" | (cd "$1" && xargs -r cp -l --parents -t "$OLDPWD/$2")
}
mkdir -p target
sed 's/#.*//; s/[[:space:]]*$//; /^$/d' excluded-sources.txt | sort -u > target/excluded.lst
[ "${ALL_SOURCES:-}" = 1 ] && : > target/excluded.lst
grep -v '^test/' target/excluded.lst > target/excluded-main.lst || true
sed -n 's#^test/##p' target/excluded.lst | sort > target/excluded-test.lst
mirror src/main/java target/src-build target/excluded-main.lst
mirror src/test/java target/test-src-build target/excluded-test.lst
