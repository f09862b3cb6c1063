#!/usr/bin/env bash
# Builds the Android resources with Debian's aapt2: unpacks the AARs that Maven copied to
# target/aars (their classes go into target/classes), compiles each res/ and links them with the
# app's own into target/resources.ap_ and the R classes in target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p "$T/aar" "$T/aapt" "$T/classes" "$T/generated-res/raw" "$T/generated-sources/r"
libs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$T/aapt/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$T/aapt/$name.zip"
    libs+=(-R "$T/aapt/$name.zip")
  fi
done
cp /usr/share/opencv4/haarcascades/haarcascade_eye_tree_eyeglasses.xml "$T/generated-res/raw/"
aapt2 compile --dir "$T/generated-res" -o "$T/aapt/generated.app.zip"
aapt2 compile --dir src/main/res -o "$T/aapt/main.app.zip"
aapt2 link --auto-add-overlay --manifest src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk --stable-ids cardview-ids.txt \
  --java "$T/generated-sources/r" \
  --extra-packages com.fendarel:android.support.v7.appcompat:android.support.design:android.support.compat:android.support.coordinatorlayout:android.support.transition:android.support.v7.recyclerview \
  -o "$T/resources.ap_" "${libs[@]}" -R "$T/aapt/generated.app.zip" -R "$T/aapt/main.app.zip"
