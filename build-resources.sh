#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AAR and apklib dependencies (classes into
# target/classes, as an APK would carry them), merges their assets, and runs Debian's aapt once
# to make R for the app and every library, target/resources.ap_ and Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-unpacked $T/merged-assets $T/generated-sources/r $T/generated-sources/vpi
mkdir -p $T/aar-unpacked $T/merged-assets $T/classes $T/generated-sources/r $T/generated-sources/vpi \
    $T/test-config/com/android/tools
res_args=()
packages=com.melbedor.common
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-unpacked/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." $T/merged-assets/
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
for apklib in $T/aar/*.apklib; do
    dir=$T/aar-unpacked/$(basename "$apklib" .apklib)
    unzip -q -o "$apklib" -d "$dir"
    mkdir -p $T/generated-sources/vpi/com/viewpagerindicator
    cp "$dir"/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java $T/generated-sources/vpi/com/viewpagerindicator/
    res_args+=(-S "$dir/res")
    packages="$packages:com.viewpagerindicator"
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/merged-assets/
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -A $T/merged-assets --extra-packages "$packages" \
    -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-config/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.melbedor.trsrchst
EOF
