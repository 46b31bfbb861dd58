#!/bin/bash
# Android prep for a plain-Maven build (no Gradle, no SDK). Run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin has copied every AAR (transitive too) into target/aar-files/.
#  1. explode each AAR's classes.jar (+ libs/*.jar) into target/classes  -> on compile + test classpath
#  2. aapt: app res + all AAR res -> target/resources.ap_ and R.java for every library package (the app's own
#     R.java in src/main/java stays its R class; res/values/public.xml pins its ids, so aapt's app R is dropped)
#  3. javac the R.java files straight into target/classes (kotlinc never has to parse them)
#  4. write com/android/tools/test_config.properties for Robolectric
#  5. copy src/main/java to target/build-src minus the files that do not compile yet (EXCLUDES, from pom.xml)
set -euo pipefail
BASE=$1; TARGET=$2; EXCLUDES=${3:-}
AAR=$TARGET/aar; CLASSES=$TARGET/classes; GEN=$TARGET/generated-r; APK=$TARGET/resources.ap_
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
# android: attrs newer than the API-29 framework-res.apk that aapt links against: dropped from styleables,
# R fields <Styleable>_android_<attr> are then aliased to the app-namespace twin <Styleable>_<attr> (see step 2b)
NEW_ATTRS=lStar
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$CLASSES" "$GEN"

# --- 0. unzip each AAR to target/aar/<group.artifact-version>/ ---
# copy-dependencies never deletes stale copies, so the script removes target/aar-files at the end (step 5);
# when the set of AARs changes, everything derived from them is redone.
[ -d "$TARGET/aar-files" ] || { echo "run through mvn (copy-aars must run first)" >&2; exit 1; }
sig=$(ls "$TARGET"/aar-files)
if [ "$sig" != "$(cat "$TARGET/.aar.list" 2>/dev/null)" ]; then rm -rf "$AAR"; rm -f "$TARGET/.aar.list"; fi
mkdir -p "$AAR"
for f in "$TARGET"/aar-files/*.aar; do
  d=$AAR/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
  # aapt (v1) can't read some aapt2-era resource syntax: patch the library's values files
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
      -e "s#<attr name=\"android:($NEW_ATTRS)\"[[:space:]]*/>##g"
    perl "$BASE/tools/inline-macros.pl" "$d/res"
    # resources for API 30+ name framework attrs/colors the API-29 framework-res.apk lacks: drop those dirs
    # (the base/older-API variants are used instead, also under Robolectric sdk=35)
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    # aapt v1 wants an id declared (@+id) before a plain @id reference in the same file
    find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
  fi
done

# --- 1. classes ---
# (re-done only when the set of AARs changes; after a version change run `mvn clean` to drop stale classes)
if [ ! -f "$TARGET/.aar.list" ]; then
  for j in "$AAR"/*/classes.jar "$AAR"/*/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$CLASSES" && jar xf "$j")
  done
  rm -f "$CLASSES/META-INF/MANIFEST.MF"
fi

# --- 2. resources ---
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
APPRES=$BASE/src/main/res
resargs=(-S "$APPRES"); pkgs=()
for d in "$AAR"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "$d/res"); fi
  # library needs an R class only if it declares/uses resources (non-empty R.txt)
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${resargs[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" -F "$APK"

# --- 2b. alias dropped android: attrs to their app-namespace twins so library bytecode finds the R field ---
rm -f "$GEN/${pkg//.//}/R.java"
find "$GEN" -name R.java > "$TARGET/r-sources.txt"
xargs -r sed -i -E "s#^([[:space:]]*public static final int )([A-Za-z0-9_]+)_($NEW_ATTRS) = ([0-9]+);#&\\n\\1\\2_android_\\3 = \\4;#" < "$TARGET/r-sources.txt"

# --- 3. compile R classes ---
javac -nowarn -encoding UTF-8 --release 17 -d "$CLASSES" @"$TARGET/r-sources.txt"

# --- 4. Robolectric config (test classpath) ---
cfgdir=$TARGET/test-classes/com/android/tools; mkdir -p "$cfgdir"
cat > "$cfgdir/test_config.properties" <<P
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_merged_assets=$BASE/src/main/assets
android_custom_package=$pkg
P
# --- 5. sources: what compiles now ---
rm -rf "$TARGET/build-src"; cp -r "$BASE/src/main/java" "$TARGET/build-src"
for f in $EXCLUDES; do
  [ -e "$BASE/src/main/java/$f" ] || { echo "excluded file missing: $f" >&2; exit 1; }
  rm -rf "$TARGET/build-src/$f"
done

# --- 6. bookkeeping ---
echo "$sig" > "$TARGET/.aar.list"
rm -rf "$TARGET/aar-files"
echo "android-prep: $(ls -d "$AAR"/*/ | wc -l) AARs, ${#pkgs[@]} R packages, apk $(du -h "$APK" | cut -f1)"
