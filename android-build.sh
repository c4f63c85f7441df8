#!/bin/sh
# Android's resource build with Debian's aapt2, run by Maven before the compile:
#   android-build.sh "COMPILE_AARS" "TEST_AARS"
# The AARs' classes go on the class path; their resources and src/main/res link into target/app.ap_
# with R.java's ids; the libraries' R classes are compiled; Robolectric is told where all is.
set -e
rm -rf target/aar target/gen
mkdir -p target/aar target/classes target/test-classes/com/android/tools
for a in $2; do
  unzip -qo "$a" classes.jar -d target/aar && unzip -qo target/aar/classes.jar -d target/test-classes
done
for a in $1; do
  d=target/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  [ ! -d "$d/res" ] || aapt2 compile --dir "$d/res" -o "$d.zip"
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
aapt2 compile --dir src/main/res -o target/app.zip
# "int bg_widget_sky_day = 0x7f070083;" in class drawable -> kr.valreria.weather:drawable/bg_widget_sky_day = 0x7f070083
awk '/class/ { type = $5 }
     / int / { name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
               print "kr.valreria.weather:" type "/" name " = " $6 }' \
  src/main/java/kr/valreria/weather/R.java > target/ids.txt
aapt2 link -o target/app.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay --stable-ids target/ids.txt \
  --extra-packages "${packages#:}" --java target/gen \
  $(for z in target/aar/*.zip target/app.zip; do echo "-R $z"; done)
rm -r target/gen/kr
javac -nowarn -d target/classes $(find target/gen -name R.java)
printf 'android_resource_apk=%s/target/app.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\n' \
  "$PWD" "$PWD" > target/test-classes/com/android/tools/test_config.properties
