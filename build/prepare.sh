#!/usr/bin/env bash
# Run by Maven (generate-sources). Android's build does three things that Maven does not:
#  1. puts the classes of each Android library (AAR, copied to target/aar) on the class path;
#  2. links the app's res/ with the libraries' res/ by Debian's aapt into R classes (the app's and
#     each library's package) and a resource APK that Robolectric reads (test_config.properties);
#  3. compiles only the sources that are in the build: build/sources.txt lists them (files or
#     folders under src/main/java), together with the stand-ins of outside SDKs in stubs/sdk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath --relative-to=. "${1:-target}")
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/app-src" "$T/aar-res"
mkdir -p "$T/app-src" "$T/aar-res" "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x="$T/aar-x/$name"
  if [ ! -d "$x" ]; then
    mkdir -p "$x" && unzip -q -o "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -qq -o "$x/classes.jar" -d "$T/classes" -x 'META-INF/*' >/dev/null
    for jar in "$x"/libs/*.jar; do [ -f "$jar" ] && unzip -qq -o "$jar" -d "$T/classes" -x 'META-INF/*' >/dev/null; done
  fi
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    r="$T/aar-res/$name"
    cp -r "$x/res" "$r"
    # Resource folders for API levels past the framework that aapt links against are left out.
    find "$r" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)$' -exec rm -rf {} +
    # Forms that Debian's aapt does not read: <id name=""/>, re-declared framework attrs with a
    # format, and android:lStar (API 31).
    find "$r" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|(<attr name="android:[A-Za-z]+") format="[^"]*"|\1|g' \
      -e 's|<attr format="[^"]*" (name="android:[A-Za-z]+")|<attr \1|g' \
      -e '/<attr name="android:lStar"/d' -e '/<item name="android:lStar"/d' \
      -e '/<item name="lStar"/d' {} +
    # aapt wants an id declared before a layout refers to it.
    find "$r" -name '*.xml' ! -path '*values*' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
    res_args+=(-S "$r")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I "$FW" -J "$T/app-src" --extra-packages "$extra" -F "$T/resources.ap_"

# android:lStar (API 31) was left out for aapt, but androidx reads ColorStateListItem_android_lStar:
# put the attribute back into that styleable of every R class, in id order, as aapt would.
python3 - "$T/app-src" <<'PY'
import pathlib, re, sys
for r in pathlib.Path(sys.argv[1]).rglob("R.java"):
    text = r.read_text()
    m = re.search(r"int\[\] ColorStateListItem = \{([^}]*)\}", text)
    if not m or "ColorStateListItem_android_lStar" in text:
        continue
    ids = [i.strip() for i in m.group(1).split(",") if i.strip()]
    at = sum(1 for i in ids if int(i, 16) < 0x01010647)
    ids.insert(at, "0x01010647")
    text = text[:m.start(1)] + " " + ", ".join(ids) + " " + text[m.end(1):]
    text = re.sub(r"(int ColorStateListItem_\w+ = )(\d+);",
                  lambda k: k.group(1) + str(int(k.group(2)) + (int(k.group(2)) >= at)) + ";", text)
    text = text.replace("int[] ColorStateListItem = {",
                        "int ColorStateListItem_android_lStar = %d;\n        public static final int[] ColorStateListItem = {" % at, 1)
    r.write_text(text)
PY

# Sources in the build.
while read -r path; do
  case "$path" in ''|'#'*) continue ;; esac
  mkdir -p "$T/app-src/$(dirname "$path")"
  cp -r "src/main/java/$path" "$T/app-src/$(dirname "$path")/"
done < "${SOURCES_LIST:-build/sources.txt}"
[ -d stubs/sdk ] && cp -r stubs/sdk/. "$T/app-src/"

top=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$T/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.selnevex.chat
PROPS
