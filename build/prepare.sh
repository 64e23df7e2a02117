#!/usr/bin/env bash
# Does what the Android build would do before compiling, for Maven (run by exec-maven-plugin in generate-sources):
#  1. unpacks each AAR dependency and puts its classes on the class path (target/classes; test-only ones in target/test-classes);
#  2. generates R for the app and every R package the code imports, and the resources apk Robolectric loads, with aapt;
#  3. writes BuildConfig;
#  4. copies src/main/java, less the files in build/excluded-sources.txt, to the folder that both compilers read.
set -euo pipefail
FRAMEWORK_RES="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
T="$BASE/target"
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/r"

# 1. AARs
unpack() { # $1 = aar file, $2 = class folder
  local aar="$1" name dir
  name="$(basename "$aar" .aar)"
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  if [ ! -f "$dir/.in-$(basename "$2")" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class'
    done
    touch "$dir/.in-$(basename "$2")"
  fi
}
main_aars="$(tr ':' '\n' < "$T/aar-main.txt" | grep -v '^$' || true)"
for aar in $main_aars; do unpack "$aar" "$T/classes"; done
for aar in $(tr ':' '\n' < "$T/aar-test.txt" | grep -v '^$' || true); do
  grep -qxF "$aar" <<< "$main_aars" || unpack "$aar" "$T/test-classes"
done

# 2. resources and R
python3 "$BASE/build/aar_res.py" "$T" $main_aars > "$T/aapt-args.txt"
# shellcheck disable=SC2046
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK_RES" \
  -S "$BASE/src/main/res" $(cat "$T/aapt-args.txt") \
  $( [ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets" ) \
  --extra-packages "$(grep -v '^#' "$BASE/build/r-packages.txt" | paste -sd: -):$(cat "$T/aar-packages.txt")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# 3. BuildConfig (the values the code inlines)
mkdir -p "$T/generated-sources/r/cn/daltevik/wentangdoctor"
cat > "$T/generated-sources/r/cn/daltevik/wentangdoctor/BuildConfig.java" <<'EOF'
package cn.daltevik.wentangdoctor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.daltevik.wentangdoctor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 72301;
  public static final String VERSION_NAME = "7.23.1";
}
EOF

# 4. the sources both compilers read
rm -rf "$T/app-sources"
cp -r "$BASE/src/main/java" "$T/app-sources"
(cd "$T/app-sources" && grep -v -e '^#' -e '^$' "$BASE/build/excluded-sources.txt" | tr '\n' '\0' | xargs -0 rm -f)
