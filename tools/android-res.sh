#!/usr/bin/env bash
# Android resource step for a Maven build (called by exec-maven-plugin in generate-sources).
#   android-res.sh TARGET_DIR SRC_MAIN AAPT FRAMEWORK_RES_APK ANDROID_ALL_JAR JAVA_HOME APP_PACKAGE EXTRA_PACKAGES
# Inputs : SRC_MAIN/AndroidManifest.xml, SRC_MAIN/res,
#          target/aar-files/{main,test}/*.aar (maven-dependency-plugin:copy-dependencies)
# Outputs: target/classes + target/test-classes  <- classes.jar and libs/*.jar of each AAR
#          target/generated-sources/r            <- R.java for the app and every AAR package
#          target/app-res.apk                    <- binary resources (app + AAR res), for Robolectric
#          target/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
t=$1 src=$2 aapt=$3 fwres=$4 androidall=$5 jdk=$6 pkg=$7 own_packages=$8
javap=$jdk/bin/javap
# extract ZIP $1 into dir $2: unzip when present (fast), else the JDK's jar tool (~0.2 s per call)
unzip_to() {
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && "$jdk/bin/jar" xf "$1"); fi
  rm -f "$2/META-INF/MANIFEST.MF"
}
rm -rf "$t/aars" "$t/generated-sources/r" "$t/res-shim" "$t/generated-test-resources/robolectric" "$t/app-res.apk"
mkdir -p "$t/generated-sources/r" "$t/classes" "$t/test-classes" \
         "$t/res-shim/res/values" "$t/generated-test-resources/robolectric/com/android/tools"

res_args=() packages=($(echo "$own_packages" | tr : " "))
for scope in main test; do
  out=$t/classes; [ "$scope" = test ] && out=$t/test-classes
  for aar in "$t/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aars/$scope/$(basename "$aar" .aar)
    unzip_to "$aar" "$d"
    # 1. code: classes.jar (+ libs/*.jar, e.g. emoji2's repackaged.jar) onto the classpath
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip_to "$j" "$out"; fi
    done
    [ "$scope" = main ] || continue   # test-only AARs: code only (their res are instrumentation-only)
    # 2. resources: what only aapt2 knows, rewritten for aapt v1 (fix-aar-res.py)
    if [ -d "$d/res" ]; then
      python3 "$(dirname "$0")/fix-aar-res.py" "$d/res"
      res_args+=(-S "$d/res")
    fi
    # 3. an R class for every library whose code was compiled against R.txt symbols
    if [ -s "$d/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done

# 4. framework attributes and colours newer than framework-res.apk (API 29), e.g. android:lStar and
#    @android:color/system_neutral1_600 (API 31): declare them, with their real ids taken from
#    android-all's android.R, in a tiny resource-only 'android' package given as a 2nd -I.
"$aapt" dump resources "$fwres" 2>/dev/null > "$t/res-shim/framework-res.txt"
used() { # type -> names used by the res dirs
  if [ "$1" = attr ]; then
    { grep -rhoE '(name|attr)="android:[A-Za-z_]+"|android:[A-Za-z_]+="' "$src/res" "$t/aars/main"/*/res 2>/dev/null || true; } \
      | sed -E 's/.*android:([A-Za-z_]+).*/\1/'
  else
    { grep -rhoE "@android:$1/[A-Za-z0-9_]+" "$src/res" "$t/aars/main"/*/res 2>/dev/null || true; } | sed 's#.*/##'
  fi | sort -u
}
shim_args=() shimmed=""
echo '<resources>' > "$t/res-shim/res/values/shim.xml"
for type in attr color; do
  sed -n "s/.*spec resource 0x[0-9a-f]* android:$type\/\([A-Za-z0-9_]*\):.*/\1/p" "$t/res-shim/framework-res.txt" \
    | sort -u > "$t/res-shim/framework-$type.txt"
  missing=$(used $type | comm -23 - "$t/res-shim/framework-$type.txt")
  [ -n "$missing" ] || continue
  consts=$("$javap" -constants -cp "$androidall" "android.R\$$type")
  for a in $missing; do
    id=$(printf '%s\n' "$consts" | sed -n "s/.* int $a = \([0-9]*\);/\1/p")
    [ -n "$id" ] || { echo "android:$type/$a is not in android-all either" >&2; exit 1; }
    if [ $type = attr ]; then printf '  <attr name="%s"/>\n' "$a"; else printf '  <color name="%s">#ff808080</color>\n' "$a"; fi
    printf '  <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$a" "$id"
  done >> "$t/res-shim/res/values/shim.xml"
  shimmed="$shimmed $(echo $missing)"
done
echo '</resources>' >> "$t/res-shim/res/values/shim.xml"
if [ -n "$shimmed" ]; then
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' \
    > "$t/res-shim/AndroidManifest.xml"
  "$aapt" package -f -x -M "$t/res-shim/AndroidManifest.xml" -S "$t/res-shim/res" -F "$t/res-shim/shim.apk"
  shim_args=(-I "$t/res-shim/shim.apk")
  echo "android-res: framework resources shimmed from android-all:$shimmed"
fi

# 5. one aapt run: app res first (highest priority), AAR res as overlays, R.java for app + libs; the app's assets
extra=$(IFS=:; echo "${packages[*]}")
"$aapt" package -f -m --auto-add-overlay \
  -M "$src/AndroidManifest.xml" -S "$src/res" "${res_args[@]}" -A "$src/assets" \
  -I "$fwres" "${shim_args[@]}" \
  --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/app-res.apk" 2>&1 \
  | { grep -v -e 'ResTable_typeSpec entry count inconsistent' -e 'is beyond type entryCount' || true; }
[ -f "$t/app-res.apk" ] || { echo "aapt failed" >&2; exit 1; }
echo "android-res: $(( ${#res_args[@]} / 2 )) AAR res dirs, R classes for: $pkg $extra"

# 6. Robolectric build-system API config (binary resources)
cat > "$t/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$src/AndroidManifest.xml
android_resource_apk=$t/app-res.apk
android_custom_package=$pkg
PROPS
