#!/usr/bin/env bash
# Unpacks each AAR (its classes.jar into target/classes) and the pull-to-refresh apklib (its sources but the two
# that use FloatMath, gone from the SDK), makes R.java and target/resources.ap_ with Debian's aapt from the app's
# res and theirs, and writes Robolectric's test_config.properties.
set -euo pipefail
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools $t/aars
res=(-S src/main/res); pkgs=()
for f in $t/aar-files/*; do
  d=$t/aars/$(basename "${f%.*}")
  [ -d "$d" ] || unzip -q -o "$f" -d "$d"
  find "$d" -name 'PullToRefreshWebView*.java' -delete
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/src" ]; then rm -rf $t/apklib-src; cp -r "$d/src" $t/apklib-src; fi
done
rm -rf $t/classes/META-INF
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.sylavio.app
EOT
