#!/usr/bin/env bash
# Compiles the whole of src/main/java, whatever not-yet-built.txt says, and writes the compiler's
# errors to target/whole-tree-errors.txt (kotlinc first; javac's when kotlinc passes).
set -uo pipefail
cd "$(dirname "$0")/.."
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx4g -XX:ReservedCodeCacheSize=240m}"
mkdir -p target
: > target/empty-excludes.txt
mvn -B compile -Dsrc.excludes="$PWD/target/empty-excludes.txt" "$@" > target/whole-tree-build.log 2>&1
grep -aE '^\[ERROR\] |^e: |While analysing' target/whole-tree-build.log | sed "s#$PWD/maven/app/target/src-selected/##" \
  > target/whole-tree-errors.txt
echo "$(grep -c . target/whole-tree-errors.txt) error lines in target/whole-tree-errors.txt" \
     "($(grep -aoE '[A-Za-z0-9_/.$-]+\.(kt|java)' target/whole-tree-errors.txt | sort -u | wc -l) files)"
