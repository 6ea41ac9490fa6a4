#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by exec-maven-plugin in generate-sources:
# - unpacks each AAR's classes.jar (and libs/*.jar) into target/classes, or into
#   target/test-classes for the AARs only the tests use, so they are on the class paths;
# - compiles src/main/res with every AAR's res/ by Debian's aapt into R.java (the app's and each
#   library's R) and target/resources.ap_, the binary resources and assets Robolectric reads;
# - writes com/android/tools/test_config.properties, which tells Robolectric where they are.
# Arguments: the file listing the main class path, the file listing the test class path.
set -euo pipefail
main_list=$1
test_list=$2
work=target/aar
gen=target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" target/classes target/test-classes/com/android/tools

aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }

# Unpacks one AAR (by its full path, as two share a file name) into $work and its classes into $2.
unpack() {
    local dir="$work/$(echo "$1" | md5sum | cut -c1-12)"
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2" -x 'META-INF/*'; fi
    done
    echo "$dir"
}

res=(-S src/main/res)
packages=()
for aar in $(aars "$main_list"); do
    dir=$(unpack "$aar" target/classes)
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        case " ${packages[*]} " in *" $pkg "*) ;; *) packages+=("$pkg") ;; esac
    fi
done
for aar in $(aars "$test_list"); do
    if ! aars "$main_list" | grep -qxF "$aar"; then unpack "$aar" target/test-classes > /dev/null; fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$gen" -F target/resources.ap_

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.selvirel.fabian.ui
PROPS
