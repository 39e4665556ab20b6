#!/usr/bin/env bash
# Starts the app under Robolectric after the build (src/test/java/app/android/cloaked/mainactivity/StartApp.kt),
# in a fresh target/start/: the app's Realm (Realm's JVM library puts it in the working directory) and window.png.
# Usage: tools/start.sh [URI]
set -euo pipefail
cd "$(dirname "$0")/.."
app=$PWD/maven/app/target
mvn -B -q -pl maven/app dependency:build-classpath -Dmdep.outputFile="$app/test-classpath.txt"
rm -rf target/start && mkdir -p target/start && cd target/start
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx4g \
  -cp "$app/test-classes:$app/classes:$(cat "$app/test-classpath.txt")" app.android.cloaked.mainactivity.StartApp "$@"
