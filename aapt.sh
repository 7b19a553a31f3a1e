#!/bin/bash
# Called by the pom (generate-sources) with the ':'-separated AAR paths: puts every AAR's classes.jar into
# target/classes, compiles app res + AAR res with aapt v1 into target/resources.ap_, compiles the R classes,
# and writes the test_config.properties through which Robolectric loads that resource package.
set -euo pipefail
cd "$(dirname "$0")"
T=target; S=(-S src/main/res); P=()
mkdir -p $T/classes $T/r $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" \
  > $T/test-classes/com/android/tools/test_config.properties
# Nothing to do if no input is newer than the stamp (a missing stamp makes find print an error, so we go on).
[ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml pom.xml "$0" -newer $T/classes/.aapt-stamp 2>&1)" ] && exit 0
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null; }
for aar in $(tr : ' ' <<< "$1"); do
  d=$T/aar/$(basename $aar .aar)
  if [ ! -d $d ]; then
    mkdir -p $d && unzip -qo $aar -d $d
    # aapt v1 can't read <id> tags, a format on android: attrs, or @id/ references to ids defined further down
    sed -i -E 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' $d/res/values*/*.xml 2>/dev/null || true
    sed -i 's|"@id/|"@+id/|g' $d/res/layout*/*.xml 2>/dev/null || true
  fi
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  [ -d $d/res ] && S+=(-S $d/res)
  [ -s $d/R.txt ] && P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
aapt package -f -m --no-crunch --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${S[@]}" -A src/main/assets \
  -I $FW -J $T/r --extra-packages "$(IFS=:; echo "${P[*]}")" -F $T/resources.ap_
javac -nowarn -d $T/classes $(find $T/r -name R.java)
touch $T/classes/.aapt-stamp
