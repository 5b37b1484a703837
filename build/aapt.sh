#!/usr/bin/env bash
# Unpacks the support AARs (classes into target/classes, res/ for aapt), then has aapt make
# R.java for the app, com.beltanor and every library package, and the resource apk Robolectric loads.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes
res=(-S src/main/res)
pkgs=com.beltanor
for aar in $t/aars/*.aar; do
  d=$t/aars/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
# Robolectric's own AARs (androidx.test) go on the test class path.
for aar in $t/test-aars/*.aar; do
  unzip -qo -p "$aar" classes.jar > $t/test-aars/classes.jar && unzip -qo $t/test-aars/classes.jar -d $t/test-classes
done
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
  -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  -J $t/generated-sources/r -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.gartalor.fmscustomer
PROPS
