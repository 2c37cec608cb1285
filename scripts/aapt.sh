#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and, for "main", generates R with Debian's aapt
# and packs the resource apk that Robolectric reads (target/resources.ap_).
set -euo pipefail
mode=$1
cd "$(dirname "$0")/.."
target=target

unpack() { # $1 = folder of .aar files, $2 = classes folder
  local aar name dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$target/aars/$name
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      # bugly's classes.jar is empty: unzip exits 1 on it
      unzip -qo "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 1 ]
    done
  done
}

if [ "$mode" = test ]; then
  unpack $target/test-aar-files $target/test-classes
  exit 0
fi

framework=$2
unpack $target/aar-files $target/classes

# aapt v1 rejects <id name="x"/> in values: rewrite it as an item
find $target/aars -path '*/res/values*' -name '*.xml' -exec \
  sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +

# core declares android:lStar (API 31), unknown to the API-29 framework: a tiny package declares it
stub=$target/lstar
rm -rf $stub; mkdir -p $stub/res/values
cat > $stub/AndroidManifest.xml <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > $stub/res/values/attrs.xml <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M $stub/AndroidManifest.xml -S $stub/res -I "$framework" -F $stub/lstar.apk

args=() packages=()
for dir in $target/aars/*; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p $target/generated-sources/aapt src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -A src/main/assets -I "$framework" -I $stub/lstar.apk --extra-packages "$extra" \
  -J $target/generated-sources/aapt -F $target/resources.ap_
