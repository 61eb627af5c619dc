#!/usr/bin/env bash
# Android half of the Maven build; maven-antrun-plugin runs it at 'initialize', after
# maven-dependency-plugin copied every AAR to <target>/aar-files/.
# usage: android-build.sh <src/main dir> <target dir> <android-all jar>
#  1. unpacks each AAR to <target>/aars/<name>/ and merges its classes.jar + libs/*.jar into
#     <target>/classes (test-only AARs monitor-*, espresso-* -> <target>/test-classes)
#  2. aapt (v1): app res + every AAR res -> R.java for the app and every AAR package
#     (<target>/generated-sources/r) and the resource apk <target>/resources.ap_
#  3. <target>/test-classes/com/android/tools/test_config.properties for Robolectric
#  4. <target>/android-all-kotlin.jar: android-all without its META-INF/*.kotlin_module
#     (Kotlin 1.9 metadata, which Kotlin 1.7 rejects)
set -euo pipefail
MAIN=$(realpath "$1"); OUT=$(realpath "$2"); ANDROID_ALL=$3
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for t in aapt unzip zip; do
  command -v $t >/dev/null || { echo "$t missing: apt-get install aapt android-framework-res unzip zip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg_of "$MAIN/AndroidManifest.xml")
mkdir -p "$OUT/aars" "$OUT/classes" "$OUT/test-classes"

res=(-S "$MAIN/res"); pkgs=()
rm -rf "$OUT/rtxt"; mkdir -p "$OUT/rtxt"
for aar in "$OUT"/aar-files/*.aar; do
  name=$(basename "$aar" .aar); d="$OUT/aars/$name"
  case "$name" in monitor-*|espresso-*) dest="$OUT/test-classes"; testonly=1;; *) dest="$OUT/classes"; testonly=0;; esac
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    # aapt v1 rejects a format on an android:* attr inside declare-styleable (aapt2 accepts it)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
    done
    # Kotlin 1.7 rejects the Kotlin 1.9 module file in androidx.test:monitor 1.8.0
    if [ $testonly = 1 ]; then rm -f "$dest"/META-INF/*.kotlin_module; fi
    touch "$d/.done"
  fi
  [ $testonly = 1 ] && continue
  p=$(pkg_of "$d/AndroidManifest.xml")
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then
    pkgs+=("$p")
    if [ -f "$d/R.txt" ]; then cat "$d/R.txt" >> "$OUT/rtxt/$p"; else echo FULL >> "$OUT/rtxt/$p"; fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
done

rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
assets=(); if [ -d "$MAIN/assets" ]; then assets=(-A "$MAIN/assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MAIN/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$FRAMEWORK_RES" \
  -J "$OUT/generated-sources/r" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -F "$OUT/resources.ap_"

# aapt v1 writes the full R (all ~4-5k ids, final) into every --extra-packages package; keep in
# each library R only what its R.txt lists (ids and styleable indices as aapt numbered them for
# the app), drop R for packages whose R.txt is empty: 42 x 1.9 MB of R.java -> ~1 MB in all
for f in "$OUT"/rtxt/*; do
  p=$(basename "$f"); r="$OUT/generated-sources/r/${p//.//}/R.java"
  if grep -qx FULL "$f"; then continue; fi
  if [ -s "$f" ]; then awk -v keep="$f" -f "$(dirname "$0")/rfilter.awk" "$r" > "$r.tmp" && mv "$r.tmp" "$r"; else rm -f "$r"; fi
done

# BuildConfig: DEBUG_MODE false, as the app's users run it
bc="$OUT/generated-sources/r/${APP_PKG//.//}/BuildConfig.java"
cat > "$bc" <<EOT
package $APP_PKG;

public final class BuildConfig {
  public static final boolean DEBUG_MODE = false;
}
EOT

cfg="$OUT/test-classes/com/android/tools"; mkdir -p "$cfg"
{ echo "android_merged_manifest=$MAIN/AndroidManifest.xml"
  echo "android_resource_apk=$OUT/resources.ap_"
  echo "android_custom_package=$APP_PKG"; } > "$cfg/test_config.properties"

if [ ! -f "$OUT/android-all-kotlin.jar" ] || [ "$ANDROID_ALL" -nt "$OUT/android-all-kotlin.jar" ]; then
  cp "$ANDROID_ALL" "$OUT/android-all-kotlin.jar.tmp"
  zip -qd "$OUT/android-all-kotlin.jar.tmp" 'META-INF/*.kotlin_module'
  mv "$OUT/android-all-kotlin.jar.tmp" "$OUT/android-all-kotlin.jar"
fi
echo "android-build: $(( ${#res[@]} / 2 )) res dirs, R.java for $APP_PKG + ${#pkgs[@]} AAR packages"
