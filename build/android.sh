#!/bin/bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path,
# rewrites their aapt2-style resources for aapt v1 and links all resources with Debian's aapt,
# which writes R for the app, for every package whose R the code imports and for the AAR packages,
# and the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.miritra.base:cn.miritra.mob:com.huawei.weplayer:com.huawei.publishsdk:cn.miritra.gallery:com.ct:com.player:com.bramerel.photopicker:com.media.opengl:easeui:com.ct.arequest"

mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
stamp=$T/aar/.stamp
if [ ! -f $stamp ] || [ -n "$(find $T/aars $T/test-aars -newer $stamp -name '*.aar' 2>/dev/null)" ]; then
  rm -rf $T/aar; mkdir -p $T/aar
  for f in $T/aars/*.aar $T/test-aars/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    d=$T/aar/$n
    [ -d "$d" ] && continue
    out=$T/classes
    [ -f "$T/aars/$n.aar" ] || out=$T/test-classes
    mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d $out -x "META-INF/*" || true; }
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d $out -x "META-INF/*" || true; }; done
    [ "$out" = "$T/test-classes" ] && rm -rf "$d/res" && continue
    # the android.support AAR is there for its classes; androidx holds the same resources
    case "$n" in support-*) rm -rf "$d/res"; continue;; esac
    if [ -d "$d/res" ]; then
      # aapt v1 rewrites of aapt2-style resources
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' {} +
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#$1#g; s#<attr format="[^"]*" (name="android:)#<attr $1#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  done
  touch $stamp
fi

res=(-S src/main/res)
pkgs="$APP_PACKAGES"
for d in $T/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$pkg"
  fi
done

rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK "${res[@]}" \
  -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_
# the first commit holds cn.miritra.yctone.Manifest (the permission names) itself
find $T/generated-sources/r -name Manifest.java -delete
