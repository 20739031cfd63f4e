#!/usr/bin/env bash
# Run by the pom (generate-sources): unpacks each AAR that Maven copied to target/aars, puts its
# classes into target/classes (those of target/test-aars into target/test-classes), and has
# Debian's aapt make R (for the app and every AAR package) and the resource APK for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/../target"
rm -rf aar generated-sources/r
mkdir -p aar classes test-classes generated-sources/r
for f in test-aars/*.aar; do
    unzip -p "$f" classes.jar > aar/test-classes.jar
    unzip -qo aar/test-classes.jar -d test-classes
done
res=() packages=()
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
    if [ -d "$d/res" ]; then
        # aapt 1 rejects <id name="x"/>
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    --extra-packages "$extra" -J generated-sources/r -F resources.apk
