#!/usr/bin/env bash
# Makes R and the resource package with Debian's aapt from src/main/res and the AARs' res. R comes for the app's
# package, every AAR's package and the project's own packages in scripts/r-packages.txt. Also writes Robolectric's
# test_config, which points it at the resource package and the manifest.
set -euo pipefail
t=target; L=android-libs/target
mkdir -p $t/test-classes/com/android/tools $t/generated-sources/r
extra=(); sdirs=()
for d in $L/aar/*; do
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' {} +
    sdirs+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && extra+=("$p")
done
extra+=($(sed 's/#.*//; /^[[:space:]]*$/d' scripts/r-packages.txt))
rm -rf $t/generated-sources/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${sdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${extra[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.evrario.starsteward
P
