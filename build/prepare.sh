#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into $1/aars, puts their classes into $1/classes and
# makes R (the app's, com.obralix.lock.themes and each library package's) with Debian's aapt.
# Usage: build/prepare.sh TARGET_DIR
set -euo pipefail
target=$1
rout=$target/generated-sources/r
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar" "$rout"
res_args=() packages=(com.obralix.lock.themes)
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # com/intuit/sdp/R.java is tracked source
    if [ -n "$pkg" ] && [ "$pkg" != com.intuit.sdp ] && [ -s "$dir/R.txt" ]; then packages+=("$pkg"); fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" -S "$base/stubs/res" "${res_args[@]}" -A "$base/src/main/assets" \
    -I "$framework" -J "$rout" -F "$target/app.ap_" --custom-package com.taldalia.app.photo.applock.fingerprint \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm -rf "$rout/com/intuit/sdp"
# Robolectric finds the resources, the manifest and the assets through this file.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.taldalia.app.photo.applock.fingerprint
PROPS
