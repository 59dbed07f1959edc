#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied into target/aars, puts their
# classes into target/classes, and runs Debian's aapt over the app's res and theirs. aapt writes the
# R classes (the app's and each library package's) and target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes tmp generated-sources/r

# The first -S that defines a resource wins: the app first, then each library before those it uses.
order="material caldroid materialloadingprogressbar butterknife appcompat-v7 recyclerview-v7
  cardview-v7 animated-vector-drawable support-vector-drawable support-v4 support-fragment
  support-core-ui support-media-compat support-core-utils support-compat"
aars=()
for name in $order; do aars+=(aars/"$name"-[0-9]*.aar); done
for aar in aars/*.aar; do [[ " ${aars[*]} " == *" $aar "* ]] || aars+=("$aar"); done

res=() packages=()
for aar in "${aars[@]}"; do
  dir=aars/unpacked/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qo "$jar" -d classes
  done
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
