#!/usr/bin/env bash
# Development aid (not part of the build): run from the project root or with ROOT=<checkout>.
# Finds the largest set of files that compiles: starts from no exclusions (or from the patterns in $2),
# excludes each file that has a compile error, and repeats until the build compiles.
# Usage: fixpoint.sh NAME [start-excludes-file]. Result: /tmp/b-NAME/excludes.txt (one path/pattern a line).
NAME=${1:?name}; B=/tmp/b-$NAME; mkdir -p $B
if [ -n "${2:-}" ]; then cp "$2" $B/excludes.txt; else : > $B/excludes.txt; fi
cd ${ROOT:-.}
for i in $(seq 1 30); do
  rm -rf $B/classes; mvn -q compile -DbuildDir=$B -Dandroid.excludes="$(cat $B/excludes.txt)" > $B/fp.log 2>&1 && { echo "compiles after $i rounds; $(wc -l < $B/excludes.txt) excluded"; exit 0; }
  sed 's/\x1b\[[0-9;]*m//g' $B/fp.log | grep -oE "$B/java-src/[^ :]+\.(kt|java)" | sed "s|$B/java-src/||" | sort -u > $B/bad.txt
  [ -s $B/bad.txt ] || { echo "build fails without file errors: see $B/fp.log"; exit 1; }
  while read -r rel; do
    if [ -f "src/main/java/$rel" ]; then echo "$rel"; else echo "stubs/$rel"; fi | sed "s/\\$/?/g"
  done < $B/bad.txt >> $B/excludes.txt
  sort -u -o $B/excludes.txt $B/excludes.txt
  echo "round $i: $(wc -l < $B/bad.txt) failing, $(wc -l < $B/excludes.txt) excluded"
done
echo "no fixpoint after 30 rounds"; exit 1
