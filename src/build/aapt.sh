#!/bin/sh
# Makes R and the compiled resources with Debian's aapt from the app's resources and those of the
# libraries' AARs, which Maven copies to target/aar, and puts the AARs' classes into
# target/classes, as Maven puts no AAR on a class path.
set -e
base=$(pwd)
res="-S src/main/res"
packages=""
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar; do
	dir="$base/${aar%.aar}"
	mkdir -p "$dir"
	(cd "$dir" && jar xf "$base/$aar")
	(cd target/classes && jar xf "$dir/classes.jar")
	if [ -d "$dir/res" ]; then
		res="$res -S $dir/res"
	fi
	packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -M src/main/AndroidManifest.xml $res \
	-I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
