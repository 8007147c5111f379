#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes onto target/classes), then runs
# Debian's aapt over src/main/res and the AARs' res to write R (target/generated-sources/r) and
# the resource table (target/resources.ap_), and tells Robolectric where they are.
set -euo pipefail
T=$(realpath -m "${1:-target}")
cd "$(dirname "$0")/.."
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=() pkgs=()
for aar in $T/aars/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # a 28.0.0 support library's resources are the same as its androidx 1.0.0 twin's: one copy
    case "$aar" in *-28.0.0.aar) ;; *) res+=(-S "$d/res") ;; esac
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
# one hosts file for each test JVM: the app's hosts point at its own server stand-in
NET=${2:-127.0.1}
for n in 1 2 3 4 5 6 7 8; do sed "s/^127\.0\.0\.1 /$NET.$n /" stubs/server/hosts > $T/hosts-$n; done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.eldevan.heyqun
android_merged_assets=$PWD/src/main/assets
P
