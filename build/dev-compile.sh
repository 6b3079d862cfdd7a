#!/usr/bin/env bash
# Developer check (not part of the Maven build): compiles src/main/java and stubs/ with javac into OUT,
# against the libraries and a fresh R, and prints javac's errors. Usage: build/dev-compile.sh OUT
set -uo pipefail
out=${1:?usage: build/dev-compile.sh OUT}
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/r" "$out/classes"
rm -rf "$out/r"/* "$out/classes"/*
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S "$base/stubs/res" \
    $(for d in "$base"/target/aar/*/res; do echo -S "$d"; done) \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" --custom-package com.taldalia.app.photo.applock.fingerprint \
    --extra-packages "$(cat "$base/target/r-packages" 2>/dev/null || echo com.obralix.lock.themes)" || exit 1
rm -rf "$out/r/com/intuit/sdp"
cp=$(ls "$base"/target/aar/*/classes.jar | tr '\n' ':')$(tr ':' '\n' < "${CP_FILE:-/work/notes/cp.txt}" | grep -v '\.aar$' | tr '\n' ':')
find "$base/src/main/java" "$base/stubs" "$out/r" -name '*.java' > "$out/sources.txt"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -source 8 -target 8 -d "$out/classes" -cp "$cp" @"$out/sources.txt" 2>&1 | grep -v "^warning: \[options\]\|^Note: "
