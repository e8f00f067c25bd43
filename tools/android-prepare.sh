#!/usr/bin/env bash
# Build helper run by Maven (generate-sources): copies src/main/java less the exclusion list into the build's
# source folder, unpacks the AARs onto the class path, and makes R.java and the resource apk with Debian's aapt2.
# Args: <basedir> <build dir> <extra R packages, colon-separated> <exclusion patterns, one per line>
set -euo pipefail
BASE=$1; OUT=$2; EXTRA=${3:-}; EXCLUDES=${4:-}
MAIN=$BASE/src/main
AAPT2=${AAPT2:-aapt2}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in "$AAPT2" unzip; do
  command -v "$tool" >/dev/null || { echo "$tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# 1. sources: src/main/java and stubs/java less the exclusion list (bash globs on paths relative to src/main/java)
SRC=$OUT/java-src
rm -rf "$SRC"; mkdir -p "$SRC"
mapfile -t pats < <(printf '%s\n' "$EXCLUDES" | sed 's/^[[:space:]]*//;s/[[:space:]]*$//' | grep -v '^$' || true)
# stand-ins under stubs/java match as stubs/<path>
for root in "$MAIN/java" "$BASE/stubs/java"; do
  [ -d "$root" ] || continue
  prefix=; [ "$root" = "$BASE/stubs/java" ] && prefix=stubs/
  (cd "$root" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') | while read -r rel; do
    for p in "${pats[@]}"; do [[ $prefix$rel == $p ]] && continue 2; done
    mkdir -p "$SRC/$(dirname "$rel")" && cp "$root/$rel" "$SRC/$rel"
  done
done

# the stand-in SDK's protobuf messages, generated with protoc (copied by Maven to $OUT/protoc)
if compgen -G "$BASE/stubs/proto/*.proto" >/dev/null; then
  chmod +x "$OUT/protoc/protoc.exe"
  "$OUT/protoc/protoc.exe" -I "$BASE/stubs/proto" --java_out="$SRC" "$BASE"/stubs/proto/*.proto
fi

# 2. AARs and resources
EXPLODED=$OUT/aar/exploded FLAT=$OUT/android/flat GEN=$OUT/generated-sources/r
rm -rf "$EXPLODED" "$FLAT" "$GEN"
mkdir -p "$EXPLODED" "$FLAT" "$GEN" "$OUT/classes" "$OUT/test-classes"
overlays=()
pkgs=()
[ -n "$EXTRA" ] && IFS=: read -r -a pkgs <<<"$EXTRA"
for scope in compile runtime provided system test; do
  [ -d "$OUT/aar/$scope" ] || continue
  dest=$OUT/classes; [ "$scope" = test ] && dest=$OUT/test-classes
  for file in "$OUT/aar/$scope"/*.aar; do
    name=$(basename "$file" .aar); dir=$EXPLODED/$scope/$name
    mkdir -p "$dir" && unzip -qo "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    [ "$scope" = test ] && continue
    if [ -d "$dir/res" ]; then
      "$AAPT2" compile --dir "$dir/res" -o "$FLAT/$name.zip"
      overlays+=(-R "$FLAT/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
# arouter-api was made for the support library: jetify it (tools/jetify.py), as Gradle's Jetifier does
[ -d "$OUT/classes/com/alibaba/android/arouter" ] && python3 "$BASE/tools/jetify.py" "$OUT/classes/com/alibaba/android/arouter"
rm -f "$OUT"/classes/META-INF/{MANIFEST.MF,*.SF,*.RSA,*.DSA} "$OUT"/test-classes/META-INF/{MANIFEST.MF,*.SF,*.RSA,*.DSA}
for res in "$BASE"/stubs/res "$MAIN/res"; do   # the app's res last: it overrides
  [ -d "$res" ] || continue
  n=$(basename "$(dirname "$res")")
  "$AAPT2" compile --dir "$res" -o "$FLAT/app-$n.zip"
  overlays+=(-R "$FLAT/app-$n.zip")
done
assets=(); [ -d "$MAIN/assets" ] && assets=(-A "$MAIN/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | sort -u | paste -sd: -)
"$AAPT2" link -o "$OUT/android/resources.ap_" -I "$FRAMEWORK" \
  --manifest "$MAIN/AndroidManifest.xml" --auto-add-overlay "${overlays[@]}" "${assets[@]}" \
  --java "$GEN" --extra-packages "$extra"
