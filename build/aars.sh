#!/bin/bash
# Unpacks the AARs that copy-dependencies put in $1: their classes go to
# $3/classes (test-only AARs to $3/test-aar-classes, on the tests' class path), and Debian's aapt
# makes R for the app and every AAR's package into $2, plus $3/resources.ap_.
set -e
AARS="$1"; RDIR="$2"; T="$3"; BASE="$(cd "$(dirname "$0")/.." && pwd)"
TEST_ONLY="androidx.test"
mkdir -p "$T/classes" "$T/test-aar-classes" "$RDIR" "$T/aar"
RES=(); PKGS=(com.selmeza.library)
for aar in "$AARS"/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$T/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
  fi
  out="$T/classes"
  case "$name" in $TEST_ONLY*) out="$T/test-aar-classes";; esac
  [ -f "$dir/classes.jar" ] && (cd "$out" && unzip -qo "$dir/classes.jar")
  case "$name" in $TEST_ONLY*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA="$(IFS=:; echo "${PKGS[*]}")"
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES[@]}" $([ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets") \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$EXTRA" -J "$RDIR" -F "$T/resources.ap_"
