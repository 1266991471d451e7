#!/usr/bin/env bash
# Run by Maven (generate-sources) after it has copied the AARs to target/aars: puts each AAR's
# classes on the class path (target/classes), makes R for the app and every library with Debian's
# aapt, and the resource APK that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
packages=()
for aar in $t/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
    [ -d "$d/res" ] || continue
    # aapt 10 rejects <id name=".."/>, format= on a redeclared android: attr, and @id/x before @+id/x
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name=#<item type="id" name=#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    if [ -s "$d/R.txt" ]; then
        mkdir -p "$d/res/values"
        { echo '<resources>'; { grep -rhos 'type="id" name="[^"]*"' "$d/res"/values* || true; } | cut -d'"' -f4 |
            awk 'FILENAME == "-" { declared[$1]; next } $2 == "id" && !($3 in declared) { print "<item type=\"id\" name=\"" $3 "\"/>" }' - "$d/R.txt"; echo '</resources>'; } \
            > "$d/res/values/aar-ids.xml"
        packages+=("$(package_of "$d/AndroidManifest.xml")")
    fi
    res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$(package_of src/main/AndroidManifest.xml)
PROPS
