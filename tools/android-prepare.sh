#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; called by exec-maven-plugin (see pom.xml).
#
#   android-prepare.sh unpack    BASEDIR BUILD CLASSES TEST_CLASSES
#       unzips every AAR that Maven resolved (lists written by dependency:build-classpath
#       to BUILD/aar-main.txt and BUILD/aar-test.txt) into BUILD/aars/{main,test}/<name>/,
#       patches their res/ for aapt v1, and unzips their classes.jar (+ libs/*.jar) into
#       CLASSES (main AARs) or TEST_CLASSES (test-only AARs), so that kotlinc, javac and
#       surefire find them.
#
#   android-prepare.sh resources BASEDIR BUILD TEST_CLASSES PACKAGE MIN_SDK TARGET_SDK
#       runs Debian's aapt (v1) over the app's res/ + every main AAR's res/ with the
#       merged manifest BUILD/AndroidManifest.xml (src/main/AndroidManifest.xml if absent):
#       R.java for the app package and every AAR package into BUILD/generated-sources/aapt,
#       resources + manifest + assets into BUILD/resources.ap_; then writes
#       com/android/tools/test_config.properties for Robolectric.
set -euo pipefail

FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MODE=$1; shift

# one directory per AAR: <last segment of groupId>_<artifactId>-<version>
# (pom.xml's regex-property for the manifest merger builds the same names)
aar_dir_name() { # $1 = path of the .aar in the local repository
  local g; g=$(basename "$(dirname "$(dirname "$(dirname "$1")")")")
  echo "${g}_$(basename "$1" .aar)"
}
# dependency:build-classpath writes one line, entries separated by ':'
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep '\.aar$' || true; }

if [ "$MODE" = unpack ]; then
  BASEDIR=$1 BUILD=$2 CLASSES=$3 TEST_CLASSES=$4
  AARS=$BUILD/aars
  mkdir -p "$AARS" "$CLASSES" "$TEST_CLASSES"

  unpack() { # $1 = .aar, $2 = where its classes go, $3 = main|test
    local aar=$1 dest=$2 scope=$3
    local dir; dir=$AARS/$scope/$(aar_dir_name "$aar")
    if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then
        # aapt v1 does not know some forms that AARs built for aapt2 contain:
        #  <id name="x"/>  ->  <item type="id" name="x"/>
        #  <attr format="dimension" name="android:translationX"/> inside declare-styleable
        #     (a framework attr re-declared with a format)  ->  drop the format
        find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
          -e '/<attr name="android:lStar"[[:space:]]*\/>/d'
        find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E -e 's#[[:space:]]android:lStar="[^"]*"##g'
        #  forward references "@id/x" in layouts before x is declared: aapt v1 wants
        #  "@+id/x" (harmless where x exists)
        find "$dir/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
      fi
      touch "$dir/.stamp"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
    done
    rm -f "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class"
    if [ "$scope" = test ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      echo "note: test-scope AAR $(basename "$aar") has resources; they are not compiled" >&2
    fi
    return 0
  }

  mapfile -t MAIN_AARS < <(read_list "$BUILD/aar-main.txt")
  mapfile -t ALL_AARS < <(read_list "$BUILD/aar-test.txt")
  for a in "${MAIN_AARS[@]}"; do unpack "$a" "$CLASSES" main; done
  n_test=0
  for a in "${ALL_AARS[@]}"; do
    case " ${MAIN_AARS[*]} " in *" $a "*) ;; *) unpack "$a" "$TEST_CLASSES" test; n_test=$((n_test+1)) ;; esac
  done
  echo "android-prepare: unpacked ${#MAIN_AARS[@]} main and $n_test test-only AARs"

elif [ "$MODE" = resources ]; then
  BASEDIR=$1 BUILD=$2 TEST_CLASSES=$3 APP_PACKAGE=$4 MIN_SDK=$5 TARGET_SDK=$6
  command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

  MANIFEST=$BUILD/AndroidManifest.xml
  [ -f "$MANIFEST" ] || MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
  APP_RES=$BASEDIR/src/main/res
  APP_ASSETS=$BASEDIR/src/main/assets
  GEN=$BUILD/generated-sources/aapt

  RES_ARGS=() ASSET_ARGS=() PACKAGES=()
  [ -d "$APP_RES" ] && RES_ARGS+=(-S "$APP_RES")          # first -S wins: app overrides libraries
  [ -d "$APP_ASSETS" ] && ASSET_ARGS+=(-A "$APP_ASSETS")
  mapfile -t MAIN_AARS < <(read_list "$BUILD/aar-main.txt")
  for a in "${MAIN_AARS[@]}"; do                          # then the AARs, in Maven's order
    dir=$BUILD/aars/main/$(aar_dir_name "$a")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      RES_ARGS+=(-S "$dir/res")
      pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && PACKAGES+=("$pkg")
    fi
    [ -d "$dir/assets" ] && ASSET_ARGS+=(-A "$dir/assets")
  done
  EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)

  rm -rf "$GEN"; mkdir -p "$GEN"
  set -x
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
    -M "$MANIFEST" -I "$FRAMEWORK_RES" \
    "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
    --extra-packages "$EXTRA" \
    -J "$GEN" -F "$BUILD/resources.ap_"
  { set +x; } 2>/dev/null

  # aapt v1 writes the full R (all ids of all libraries) once per --extra-packages entry:
  # ~2 MB of Java each. Keep the app's R, make its inner classes non-final, and replace
  # each library R with a stub whose inner classes extend the app's: the libraries'
  # bytecode (getstatic androidx/appcompat/R$attr.x) resolves the inherited static fields.
  if [ "${SLIM_R:-true}" = true ]; then
    APP_R=$GEN/${APP_PACKAGE//.//}/R.java
    sed -i -E 's/public static final class ([A-Za-z_]+) \{/public static class \1 {/' "$APP_R"
    mapfile -t R_CLASSES < <(grep -oE '^    public static class [A-Za-z_]+ \{' "$APP_R" | awk '{print $4}')
    for pkg in $(printf '%s\n' "${PACKAGES[@]}" | sort -u); do
      {
        echo "package $pkg;"
        echo "/** Generated by tools/android-prepare.sh: ids are those of $APP_PACKAGE.R */"
        echo "public final class R {"
        for c in "${R_CLASSES[@]}"; do
          if [ "$c" = styleable ] && grep -q 'ColorStateListItem_lStar' "$APP_R" && ! grep -q 'ColorStateListItem_android_lStar' "$APP_R"; then
            echo "    public static class styleable extends $APP_PACKAGE.R.styleable { public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar; }"
          else echo "    public static class $c extends $APP_PACKAGE.R.$c {}"; fi
        done
        echo "}"
      } > "$GEN/${pkg//.//}/R.java"
    done
  fi

  # Robolectric (binary resources) reads resources, assets and the compiled manifest
  # (activities, services, providers, meta-data) from the .ap_
  CFG=$TEST_CLASSES/com/android/tools
  mkdir -p "$CFG"
  {
    echo "android_resource_apk=$BUILD/resources.ap_"
    echo "android_merged_manifest=$MANIFEST"
    echo "android_custom_package=$APP_PACKAGE"
  } > "$CFG/test_config.properties"
  echo "android-prepare: aapt over $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PACKAGE + $(printf '%s\n' "${PACKAGES[@]}" | sort -u | grep -c .) library packages"
else
  echo "usage: $0 unpack|resources ..." >&2; exit 2
fi
