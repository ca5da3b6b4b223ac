# Makes R for the app and each module package whose R the code uses, and the resource table for Robolectric.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=""; P=""
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../$(basename $a))
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*')
  if [ -d $d/res ]; then S="$S -S $d/res"; pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); P="$P:$pkg"; fi
done
# ARouter 1.5.2 names support-library classes; an AndroidX build jetifies them, so this build does too.
python3 jetify.py $T/apt/arouter-compiler.jar $T/classes/com/alibaba/android/arouter
for m in libcenter libdatabus libdynamic libfamily libfollow libgift liblivebroadcast liblogin libmain libpersonal \
         libsetting libshopping libstream libuikit libutils libpush libwebview; do
  P="$P:com.sellavo.$m"
done
P="$P:com.scwang.smartrefresh.layout"
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -S stubs/res -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.sellavo.dalin
EOT
