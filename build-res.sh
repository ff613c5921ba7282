#!/bin/bash
# Unpacks the AARs that Maven copied into target/aar: their classes go to target/classes (the
# test-only androidx.test ones to target/test-classes), their res/ folders and packages to aapt,
# which makes R and target/resources.ap_.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/test-classes target/generated-sources/r target/aar-x
res=() pkgs=()
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=target/aar-x/$name
  mkdir -p "$dir"
  (cd "$dir" && jar xf "../../aar/$name.aar")
  out=target/classes
  case $name in androidx.test.*) out=target/test-classes ;; esac
  [ -f "$dir/classes.jar" ] && (cd $out && jar xf "../aar-x/$name/classes.jar")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res -S stubs/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/resources.ap_
