#!/bin/bash
# Unpacks the AARs that Maven copied into target/aar (classes into target/classes),
# then runs aapt over the app's resources and the AARs' resources: it writes the R
# classes into target/generated-sources/r and the resource apk target/app.apk.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/aar-unpacked
RES_ARGS=()
PKGS=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes; done
    if [ -d "$dir/res" ]; then
      # aapt v1 knows neither the <id name=".."/> shorthand nor android:lStar.
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
        -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g' \
        -e 's|"android:lStar"|"android_lStar"|g' {} +
      find "$dir/res" -name '*.xml' ! -path '*values*' -exec sed -i -e 's|android:lStar=|app:android_lStar=|g' {} +
    fi
  fi
  if [ -d "$dir/res" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" -A src/main/assets \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/app.apk
