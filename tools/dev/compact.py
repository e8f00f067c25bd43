#!/usr/bin/env python3
"""compact.py EXCLUDES_FILE ROOT -> prints the exclusion list with whole subtrees folded into 'dir/*' patterns."""
import os, sys, fnmatch
ex = [l.strip() for l in open(sys.argv[1]) if l.strip()]
root = sys.argv[2]
files = []
for base, prefix in ((os.path.join(root, 'src/main/java'), ''), (os.path.join(root, 'stubs/java'), 'stubs/')):
    for d, _, fs in os.walk(base):
        for f in fs:
            if f.endswith(('.kt', '.java')):
                files.append(prefix + os.path.relpath(os.path.join(d, f), base))
def excluded(f): return any(fnmatch.fnmatchcase(f, p) for p in ex)
exset = {f for f in files if excluded(f)}
dirs = {}
for f in files:
    parts = f.split('/')
    for i in range(1, len(parts)):
        dirs.setdefault('/'.join(parts[:i]), []).append(f)
out, covered = [], set()
for d in sorted(dirs, key=lambda d: d.count('/')):
    if any(d.startswith(c + '/') or d == c for c in covered): continue
    if all(f in exset for f in dirs[d]):
        covered.add(d); out.append(d + '/*')
for f in sorted(exset):
    if not any(f.startswith(c + '/') for c in covered): out.append(f)
print('\n'.join(sorted(o.replace('$', '?') for o in out)))
