#!/usr/bin/env bash
# Called by pom.xml in generate-sources. Unpacks every AAR that Maven copied to target/aars into
# the folder android-maven-plugin puts on the classpath, runs Debian's aapt over the app's and the
# libraries' resources (R.java and the resource apk), and writes Robolectric's test_config.
set -euo pipefail
target=$1
app=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
resDirs=()
packages=()
for aar in $(cd "$target/aars" && find . -name '*.aar' | sort); do
  version=$(basename "$(dirname "$aar")")
  artifact=$(basename "$(dirname "$(dirname "$aar")")")
  group=$(dirname "$(dirname "$(dirname "$aar")")" | sed 's|^\./||')
  initials=$(echo "$group" | tr '/' '\n' | cut -c1 | tr -d '\n')
  dir="$target/unpacked-libs/${initials}_${artifact}_${version}"
  if [ ! -f "$dir/AndroidManifest.xml" ]; then
    mkdir -p "$dir"
    unzip -q -o "$target/aars/$aar" -d "$dir"
    # aapt v1 rejects <id name="x"/> in values
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name=|<item type="id" name=|g' {} + 2>/dev/null || true
  fi
  [ -f "$dir/classes.jar" ] || (cd "$dir" && mkdir -p empty && jar cf classes.jar -C empty . && rmdir empty)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resDirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$app/src/main/AndroidManifest.xml" -S "$app/src/main/res" "${resDirs[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$framework" -F "$target/resources.ap_"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$app/src/main/AndroidManifest.xml
android_custom_package=com.melronor.minecraft
PROPS
