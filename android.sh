#!/bin/bash
# Unpacks the classes of the AARs in target/dependency into target/classes; aapt makes R and the
# apk that Robolectric loads.
set -e
cd target
rm -rf classes aars r
mkdir -p classes aars r
res=() packages=()
for aar in dependency/*.aar; do
  d=aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$jar" ] || unzip -qo "$jar" -d classes; done
  [ -d "$d/res" ] || continue
  # aapt 1 reads ids only as items, and its framework (API 29) has no android:lStar.
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name=("[^"]*") ?/>#<item type="id" name=\1/>#g' -e '/android:lStar/d' {} +
  res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -m -J r \
  --custom-package com.calravel --extra-packages "$(IFS=:; echo "${packages[*]}")" -F app.apk
javac -nowarn -d classes $(find r -name '*.java')
