#!/usr/bin/env bash
# Build helper run by Maven (process-classes): makes ARouter's route tables (ARouter$$Root/Group/Providers$$app) with
# ARouter's own RouteProcessor over the compiled @Route classes (Kotlin and Java), and compiles them into classes/.
# Args: <build dir> <folder of the processor jars> <compile class path>
set -euo pipefail
OUT=$1; CP=$3
CLASSES=$OUT/classes WORK=$OUT/arouter
rm -rf "$WORK"; mkdir -p "$WORK/gen"
# the processor knows the support library's Fragment: jetify it to AndroidX's (tools/jetify.py), as Gradle's Jetifier does
mkdir -p "$WORK/jetified"
for jar in "$2"/*.jar; do
  case $(basename "$jar") in
    arouter-compiler-*) (cd "$WORK/jetified" && unzip -qo "$jar") ;;
    *) PROCS=${PROCS:+$PROCS:}$jar ;;
  esac
done
python3 "$(dirname "$0")/jetify.py" "$WORK/jetified"
PROC=$WORK/jetified:$PROCS
routes=$(grep -rlsa --include='*.class' 'Lcom/alibaba/android/arouter/facade/annotation/Route;' "$CLASSES" \
  | sed "s|^$CLASSES/||; s|\.class$||; s|/|.|g" | grep -v '^com\.alibaba\.android\.arouter\.' || true)
[ -n "$routes" ] || { echo "arouter: no @Route classes"; exit 0; }
javac -nowarn -proc:only -processorpath "$PROC" \
  -processor com.alibaba.android.arouter.compiler.processor.RouteProcessor -AAROUTER_MODULE_NAME=app \
  -cp "$CLASSES:$CP" -s "$WORK/gen" $routes
find "$WORK/gen" -name '*.java' > "$WORK/sources.txt"
javac -nowarn -d "$CLASSES" -cp "$CLASSES:$CP" @"$WORK/sources.txt"
echo "arouter: $(wc -l < "$WORK/sources.txt") route tables for $(echo $routes | wc -w) classes"
