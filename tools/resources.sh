#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars into target/classes (code) and target/aars/<name>/
# (resources), then runs Debian's aapt once: R for the app and every library package, and the compiled
# resources (target/resources.ap_) that Robolectric loads. Installs aapt on a new machine.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
OUT=${OUT:-target}
mkdir -p "$OUT/classes" "$OUT/generated-sources/r"
RES_ARGS=() PACKAGES=()
for aar in target/aars/*.aar; do
    dir="target/aars/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$aar")")
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$OUT/classes" && jar xf "$OLDPWD/$jar")
    done
    rm -rf "$OUT/classes/META-INF"
    [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}"):com.bx.ads:com.zyt.mediation.ks:com.zyt.mediation.tt:com.kwad.sdk
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    -A src/main/assets -I "$FRAMEWORK" --extra-packages "$EXTRA" \
    -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_"
