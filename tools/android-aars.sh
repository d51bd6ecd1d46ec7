#!/usr/bin/env bash
# Helper for building an Android app with plain Maven (no Gradle, no Android SDK).
#   android-aars.sh extract BUILD_DIR   (modules android-libs / android-test-libs, phase generate-resources)
#       Unzips every AAR listed in BUILD_DIR/aar-list.txt (written by dependency:build-classpath) into
#       BUILD_DIR/aars/<name>/ and extracts its classes.jar + libs/*.jar into BUILD_DIR/classes, which then is
#       what the module "contains": Maven's reactor hands that directory to the app as a class path entry.
#   android-aars.sh aapt BUILD_DIR APP_DIR APP_PACKAGE AARS_DIR   (app module, phase generate-sources)
#       Runs aapt2 (Debian package aapt) against API 29 framework-res (package android-framework-res) over
#       the app's res/ plus every AAR's res/: writes BUILD_DIR/resources.ap_ (for Robolectric) and an R.java
#       for each library package (its own symbols, final ids) into BUILD_DIR/generated-sources/aapt.
set -euo pipefail
MODE=${1:?mode}; BUILD=${2:?build dir}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

unz() { # unzip that tolerates "nothing matched" (exit 11)
  local rc=0; unzip -q -o "$@" >/dev/null 2>&1 || rc=$?
  [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "unzip $* failed ($rc)" >&2; return 1; }
}
manifest_package() { tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p'; }

if [ "$MODE" = extract ]; then
  command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
  mkdir -p "$BUILD/classes" "$BUILD/aars"
  : > "$BUILD/aars/order.txt"
  for aar in $(tr ':' ' ' < "$BUILD/aar-list.txt"); do
    name=$(basename "$aar" .aar); d="$BUILD/aars/$name"
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      (cd "$d" && unz "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt')
      echo "$aar" > "$d/.done"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ ! -f "$j" ] || (cd "$BUILD/classes" && unz "$j" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*')
    done
    echo "$name" >> "$BUILD/aars/order.txt"
  done
  echo "android-aars: $(wc -l < "$BUILD/aars/order.txt") AARs unpacked into $BUILD/classes"
  exit 0
fi

[ "$MODE" = aapt ] || { echo "unknown mode $MODE" >&2; exit 2; }
APP_DIR=${3:?app dir}; APP_PKG=${4:?app package}; AARS=${5:?aars dir}
AAPT2=${AAPT2:-aapt2}
command -v "$AAPT2" >/dev/null || { echo "aapt2 not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# aapt2 (Debian's package aapt ships it beside aapt v1, which insists that attr is the first resource type,
# while the hand-written R classes pin attr at type 0x04). Each AAR's res/ is compiled once (cached beside it).
mkdir -p "$BUILD"; STAGED="$BUILD/res-staged"; rm -rf "$STAGED"; cp -r "$APP_DIR/src/main/res" "$STAGED"
# <public type="id"> needs the id declared in values
ids=$(cat "$STAGED"/values/*.xml 2>/dev/null | tr '\n' ' ' | grep -o '<public [^>]*type="id"[^>]*>' | sed -n 's/.*name="\([^"]*\)".*/\1/p' | sort -u || true)
if [ -n "$ids" ]; then
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for i in $ids; do echo "    <item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$STAGED/values/zz_public_ids.xml"
fi

args=()
for name in $(tac "$AARS/order.txt"); do # later -R wins: the first AAR listed takes precedence, the app over all
  d="$AARS/$name"; [ -d "$d/res" ] || continue
  [ -f "$d/res.flata" ] || "$AAPT2" compile --dir "$d/res" -o "$d/res.flata"
  args+=(-R "$d/res.flata")
done
RGEN="$BUILD/generated-sources/aapt"; rm -rf "$RGEN" "$BUILD/aapt"; mkdir -p "$RGEN" "$BUILD/aapt"
"$AAPT2" compile --dir "$STAGED" -o "$BUILD/aapt/app.flata"
"$AAPT2" link --auto-add-overlay --no-version-vectors -I "$FRAMEWORK_RES" --manifest "$APP_DIR/src/main/AndroidManifest.xml" \
  "${args[@]}" -R "$BUILD/aapt/app.flata" --output-text-symbols "$BUILD/aapt/R.txt" -o "$BUILD/resources.ap_"

# $BUILD/aapt/R.txt = every symbol with its final id. aapt's R.java for the app package is not compiled: the
# app keeps its hand-written R (ids pinned by res/values/public.xml, checked below). Each library gets an R with
# just its own symbols (its R.txt) at the final ids, as the Android Gradle plugin does; aapt --extra-packages
# would copy all ~5000 symbols into each of ~35 packages (100+ MB of Java).
gen_r() { # app R.txt, library R.txt, package, output file
  mkdir -p "$(dirname "$4")"
  awk -v pkg="$3" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; kind[k] = $1; next }
    { k = $2 " " $3; if (!(k in val) || (k in done)) next; done[k] = 1; t = $2
      if (!(t in seen)) { seen[t] = 1; types[++nt] = t }
      body[t] = body[t] "    public static final " kind[k] " " $3 " = " val[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (i = 1; i <= nt; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
          print "}" }' "$1" "$2" > "$4"
}
n=0
for name in $(cat "$AARS/order.txt"); do
  d="$AARS/$name"; [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(manifest_package "$d/AndroidManifest.xml"); [ -n "$p" ] && [ "$p" != "$APP_PKG" ] || continue
  if [ -f "$BUILD/aapt/R.$p.txt" ]; then cat "$d/R.txt" >> "$BUILD/aapt/R.$p.txt"; else cp "$d/R.txt" "$BUILD/aapt/R.$p.txt"; n=$((n+1)); fi
  gen_r "$BUILD/aapt/R.txt" "$BUILD/aapt/R.$p.txt" "$p" "$RGEN/${p//.//}/R.java"
done
echo "android-aars: aapt2 linked $(( ${#args[@]} / 2 + 1 )) res dirs; $n library R classes; $BUILD/resources.ap_"

# The hand-written R classes (the app's and ucore's) must agree with what aapt2 assigned
for HR in $(find "$APP_DIR/src/main/java" -name R.java); do
  bad=$(awk '
    FNR == NR { id[$2 " " $3] = $4; next }
    /static final class/ { match($0, /class [A-Za-z_0-9]+/); t = substr($0, RSTART + 6, RLENGTH - 6) }
    t != "styleable" && /[A-Za-z_0-9]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/ {
      match($0, /[A-Za-z_0-9]+ *= *(0x[0-9a-fA-F]+|[0-9]+)/); d = substr($0, RSTART, RLENGTH)
      n = d; sub(/ *=.*/, "", n); v = d; sub(/.*= */, "", v)
      v = (v ~ /^0x/) ? tolower(v) : sprintf("0x%08x", v)
      if (id[t " " n] != v) printf "  R.%s.%s: hand-written %s, aapt %s\n", t, n, v, ((t " " n) in id) ? id[t " " n] : "none"
    }' "$BUILD/aapt/R.txt" "$HR")
  if [ -n "$bad" ]; then echo "$HR disagrees with aapt (fix res/values/public.xml):" >&2; echo "$bad" >&2; exit 1; fi
done
