#!/usr/bin/env bash
# Packs the app's resources with Debian's aapt (R.java for the app and every AAR package, and
# target/resources.ap_), writes the test config that Robolectric reads, and builds the
# stand-in native library of stubs/development for this machine.
# Arguments: repo root, app target dir, deps target dir, java.home.
set -euo pipefail
root=$1 target=$2 deps=$3 jhome=$4
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/generated-sources/r" "$target/test-config/com/android/tools" "$target/native"
res_args=(-S "$root/src/main/res")
for d in "$deps"/aar-res/*/; do res_args+=(-S "$d"); done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(paste -sd: "$deps/aar-packages.txt")"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.velrovan.rebbible
PROPS
if [ -f "$root/stubs/development/development.c" ]; then
  gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" \
    -o "$target/native/libdevelopment.so" "$root/stubs/development/development.c"
fi
