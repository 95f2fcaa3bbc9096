#!/usr/bin/env bash
# Run by Maven in target/: unpacks the AARs that maven-dependency-plugin copied into aars/, puts
# their classes on the class paths, makes R and resources.ap_ with Debian's aapt and tells
# Robolectric where the manifest and the resources are.
set -e
main=$(cd .. && pwd)/src/main
mkdir -p classes test-classes/com/android/tools generated-sources/r
args=() pkgs=()
for aar in aars/*/*.aar; do
  dir=exploded/${aar#aars/}; scope=${aar#aars/}; scope=${scope%%/*}
  rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "../../../$aar")
  out=classes; [ "$scope" = test ] && out=test-classes
  [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "../$dir/classes.jar")
  [ "$scope" = test ] && continue
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$main/AndroidManifest.xml" \
  "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
