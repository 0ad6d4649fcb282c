#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied, puts their classes on the
# class paths, builds the resources with aapt and compiles the R classes it writes.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=(); pkgs=(com.galladex.news.topicmodule)
for a in $(find $t/aars/main -name '*.aar' | sort); do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $t/classes; fi
    done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for a in $(find $t/aars/test -name '*.aar' | sort); do
    unzip -qo "$a" classes.jar -d $t/aar/test
    unzip -qo $t/aar/test/classes.jar -d $t/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/app.apk
# The ids are inlined where the code uses them: when they change, the app's classes go, so that
# the compiler builds them again.
sum=$(cat $(find $t/generated-sources/r -name R.java | sort) | md5sum)
if [ "$sum" != "$(cat $t/r.md5 2>/dev/null)" ]; then rm -rf $t/classes/com/galladex; fi
echo "$sum" > $t/r.md5
javac --release 17 -nowarn -d $t/classes $(find $t/generated-sources/r -name R.java)
