#!/usr/bin/env bash
# Run by Maven from target/: unpacks the AARs that target/aar holds, puts their classes on
# target/classes and makes the R classes of the app and of each library with Debian's aapt.
set -e
shopt -s nullglob
rm -rf aar-x gen && mkdir -p aar-x gen classes
res=() packages=()
for aar in aar/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do unzip -qo "$jar" -d classes; done
  if [ -d "$dir/res" ]; then
    # Two forms aapt v1 rejects: <id name="x"/> in values, and android:lStar (API 31) in styleables.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -e 's#<id name="\([^"]*\)" */>#<item name="\1" type="id"/>#g' \
      -e 's#<attr name="android:lStar" */>#<attr name="android_lStar" format="float"/>#g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"); fi
done
aapt package -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk -F peldedex.ap_
javac -nowarn -d classes $(find gen -name R.java)
