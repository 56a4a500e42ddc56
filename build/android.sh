#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpack the support AARs, run aapt over the app's
# resources merged with theirs, and write Robolectric's config. Called by pom.xml (generate-sources).
set -euo pipefail
framework_res=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
target=$PWD/target
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/aapt" \
         "$target/test-classes/com/android/tools"

res_args=(-S src/main/res)
packages=()
while IFS= read -r aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    if [ ! -e "$dir/.unpacked" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
        done
        touch "$dir/.unpacked"
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ -d "$dir/res" ] && packages+=("$pkg")
done < <(find "$target/aars" -name '*.aar' | sort)

asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    "${res_args[@]}" "${asset_args[@]}" -J "$target/generated-sources/aapt" \
    -F "$target/torrivia.ap_" --extra-packages "$extra"
# The app keeps its own com.torrivia.Manifest (the permission names); aapt's copy would clash.
rm -f "$target/generated-sources/aapt/com/torrivia/Manifest.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/torrivia.ap_
android_custom_package=com.torrivia
PROPS
