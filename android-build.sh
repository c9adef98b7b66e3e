#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied the AARs
# (copy-dependencies: unpack-dependencies fails with "No such archiver: 'aar'").
# 1) patch aapt1-incompatible <id name=".."/> tags, 2) aapt -> R.java + resource apk,
# 3) AAR classes.jar -> target/classes (main) / target/test-classes (test-only AARs),
# 4) write Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

# unpack each copied AAR into target/aars/{main,test}/<name>/
for a in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
  [ -f "$a" ] || continue
  rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"
done
resargs=(); pkgs=()
for d in "$T"/aars/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then
    # aapt1 rejects <id name="x"/>; rewrite to <item type="id" name="x"/>
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    resargs+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p "$T/generated-sources/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
# Robolectric reads assets only from this apk: the tests' own assets (src/test/assets) go in too.
[ -d src/test/assets ] && assets+=(-A src/test/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
for j in "$T"/aars/main/*/classes.jar "$T"/aars/main/*/libs/*.jar; do
  if [ -f "$j" ]; then unzip -qqo "$j" -x 'META-INF/MANIFEST.MF' -d "$T/classes"; fi
done
for j in "$T"/aars/test/*/classes.jar "$T"/aars/test/*/libs/*.jar; do
  if [ -f "$j" ]; then unzip -qqo "$j" -x 'META-INF/MANIFEST.MF' -d "$T/test-classes"; fi
done
B=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$B/$T/resources.ap_
android_custom_package=com.app.lordmuruga
P
echo "android-build.sh: ${#pkgs[@]} AARs, R.java for: com.app.lordmuruga ${pkgs[*]}"
