#!/usr/bin/env python3
"""setex.py POM LISTFILE: writes the list into <android.excludes> of POM."""
import re, sys
pom, lst = sys.argv[1], sys.argv[2]
items = [l.strip() for l in open(lst) if l.strip()]
s = open(pom).read()
body = '\n' + ''.join('      %s\n' % i for i in items) + '    '
s = re.sub(r'(<android.excludes>).*?(</android.excludes>)', lambda m: m.group(1) + body + m.group(2), s, flags=re.S)
open(pom, 'w').write(s)
