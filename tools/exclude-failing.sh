#!/usr/bin/env bash
# Grows an excludes file until `mvn compile` passes: each round compiles, and every .kt/.java file
# named in an error (or in a compiler crash "While analysing <file>") is appended to it.
#   tools/exclude-failing.sh [EXCLUDES_FILE, default not-yet-built.txt] [mvn args]
set -u
cd "$(dirname "$0")/.."
excludes=$(realpath "${1:-not-yet-built.txt}"); shift || true
touch "$excludes"
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx4g -XX:ReservedCodeCacheSize=240m}"
for round in $(seq 1 40); do
  log=$(mktemp)
  if mvn -B compile -Dsrc.excludes="$excludes" "$@" >"$log" 2>&1; then
    echo "round $round: BUILD SUCCESS"; rm -f "$log"; exit 0
  fi
  new=$(grep -aE '^\[ERROR\]|^e: |While analysing' "$log" | grep -aoE 'src-selected/[^: ]+\.(kt|java)' \
        | sed 's#^src-selected/##' | sort -u | grep -vxFf <(grep -v '^#' "$excludes") || true)
  if [ -z "$new" ]; then echo "round $round: failed, but no file to exclude; see $log"; exit 1; fi
  echo "$new" >>"$excludes"
  echo "round $round: excluded $(echo "$new" | wc -l) more file(s)"; rm -f "$log"
done
exit 1
