#!/usr/bin/env bash
# Resolves tools/dependency-roots.txt into the flat list between the markers in maven/app/pom.xml.
# Two choices Gradle metadata can't express here: kotlinc 2.0.20 wants its own stdlib (qrcode-kotlin
# asks for 2.1), and Realm's JVM build needs cinterop-jvm, not the Android variant.
set -euo pipefail
cd "$(dirname "$0")/.."
list=$(python3 tools/resolve_gradle_modules.py $(grep -v '^#' tools/dependency-roots.txt) \
  | sed -E 's#(<artifactId>kotlin-stdlib</artifactId><version>)[^<]+#\12.0.20#' \
  | sed -E 's#<artifactId>cinterop-android</artifactId><version>([^<]+)</version><type>aar</type>#<artifactId>cinterop-jvm</artifactId><version>\1</version>#')
python3 - "$list" <<'PY'
import re, sys
p = 'maven/app/pom.xml'
s = open(p).read()
s = re.sub(r'(<!-- BEGIN resolved -->\n).*?(\s*<!-- END resolved -->)', lambda m: m.group(1) + sys.argv[1] + m.group(2), s, flags=re.S)
open(p, 'w').write(s)
PY
